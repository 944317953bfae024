package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Every request error goes to loadCachedPlaylist, whatever the error details.
 */
final class MovieErrorFallbackListener implements Response.ErrorListener {
    final ActivityDetailMovie activity;

    MovieErrorFallbackListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loadCachedPlaylist();
    }
}
