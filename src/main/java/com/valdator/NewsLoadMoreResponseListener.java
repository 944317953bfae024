package com.valdator;

import com.android.volley.Response;

final class NewsLoadMoreResponseListener implements Response.Listener {
    final NewsScrollListener listener;

    NewsLoadMoreResponseListener(NewsScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        String cacheKey = (String) response;
        // A null, empty or "null" reply is dropped without being cached or appended.
        if (cacheKey != null) {
            try {
                if (!cacheKey.equals("null") && cacheKey.length() > 0) {
                    // The page is cached under the current offset before showMoreItems runs, so
                    // the key uses the offset the page was requested with.
                    AppHelper.getInstance().writeCache(this.listener.activity, AppState.stringTable[0] + AppState.stringTable[21] +
                            this.listener.activity.cacheKey + "-" + this.listener.activity.offset, cacheKey);
                    this.listener.activity.showMoreItems(cacheKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
