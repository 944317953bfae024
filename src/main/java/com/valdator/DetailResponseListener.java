/*
 * Handles the notification detail response requested by DelayedRequestRunnable. Unless the
 * response is "-1", it is parsed as JSON, and the type from NotificationReceiver picks the target:
 * "1" opens a video or playlist screen, "2" opens a downloaded PDF, and "3" opens a news detail
 * screen. The waiting dialog is dismissed afterwards in every case, including parse errors.
 */
package com.valdator;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONObject;

final class DetailResponseListener implements Response.Listener {
    final DelayedRequestRunnable parent;

    DetailResponseListener(DelayedRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;

        try {
            if(!response.equals("-1")) {
                JSONObject jsonObject = new JSONObject(response);
                if(parent.json.equals("1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AppState.stringTable[17], jsonObject.toString());
                    // Unlike the banner path, getString throws when the key is absent, which jumps
                    // to the catch and opens nothing.
                    String playlistId = jsonObject.getString(AppState.stringTable[46]);
                    if(playlistId == null || playlistId.length() <= 0) {
                        AppState.selectedVideo = null;
                        AppHelper.getInstance().startActivity(parent.receiver.activity, ActivityDetailMovie.class, map, false);
                    } else {
                        AppState.selectedVideo = jsonObject;
                        AppHelper.getInstance().startActivity(parent.receiver.activity, ActivityPlaylist.class, map, false);
                    }
                } else if(parent.json.equals("2")) {
                    String title = jsonObject.getString(AppState.stringTable[11]);
                    // The PDF opens only if checkPdfPackage passes and ensureFileDownloaded
                    // returns true. The file is read from the external cache, under the
                    // stringTable[32] value with its dots removed, then the title.
                    if(parent.receiver.activity.checkPdfPackage()) {
                        if (parent.receiver.activity.ensureFileDownloaded(title, jsonObject, true))
                            AppHelper.getInstance().openPdf(parent.receiver.activity, AppHelper.getInstance().getExternalCacheFile(parent.receiver.activity, jsonObject.getString(AppState.stringTable[32]).replace(".", "") + "/" + title));
                    }
                } else if(parent.json.equals("3")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(AppState.stringTable[17], jsonObject.toString());
                    AppHelper.getInstance().startActivity(parent.receiver.activity, ActivityDetailNews.class, map, false);
                }
            }
        } catch(Exception e) {

        }
        parent.dialog.dismiss();
    }
}
