/*
 * Handles a failed category page request started by CacheLoadListener. It reads the page cached
 * under the parent's key, a dash and the row's current offset, and hands it to
 * ActivityMain.onCategoryLoaded for that row index.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CacheErrorListener implements Response.ErrorListener {
    final CacheLoadListener parent;

    CacheErrorListener(CacheLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        String backup = AppHelper.getInstance().readCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.key + "-" + parent.activity.categoryOffsets.get(parent.index));
        ActivityMain.onCategoryLoaded(parent.activity, parent.index, backup);
    }
}
