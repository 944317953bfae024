package com.valdator;

import android.view.View;

final class DetailDialogClickListener implements View.OnClickListener {
    final ActivityDetailMovie activity;
    final String url;
    final String fallbackId;

    DetailDialogClickListener(ActivityDetailMovie activity, String url, String fallbackId) {
        this.activity = activity;
        this.url = url;
        this.fallbackId = fallbackId;
    }

    @Override
    public final void onClick(View v) {
        // A non-empty url other than "null" shows RestrictDialog first. Otherwise playYoutube runs
        // at once with fallbackId.
        if (url != null && url.length() > 0 && !url.equals("null")) {
            RestrictDialog dialog = new RestrictDialog(activity, url);
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        } else {
            activity.playYoutube(fallbackId);
        }
    }
}
