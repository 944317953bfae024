package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On fetch failure, the page cached for the current categoryId and playlistOffset goes to
 * showMovieList. That value may be null.
 */
final class MovieCacheReadErrorListener implements Response.ErrorListener {
    final MovieCheckListener parent;

    MovieCacheReadErrorListener(MovieCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String cached = AppHelper.getInstance().readCache(parent.activity,
            AppState.stringTable[0] + AppState.stringTable[21]
                + parent.activity.categoryId + "-" + parent.activity.playlistOffset);
        parent.activity.showMovieList(cached);
    }
}
