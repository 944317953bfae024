package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request falls back to loadFromCache for the same url.
 */
final class ImageErrorListener implements Response.ErrorListener {
    final ImageFetchResponseListener parent;

    ImageErrorListener(ImageFetchResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        ActivityMain.loadFromCache(parent.activity, parent.url);
    }
}
