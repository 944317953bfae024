/*
 * Decides whether the current movie page can come from the cache. A response other than "-1" is
 * compared with the value stored under the category id. When that value differs or is missing, the
 * page is fetched with categoryId and playlistOffset, and MovieCacheWriteListener or
 * MovieCacheReadErrorListener finish the job. On a match, the page cached under
 * "categoryId-playlistOffset" is shown.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class MovieCheckListener implements Response.Listener {
    final ActivityDetailMovie activity;

    MovieCheckListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object raw) {
        // The cast expects a String. A null response throws at the equals call below.
        String response = (String) raw;
        // On "-1" nothing happens at all: there is no fetch and no showMovieList call.
        if (!response.equals("-1")) {
            String hkey = AppHelper.getInstance().readCache(activity,
                AppState.stringTable[0] + AppState.stringTable[21] + activity.categoryId);
            // Example: a stored "v1" against a response "v2" fetches, and a stored "v2" against
            // "v2" reads the cache.
            if (hkey == null || hkey.length() == 0 || !hkey.equals(response)) {
                @SuppressWarnings("rawtypes")
                Map body = new HashMap<>();
                body.put(AppState.stringTable[4], activity.categoryId);
                body.put(AppState.stringTable[16], activity.playlistOffset + "");
                // The response goes into the request and is also given to MovieCacheWriteListener,
                // which stores it once the page arrives.
                MyNetworkRequest.getInstance().makeStringRequest(
                    activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15],
                    response,
                    body,
                    new MovieCacheWriteListener(this, response),
                    new MovieCacheReadErrorListener(this),
                    false);
            } else {
                String cached = AppHelper.getInstance().readCache(activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + activity.categoryId + "-" + activity.playlistOffset);
                activity.showMovieList(cached);
            }
        }
    }
}
