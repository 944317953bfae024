package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * When the second request fails, nothing is cached and the cached slideshow is shown instead.
 */
final class ContentErrorListener implements Response.ErrorListener {
    final ContentResponseListener parent;

    ContentErrorListener(ContentResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        ActivityMain.loadSlideshowFromCache(parent.activity);
    }
}
