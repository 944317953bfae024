/*
 * Opens the next screen for a tapped grid video, passing the video's JSON under the key at
 * AppState.stringTable[17]. If the field at stringTable[46] is non-empty, the video is also kept
 * in AppState.selectedVideo and ActivityPlaylist opens; otherwise selectedVideo is cleared and
 * ActivityDetailMovie opens.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final class GridVideoClickListener implements View.OnClickListener
{
    final VideoGridAdapter adapter;
    final JSONObject video;

    GridVideoClickListener(final VideoGridAdapter adapter, final JSONObject video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(final View view) {
        try {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(AppState.stringTable[17], video.toString());
            // getString throws if the video has no such field; the catch below then swallows it,
            // so the tap opens nothing.
            final String playlistIds = video.getString(AppState.stringTable[46]);
            if (playlistIds != null && playlistIds.length() > 0) {
                AppState.selectedVideo = video;
                AppHelper.startActivity(adapter.context, ActivityPlaylist.class, hashMap, false);
            }
            else {
                AppState.selectedVideo = null;
                AppHelper.startActivity(adapter.context, ActivityDetailMovie.class, hashMap, false);
            }
        }
        catch (Exception ex) {}
    }
}
