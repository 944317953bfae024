/*
 * Volley success callback for a view-count request. A non-empty reply is cached under the row's
 * key and shown; a null or empty reply falls back to the last cached value.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;

final class VideoListCountResponseListener implements Response.Listener {
    final VideoListAdapter adapter;
    final String cacheKey;
    final TextView view;
    final int position;

    VideoListCountResponseListener(VideoListAdapter adapter, String cacheKey, TextView view, int position) {
        this.adapter = adapter;
        this.cacheKey = cacheKey;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onResponse(Object result) {
        // The cast expects a String, matching the string request the adapter makes.
        String response = (String) result;
        if (response == null || response.length() <= 0) {
            String cache = AppHelper.getInstance().readCache(adapter.context, cacheKey);
            adapter.showViewCount(cache, view, position);
        } else {
            // The reply is cached as-is, before any parsing, so a non-numeric body is stored and
            // later shows as 0.
            AppHelper.getInstance().writeCache(adapter.context, cacheKey, response);
            adapter.showViewCount(response, view, position);
        }
    }
}
