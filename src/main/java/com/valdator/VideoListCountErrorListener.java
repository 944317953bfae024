/*
 * Volley error callback for a view-count request: it falls back to the cached count for the key
 * and shows it, under the same row-position check as a fresh reply.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VideoListCountErrorListener implements Response.ErrorListener {
    final VideoListAdapter adapter;
    final String cacheKey;
    final TextView view;
    final int position;

    VideoListCountErrorListener(VideoListAdapter adapter, String cacheKey, TextView view, int position) {
        this.adapter = adapter;
        this.cacheKey = cacheKey;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Whatever readCache returns goes through parseCount, so a value that does not parse shows
        // as 0.
        String cache = AppHelper.getInstance().readCache(adapter.context, cacheKey);
        adapter.showViewCount(cache, view, position);
    }
}
