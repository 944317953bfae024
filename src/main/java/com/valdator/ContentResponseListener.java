/*
 * Handles the first slideshow response by sending a second request to the slideshow address with
 * that response; ContentSaveListener or ContentErrorListener then finishes it.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

final class ContentResponseListener implements Response.Listener {
    final ActivityMain activity;

    ContentResponseListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        // On "-1" nothing further happens, and no cached slideshow is shown.
        if(!response.equals("-1"))
            MyNetworkRequest.getInstance().makeStringRequest(
                    activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[9],
                    response, new ContentSaveListener(this, response),
                    new ContentErrorListener(this), true);
    }
}
