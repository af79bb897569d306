/*
 * Dispatches a choice from the activity's actionMenu. The item at pos is matched by id against
 * typeVideo and typePhoto; a video choice opens the system picker on external video media with the
 * result returned under requestPickVideo, and a photo choice calls initChooserWithRequestCode. Any
 * other id does nothing.
 */
package com.brasazo.vedioframes;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

class MediaPickListener implements ItemChooseListener {
    final SecondActivity activity;

    MediaPickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onItemClick(ItemChooser chooser, int pos, int actionId) {
        MenuItem item = this.activity.actionMenu.getActionItem(pos);
        Intent intent;
        if (item.getId() == this.activity.typeVideo) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            // EXTRA_LOCAL_ONLY exists from API 11, hence the Honeycomb check.
            if (this.activity.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            }
            this.activity.startActivityForResult(intent, this.activity.requestPickVideo);
            this.activity.actionMenu.dismiss();
        } else if (item.getId() == this.activity.typePhoto) {
            // If initChooserWithRequestCode throws, the dismiss is skipped and the menu stays
            // open.
            try {
                this.activity.initChooserWithRequestCode();
                this.activity.actionMenu.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
