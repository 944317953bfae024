/*
 * Starts a full reload of the news list. It shows the refresh spinner, clears the list and paging,
 * takes cacheKey from the detail object's stringTable[4] value, and posts it to the stringTable[3]
 * endpoint. The reply goes to NewsResponseListener, which chooses between cache and network.
 */
package com.valdator;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class NewsRefreshTask implements Runnable {
    final ActivityNews activity;

    NewsRefreshTask(ActivityNews activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.refreshLayout.setRefreshing(true);
            this.activity.resetList();
            this.activity.resetPaging();
            // cacheKey must be set before the request, since every later listener builds its cache
            // keys from it.
            this.activity.cacheKey = this.activity.detail.getString(AppState.stringTable[4]);
            Map<String, String> requestPostParams = new HashMap<>();
            requestPostParams.put(AppState.stringTable[4], this.activity.cacheKey);
            MyNetworkRequest.getInstance().makeStringRequest(
                    this.activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3],
                    null, requestPostParams, new NewsResponseListener(this), new NewsErrorListener(this), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
