package com.brasazo.vedioframes;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener64 implements View.OnClickListener {
    final SecondActivity activity;
    final Dialog dialog;
    DialogDismissClickListener64(SecondActivity activity, Dialog dialog) {
        this.activity = activity; this.dialog = dialog;
    }
    /**
     * Any click on the view closes the given dialog and changes nothing else.
     */
    @Override public void onClick(View v) { dialog.dismiss(); }
}
