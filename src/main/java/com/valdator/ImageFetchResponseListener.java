/*
 * Handles a first response for the section whose address part is url. Unless it is "-1", a second
 * request goes to that address carrying the response, and ImageSaveListener or ImageErrorListener
 * caches and delivers it or falls back to cache. On "-1" nothing happens.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

final class ImageFetchResponseListener implements Response.Listener {
    final ActivityMain activity;
    final String url;

    ImageFetchResponseListener(ActivityMain activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        if(!response.equals("-1"))
            MyNetworkRequest.getInstance().makeStringRequest(
                    activity, AppState.stringTable[0] + AppState.stringTable[21] + url,
                    response, new ImageSaveListener(this, response),
                    new ImageErrorListener(this), true);
    }
}
