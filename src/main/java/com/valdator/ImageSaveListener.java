package com.valdator;

import com.android.volley.Response;

final class ImageSaveListener implements Response.Listener {
    final ImageFetchResponseListener parent;
    final String body;

    ImageSaveListener(ImageFetchResponseListener parent, String body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        // For a usable response, the first response (body) is cached under url and this one is
        // dispatched. Otherwise the section falls back to loadFromCache.
        if (response != null && !response.equals("null") && response.length() > 0) {
            AppHelper.getInstance().writeCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.url, body);
            ActivityMain.deliverLoadedData(parent.activity, parent.url, response);
        } else {
            ActivityMain.loadFromCache(parent.activity, parent.url);
        }
    }
}
