/*
 * Handles failure of the slideshow request by falling back to what was stored earlier, without
 * looking at the error.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any request error shows the cached slideshow through loadSlideshowFromCache.
 */
final class SlideshowErrorListener implements Response.ErrorListener {
    final ActivityMain activity;

    SlideshowErrorListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        // Timeouts, server errors and parse failures all take this same path.
        ActivityMain.loadSlideshowFromCache(activity);
    }
}
