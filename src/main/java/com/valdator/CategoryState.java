package com.valdator;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a category's first page, as NewsRefreshTask does for the news list.
 */
final class CategoryState implements Runnable {
    final ActivityCategory activity;

    CategoryState(ActivityCategory activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.swipeRefresh.setRefreshing(true);
            ActivityCategory.resetOffset(this.activity);
            ActivityCategory.resetEndReached(this.activity);
            // The category id is both the cache key and the request parameter.
            this.activity.lastQuery = this.activity.category.getString(AppState.stringTable[4]);
            Map<String, String> requestPostParams = new HashMap<>();
            requestPostParams.put(AppState.stringTable[4], this.activity.lastQuery);
            MyNetworkRequest.getInstance().makeStringRequest(
                    this.activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3],
                    null, requestPostParams, new CategoryCheckListener(this), new CategoryCheckErrorListener(this), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
