package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, the page cached under "categoryId-playlistOffset" is passed to showMovieList, even if
 * it is null.
 */
final class MovieCacheFallbackErrorListener implements Response.ErrorListener {
    final ActivityDetailMovie activity;

    MovieCacheFallbackErrorListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String cached = AppHelper.getInstance().readCache(activity,
            AppState.stringTable[0] + AppState.stringTable[21]
                + activity.categoryId + "-" + activity.playlistOffset);
        activity.showMovieList(cached);
    }
}
