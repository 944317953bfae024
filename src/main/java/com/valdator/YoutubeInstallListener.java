/*
 * Dialog button handler on the movie detail screen that opens the store page for the package named
 * by the youtube_package string resource.
 */
package com.valdator;

import android.content.DialogInterface;

final class YoutubeInstallListener implements DialogInterface.OnClickListener {
    final ActivityDetailMovie activity;

    YoutubeInstallListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.getInstance().openPlayStore(activity, activity.getString(R.string.youtube_package));
    }
}
