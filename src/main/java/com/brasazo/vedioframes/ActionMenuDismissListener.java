package com.brasazo.vedioframes;

import android.widget.PopupWindow;

class ActionMenuDismissListener implements PopupWindow.OnDismissListener {
    final SecondActivity activity;

    ActionMenuDismissListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    /**
     * Closing the slot menu changes nothing; the picked action is handled by MediaPickListener.
     */
    @Override
    public void onDismiss() {
    }
}
