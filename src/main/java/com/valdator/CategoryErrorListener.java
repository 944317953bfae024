package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CategoryErrorListener implements Response.ErrorListener {
    final CategoryCheckListener holder;

    CategoryErrorListener(CategoryCheckListener holder) {
        this.holder = holder;
    }

    /**
     * Falls back to the page cached under the activity's lastQuery and offset. It is dispatched
     * through showFirstPage.
     */
    @Override
    public final void onErrorResponse(VolleyError error1) {
        String backup = AppHelper.getInstance().readCache(holder.state.activity, AppState.stringTable[0] + AppState.stringTable[21] + holder.state.activity.lastQuery + "-" + holder.state.activity.offset);
        ActivityCategory.showFirstPage(holder.state.activity, backup);
    }
}
