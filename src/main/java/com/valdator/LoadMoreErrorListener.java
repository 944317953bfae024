package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoadMoreErrorListener implements Response.ErrorListener {
    final LoadMoreScrollListener parent;

    LoadMoreErrorListener(LoadMoreScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failure reaches appendMovieList as the string "-1", the same marker the response listeners
        // check.
        parent.activity.appendMovieList("-1");
    }
}
