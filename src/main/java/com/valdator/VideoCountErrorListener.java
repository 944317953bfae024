/*
 * When a view count request fails, redraws the count from the value cached under the key plus
 * "count". It goes through setViewCount, so a row rebound to another position is left alone.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VideoCountErrorListener implements Response.ErrorListener {
    final VideoAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    VideoCountErrorListener(VideoAdapter adapter, String key, TextView view, int position) {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String viewCount = AppHelper.getInstance().readCache(adapter.context, key + "count");
        adapter.setViewCount(viewCount, view, position);
    }
}
