/*
 * Reports a failed load-more request for one category row back to ActivityMain, so the row is told
 * the request ended even without data.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request reaches onCategoryMoreLoaded as the marker "-1".
 */
final class RowLoadMoreErrorListener implements Response.ErrorListener {
    /**
     * Supplies both the activity and the row index, read when the error arrives rather than when
     * this listener is built.
     */
    final EndlessScrollListener parent;

    RowLoadMoreErrorListener(EndlessScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        ActivityMain.onCategoryMoreLoaded(parent.activity, parent.index, "-1");
    }
}
