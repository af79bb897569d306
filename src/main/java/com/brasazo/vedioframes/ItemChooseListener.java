package com.brasazo.vedioframes;

/**
 * Told when an entry of an ItemChooser is tapped: pos is the entry's position in the order it
 * was added, actionId the id of its MenuItem.
 */
interface ItemChooseListener {
	void onItemClick(ItemChooser source, int pos, int actionId);
}
