package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoadMoreErrorListener3 implements Response.ErrorListener {
    final NewsScrollListener listener;

    LoadMoreErrorListener3(NewsScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // "-1" is passed to showMoreItems as the marker for a failed load.
        this.listener.activity.showMoreItems("-1");
    }
}
