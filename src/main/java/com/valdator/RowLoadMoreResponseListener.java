/*
 * Handles a load-more page fetched by EndlessScrollListener. A usable response is cached under the
 * row's key and offset and handed to ActivityMain.onCategoryMoreLoaded. A null, empty or "null"
 * response does nothing further, so the placeholder EndlessScrollListener appended is not removed
 * here.
 */
package com.valdator;

import com.android.volley.Response;

final class RowLoadMoreResponseListener implements Response.Listener {
    final EndlessScrollListener parent;

    RowLoadMoreResponseListener(EndlessScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        if(response != null)
            try {
                if (!response.equals("null") && response.length() > 0) {
                    // Written before onCategoryMoreLoaded runs, under the category key and the offset
                    // current at this point.
                    AppHelper.getInstance().writeCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.activity.categoryKeys.get(parent.index) + "-" + parent.activity.categoryOffsets.get(parent.index), response);
                    ActivityMain.onCategoryMoreLoaded(parent.activity, parent.index, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
