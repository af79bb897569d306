package com.brasazo.vedioframes;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup menu built in code. Each added MenuItem becomes a row with its icon and title;
 * tapping a row reports its position and the item's id to the ItemChooseListener. The menu does
 * not close itself on a tap: the listener calls dismiss.
 */
public class ItemChooser {

	private final Context context;
	private final LinearLayout itemList;
	private final PopupWindow popup;
	private final List<MenuItem> items = new ArrayList<MenuItem>();
	private ItemChooseListener itemClickListener;
	private int animStyle;

	/**
	 * orientation is a LinearLayout orientation: 1 (LinearLayout.VERTICAL) lists the items in a
	 * column.
	 */
	public ItemChooser(Context context, int orientation) {
		this.context = context;
		itemList = new LinearLayout(context);
		itemList.setOrientation(orientation);
		popup = new PopupWindow(itemList, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the menu close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
	}

	public void addItem(MenuItem item) {
		final int pos = items.size();
		items.add(item);

		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		ImageView icon = new ImageView(context);
		icon.setImageDrawable(item.getIcon());
		row.addView(icon);

		TextView title = new TextView(context);
		title.setText(item.getTitle());
		title.setTextColor(Color.BLACK);
		title.setPadding(padding, 0, 0, 0);
		row.addView(title);

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(ItemChooser.this, pos, items.get(pos).getId());
			}
		});
		itemList.addView(row);
	}

	public MenuItem getActionItem(int pos) {
		return items.get(pos);
	}

	public void setOnItemClickListener(ItemChooseListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popup.setOnDismissListener(listener);
	}

	/**
	 * Kept only: the app ships no animation styles, so the popup opens with the default one.
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * Opens the menu below the anchor, or above it when there is no room below.
	 */
	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
