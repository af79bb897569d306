/*
 * Mutable 2D float vector. set and add change this instance and return it for chaining, while the
 * static subtract, normalize and angleBetween return new vectors.
 */
package com.brasazo.vedioframes;

public class Vector2 {
	private float x;
	private float y;

	public Vector2() {

	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 vec) {
		this.x = vec.x;
		this.y = vec.y;
	}

	public static Vector2 subtract(Vector2 v1, Vector2 v2) {
		return new Vector2(v1.getX() - v2.getX(), v1.getY() - v2.getY());
	}

	/**
	 * Returns the signed angle from v1 to v2 in radians as a difference of atan2 values, not
	 * wrapped, so it lies between -2π and 2π; from (1,0) to (0,1) it gives π/2.
	 */
	public static float angleBetween(Vector2 v1, Vector2 v2) {
		v1 = normalize(v1);
		v2 = normalize(v2);
		return (float) (Math.atan2(v2.getY(), v2.getX()) - Math.atan2(v1.getY(),
				v1.getX()));
	}

	public static Vector2 normalize(Vector2 vec) {
		float len = vec.length();

		// A zero-length vector gives (0, 0) instead of a division by zero, and angleBetween then
		// treats it as angle 0.
		if (len == 0) {
			return new Vector2();
		}

		return new Vector2(vec.getX() / len, vec.getY() / len);
	}

	public float getX() {
		return x;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 vec) {
		this.x = vec.getX();
		this.y = vec.getY();
		return this;
	}

	public float getY() {
		return y;
	}

	public Vector2 add(Vector2 other) {
		x += other.getX();
		y += other.getY();
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public String toString() {
		return String.format("(%.4f, %.4f)", x, y);
	}
}
