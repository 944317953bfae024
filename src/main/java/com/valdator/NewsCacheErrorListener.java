/*
 * When the page request fails, shows whatever page is cached under the two table prefixes, the
 * activity's cacheKey, a dash and its offset. It reaches the activity through the parent
 * listener's task.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NewsCacheErrorListener implements Response.ErrorListener {
    final NewsResponseListener parent;

    NewsCacheErrorListener(NewsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String cacheResponse = AppHelper.getInstance().readCache(this.parent.task.activity, AppState.stringTable[0] + AppState.stringTable[21] + this.parent.task.activity.cacheKey +
                "-" + this.parent.task.activity.offset);
        this.parent.task.activity.showItems(cacheResponse);
    }
}
