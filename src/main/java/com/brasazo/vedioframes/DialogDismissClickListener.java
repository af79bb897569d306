/*
 * Click handler that dismisses the dialog given to its constructor and does nothing else when
 * clicked.
 */
package com.brasazo.vedioframes;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final Dialog dialog;
    DialogDismissClickListener(SecondActivity activity, Dialog dialog) {
        this.activity = activity; this.dialog = dialog;
    }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
