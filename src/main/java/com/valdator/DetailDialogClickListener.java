/*
 * Handles a click on a detail item by either showing a restriction dialog or starting playback. It
 * keeps the activity and the video id so the dialog's dismiss listener can start playback later.
 */
package com.valdator;

import android.view.View;

final class DetailDialogClickListener implements View.OnClickListener {
    final ActivityDetailMovie activity;
    final String restrictImage;
    final String videoId;

    DetailDialogClickListener(ActivityDetailMovie activity, String restrictImage, String videoId) {
        this.activity = activity;
        this.restrictImage = restrictImage;
        this.videoId = videoId;
    }

    @Override
    public final void onClick(View v) {
        // A non-empty restrictImage other than "null" shows RestrictDialog first. Otherwise
        // playYoutube runs at once with videoId.
        if (restrictImage != null && restrictImage.length() > 0 && !restrictImage.equals("null")) {
            RestrictDialog dialog = new RestrictDialog(activity, restrictImage);
            // DialogDismissListener reaches the activity and videoId through this instance, so
            // playback after the dialog uses the same id as the direct path.
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        } else {
            activity.playYoutube(videoId);
        }
    }
}
