/*
 * Starts a playlist reload. It turns on the refresh spinner and posts the activity's cacheFileName
 * under stringTable[4] to the same stringTable[3] endpoint that NewsRefreshTask uses.
 * PlaylistIdListener handles the reply and PlaylistFailListener the failure. Unlike the news task,
 * it clears no list or paging first.
 */
package com.valdator;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class PlaylistRefreshTask implements Runnable {
    final ActivityPlaylist activity;

    PlaylistRefreshTask(ActivityPlaylist activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.refreshLayout.setRefreshing(true);
            Map<String, String> requestPostParams = new HashMap<>();
            requestPostParams.put(AppState.stringTable[4], this.activity.cacheFileName);
            MyNetworkRequest.getInstance().makeStringRequest(this.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3], null,
                    requestPostParams, new PlaylistIdListener(this), new PlaylistFailListener(this), false);
        } catch (Exception ignored) {
        }
    }
}
