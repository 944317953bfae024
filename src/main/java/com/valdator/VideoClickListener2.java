package com.valdator;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final class VideoClickListener2 implements View.OnClickListener
{
    final PlaylistAdapter2 adapter;
    final JSONObject video;

    VideoClickListener2(final PlaylistAdapter2 playlistAdapter2, final JSONObject video) {
        this.adapter = playlistAdapter2;
        this.video = video;
    }

    @Override
    public final void onClick(final View view) {
        try {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            // The whole video object is passed to the next screen as one JSON string.
            hashMap.put(AppState.stringTable[17], VideoClickListener2.this.video.toString());
            final String string = VideoClickListener2.this.video.getString(AppState.stringTable[46]);
            // A non-empty value opens the playlist screen with this video as the selection.
            // Otherwise the selection is cleared before opening the detail screen. A missing key
            // throws, is caught, and nothing opens.
            if (string != null && string.length() > 0) {
                AppState.selectedVideo = VideoClickListener2.this.video;
                final Context context = VideoClickListener2.this.adapter.context;
                AppHelper.getInstance();
                AppHelper.startActivity(context, ActivityPlaylist.class, hashMap, false);
            }
            else {
                AppState.selectedVideo = null;
                final Context context2 = VideoClickListener2.this.adapter.context;
                AppHelper.getInstance();
                AppHelper.startActivity(context2, ActivityDetailMovie.class, hashMap, false);
            }
        }
        catch (Exception ex) {}
    }
}
