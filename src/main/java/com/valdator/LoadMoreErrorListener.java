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
        // A failure reaches access$6500 as the string "-1", the same marker the response listeners
        // check.
        ActivityDetailMovie.access$6500(parent.activity, "-1");
    }
}
