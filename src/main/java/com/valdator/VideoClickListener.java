/*
 * Opens a tapped video with its JSON passed under stringTable[17]. A non-empty value under
 * stringTable[46] sends it to ActivityPlaylist and leaves it in AppState.selectedVideo. Otherwise
 * selectedVideo is cleared and ActivityDetailMovie opens. The shared field is set before
 * startActivity, so it is already in place when the new screen starts.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final class VideoClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final JSONObject item;

    VideoClickListener(VideoAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            HashMap<String, String> requestPostParams = new HashMap<>();
            requestPostParams.put(AppState.stringTable[17], item.toString());
            String playlistStr = item.getString(AppState.stringTable[46]);
            if (playlistStr != null && playlistStr.length() > 0) {
                AppState.selectedVideo = item;
                AppHelper.getInstance().startActivity(adapter.context, ActivityPlaylist.class,
                        requestPostParams, false);
            } else {
                AppState.selectedVideo = null;
                AppHelper.getInstance().startActivity(adapter.context, ActivityDetailMovie.class,
                        requestPostParams, false);
            }
        } catch (Exception ignored) {
        }
    }
}
