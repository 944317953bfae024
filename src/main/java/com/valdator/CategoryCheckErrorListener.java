/*
 * When a category request fails, falls back to the page cached under the two table prefixes, the
 * activity's lastQuery, a dash and its offset. It hands that string to
 * ActivityCategory.showFirstPage exactly as readCache returns it.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CategoryCheckErrorListener implements Response.ErrorListener {
    final CategoryState category;

    CategoryCheckErrorListener(CategoryState state) {
        this.category = state;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String cacheResponse = AppHelper.getInstance().readCache(category.activity, AppState.stringTable[0] +
                AppState.stringTable[21] + category.activity.lastQuery + "-" + category.activity.offset);
        ActivityCategory.showFirstPage(category.activity, cacheResponse);
    }
}
