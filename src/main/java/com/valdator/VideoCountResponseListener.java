/*
 * Takes the reply of a view count request. A non-empty reply is cached under the key plus "count"
 * and drawn, while an empty or null reply falls back to the cached count. Drawing goes through
 * setViewCount, which skips a row rebound to another position.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;

final class VideoCountResponseListener implements Response.Listener {
    final VideoAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    VideoCountResponseListener(VideoAdapter adapter, String key, TextView view, int position) {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        String tempCount = (String) response;
        if (tempCount != null && tempCount.length() > 0) {
            AppHelper.getInstance().writeCache(adapter.context, key + "count", tempCount);
            adapter.setViewCount(tempCount, view, position);
        } else {
            String viewCount = AppHelper.getInstance().readCache(adapter.context, key + "count");
            adapter.setViewCount(viewCount, view, position);
        }
    }
}
