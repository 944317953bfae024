/*
 * Handles the playlist file download. A body that is non-empty and not "null" records responseKey
 * under the playlist file's key and goes to showPlaylist. Other bodies are ignored.
 */
package com.valdator;

import com.android.volley.Response;

final class MovieDetailCacheListener implements Response.Listener {
    final MovieDetailListener parent;
    final String responseKey;

    MovieDetailCacheListener(MovieDetailListener parent, String responseKey) {
        this.parent = parent;
        this.responseKey = responseKey;
    }

    @Override
    public final void onResponse(Object raw) {
        String response = (String) raw;
        if (response == null || response.equals("null") || response.length() <= 0) return;
        // The stored value is responseKey, the check response, not the body.
        AppHelper.getInstance().writeCache(parent.activity,
            AppState.stringTable[0] + AppState.stringTable[21] + parent.activity.playlistFile,
            responseKey);
        parent.activity.showPlaylist(response);
    }
}
