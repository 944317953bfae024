package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * When the second request fails, refreshing only stops and nothing is cached or shown.
 */
final class ContentErrorListener implements Response.ErrorListener {
    final ContentResponseListener parent;

    ContentErrorListener(ContentResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        parent.activity.stopRefreshingLater();
    }
}
