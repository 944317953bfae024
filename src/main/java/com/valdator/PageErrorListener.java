/*
 * Handles a failed category page request for row index. It falls back to the page cached under
 * key, a dash and the row's current offset, and passes it to ActivityMain.onCategoryLoaded, the
 * same fallback as CacheErrorListener but without a parent listener.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PageErrorListener implements Response.ErrorListener {
    final ActivityMain activity;
    final String key;
    final int index;

    PageErrorListener(ActivityMain activity, String key, int index) {
        this.activity = activity;
        this.key = key;
        this.index = index;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        String backup = AppHelper.getInstance().readCache(activity, AppState.stringTable[0] + AppState.stringTable[21] + key + "-" + activity.categoryOffsets.get(index));
        ActivityMain.onCategoryLoaded(activity, index, backup);
    }
}
