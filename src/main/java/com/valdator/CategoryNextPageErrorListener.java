/*
 * Volley error callback for a next-page request started by a CategoryScrollListener; it hands the
 * category screen the string "-1" in place of a page response.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CategoryNextPageErrorListener implements Response.ErrorListener {
    final CategoryScrollListener owner;

    CategoryNextPageErrorListener(CategoryScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        ActivityCategory.showNextPage(owner.category, "-1");
    }
}
