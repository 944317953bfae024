/*
 * If the first refresh request fails, shows the page cached for the activity's cacheKey and
 * offset, so the list can still fill from disk. readCache's result is passed on unchecked.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NewsErrorListener implements Response.ErrorListener {
    final NewsRefreshTask task;

    NewsErrorListener(NewsRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String cacheResponse = AppHelper.getInstance().readCache(this.task.activity,
                AppState.stringTable[0] + AppState.stringTable[21] + this.task.activity.cacheKey +
                        "-" + this.task.activity.offset);
        this.task.activity.showItems(cacheResponse);
    }
}
