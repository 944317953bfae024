package com.valdator;

import com.android.volley.Response;

/**
 * Handles the second request. The url field holds the first response.
 */
final class ContentSaveListener implements Response.Listener {
    final ContentResponseListener parent;
    final String url;

    ContentSaveListener(ContentResponseListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        // Null, empty or the literal "null" count as no data. Nothing is then cached and the cached
        // slideshow is shown instead.
        if (response != null && !response.equals("null") && response.length() > 0) {
            // Caches the first response under the same key string that the request was sent to.
            AppHelper.getInstance().writeCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[9], url);
            parent.activity.showSlideshow(response);
        } else {
            ActivityMain.loadSlideshowFromCache(parent.activity);
        }
    }
}
