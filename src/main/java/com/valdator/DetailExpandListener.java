/*
 * Toggles the playlist panel on the movie detail screen, using the container's tag as the open
 * flag: "0" means collapsed and "1" means expanded.
 */
package com.valdator;

import android.view.View;

final class DetailExpandListener implements View.OnClickListener {
    final ActivityDetailMovie activity;

    DetailExpandListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be non-null here because toString is called outside the try; it is expected
        // to hold "0" or "1" before the first click.
        if (activity.playlistContainer.getTag().toString().equals("0")) {
            try {
                // The tag flips before the file name is built, which is why the catch block has to
                // reset it.
                activity.playlistContainer.setTag("1");
                // This needs AppState.selectedVideo set. Slug "abc" and id "9" give "abc-9.json",
                // and the list is reloaded on every expand.
                activity.playlistFile = AppState.selectedVideo.getString(AppState.stringTable[4]) + "-" +
                        AppState.selectedVideo.getString(AppState.stringTable[10]) + ".json";
                activity.playlistRecycler.setVisibility(View.VISIBLE);
                activity.playlistArrow.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                activity.loadPlaylist();
            } catch (Exception e) {
                // Nothing was shown, so the panel stays collapsed.
                activity.playlistContainer.setTag("0");
            }
        } else {
            // Collapsing only hides the list; playlistFile and any rows already loaded stay as
            // they are.
            activity.playlistContainer.setTag("0");
            activity.playlistRecycler.setVisibility(View.GONE);
            activity.playlistArrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }
    }
}
