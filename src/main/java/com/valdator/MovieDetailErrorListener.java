/*
 * Falls back to the cached playlist through loadCachedPlaylist whenever the playlist download
 * fails.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MovieDetailErrorListener implements Response.ErrorListener {
    final MovieDetailListener parent;

    MovieDetailErrorListener(MovieDetailListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        parent.activity.loadCachedPlaylist();
    }
}
