/*
 * Starts the playlist download once the check response arrives. The response is passed on both as
 * a request argument and as the key that MovieDetailCacheListener stores.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

final class MovieDetailListener implements Response.Listener {
    final ActivityDetailMovie activity;

    MovieDetailListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object raw) {
        String response = (String) raw;
        // Only the exact string "-1" goes straight to loadCachedPlaylist. A null response throws here.
        if (!response.equals("-1")) {
            // This call takes no body map and ends with true. The page requests elsewhere pass a
            // body and false.
            MyNetworkRequest.getInstance().makeStringRequest(
                activity,
                AppState.stringTable[0] + AppState.stringTable[21] + activity.playlistFile,
                response,
                new MovieDetailCacheListener(this, response),
                new MovieDetailErrorListener(this),
                true);
        } else {
            activity.loadCachedPlaylist();
        }
    }
}
