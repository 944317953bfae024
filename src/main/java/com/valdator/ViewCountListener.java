/*
 * Handles the reply for one item's view count. A non-empty body is cached under movieId plus
 * "count" and shown. An empty or null body falls back to the cached count.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;

final class ViewCountListener implements Response.Listener {
    final MovieListAdapter adapter;
    final String movieId;
    final TextView countView;
    final int position;

    ViewCountListener(MovieListAdapter adapter, String movieId, TextView countView, int position) {
        this.adapter = adapter;
        this.movieId = movieId;
        this.countView = countView;
        this.position = position;
    }

    @Override
    public final void onResponse(Object raw) {
        String response = (String) raw;
        if (response != null && response.length() > 0) {
            AppHelper.getInstance().writeCache(adapter.context, movieId + "count", response);
            // setViewCountAt writes the text only if countView is still tagged with this position,
            // so a late reply for a recycled view is dropped.
            adapter.setViewCountAt(response, countView, position);
        } else {
            String cached = AppHelper.getInstance().readCache(adapter.context, movieId + "count");
            adapter.setViewCountAt(cached, countView, position);
        }
    }
}
