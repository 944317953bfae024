package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NewsLoadMoreErrorListener implements Response.ErrorListener {
    final NewsScrollListener listener;

    NewsLoadMoreErrorListener(NewsScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // "-1" is passed to showMoreItems as the marker for a failed load.
        this.listener.activity.showMoreItems("-1");
    }
}
