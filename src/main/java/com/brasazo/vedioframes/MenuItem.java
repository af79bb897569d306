package com.brasazo.vedioframes;

import android.graphics.drawable.Drawable;

/**
 * Holder for one menu entry. The no-argument constructor gives id -1, null title and icon, and
 * selected starts false.
 */
public class MenuItem {
	
	public MenuItem()
	{
		this(-1, null, null);
	}
	
	public MenuItem(int id, String title, Drawable icon)
	{
		this.title = title;
		this.icon = icon;
		this.id = id;
	}
	
	private int id = -1;
	private String title;
	private Drawable icon;
	
	private boolean selected;

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

}
