/*
 * Keeps per-pointer touch positions from MotionEvents, so gesture code can read each pointer's
 * movement, the vector between two pointers and the count of pointers down. update is the only
 * method that writes the arrays, so it must see each event before the getters are read. Pointer
 * ids index the arrays directly and must stay below maxPointers.
 */
package com.brasazo.vedioframes;

import android.view.MotionEvent;

/**
 * Tracks touches by pointer id: currentPoints holds each pointer's current position and lastPoints
 * its previous one.
 */
public class TouchPointTracker {

    private final Vector2[] currentPoints;
    private final Vector2[] lastPoints;
    private final int maxPointers;

    public TouchPointTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        this.currentPoints = new Vector2[maxPointers];
        this.lastPoints = new Vector2[maxPointers];
    }

    /**
     * Returns end minus start and throws when either point is missing, so callers should test
     * isActive on both ids first.
     */
    private static Vector2 difference(Vector2 start, Vector2 end) {
        if (start == null || end == null) {
            throw new RuntimeException("can't do this on nulls");
        }

        return Vector2.subtract(end, start);
    }

    public int countActivePointers() {
        int count = 0;
        for (Vector2 v:currentPoints) {
            if (v != null)
                ++count;
        }
        return count;
    }


    public Vector2 getDelta(int start, int end)
    {
        return difference(currentPoints[start], currentPoints[end]);
    }

    public void update(MotionEvent e) {
        final int action = e.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // The bits above the shift hold the event index of the lifted pointer, mapped here to
            // its id; for ACTION_UP that index is 0.
            int removedId = e.getPointerId(e.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            currentPoints[removedId] = null;
            lastPoints[removedId] = null;
        } else {
            // Below the event's pointer count, i is an event index. From there on it is treated as
            // a pointer id and cleared when the event holds no such pointer.
            for (int i = 0; i < maxPointers; ++i) {
                if (i < e.getPointerCount()) {
                    int id = e.getPointerId(i);
                    Vector2 v = new Vector2(e.getX(i), e.getY(i));

                    if (currentPoints[id] == null) {
                        currentPoints[id] = v;
                    } else {
                        // On the first move, lastPoints starts as a copy of the new position, so
                        // getMovement reports no motion for that event.
                        if (lastPoints[id] != null) {
                            lastPoints[id].set(currentPoints[id]);
                        } else {
                            lastPoints[id] = new Vector2(v);
                        }

                        // Only follow moves shorter than 64 px, larger jumps are ignored
                        Vector2 d = Vector2.subtract(currentPoints[id], v);
                        // Example: from (0,0), a move to (30,40) has length 50 and is applied; a
                        // move to (60,40), length about 72, leaves the current point unchanged.
                        if (d.length() < 64.0f) {

                            currentPoints[id].set(v);
                        }
                    }
                } else if (e.findPointerIndex(i) == -1) {
                    currentPoints[i] = null;
                    lastPoints[i] = null;
                }
            }
        }
    }

    public boolean isActive(int id) {
        return currentPoints[id] != null;
    }

    public Vector2 getMovement(int id) {
        Vector2 result = new Vector2();

        if (isActive(id)) {
            Vector2 last = lastPoints[id] != null ? lastPoints[id] : currentPoints[id];
            result = Vector2.subtract(currentPoints[id], last);
        }

        return result;
    }

    /**
     * Uses the previous positions when both pointers have them, so the vector trails the latest
     * event; otherwise it uses the current ones and throws if either is absent.
     */
    public Vector2 getPinchVector(int a, int b) {
        if (lastPoints[a] != null && lastPoints[b] != null) {
            return difference(lastPoints[a], lastPoints[b]);
        } else {
            return difference(currentPoints[a], currentPoints[b]);
        }
    }

    public Vector2 getCurrentPoint(int id) {
        return currentPoints[id] != null ? currentPoints[id] : new Vector2();
    }

    public Vector2 getLastPoint(int id) {
        return lastPoints[id] != null ? lastPoints[id] : new Vector2();
    }
}
