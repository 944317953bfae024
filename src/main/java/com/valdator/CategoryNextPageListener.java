/*
 * Volley success callback for a category's next page: a usable body is cached under the request
 * base plus the category's last query and offset, for example ending "cats-20", and then passed to
 * ActivityCategory.showNextPage.
 */
package com.valdator;

import android.content.Context;

import com.android.volley.Response;

final class CategoryNextPageListener implements Response.Listener {
    final CategoryScrollListener owner;

    CategoryNextPageListener(final CategoryScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final Object o) {
        final String s = (String)o;
        if (s != null) {
            try {
                // A body that is empty or the literal text "null" is dropped, so neither the cache
                // nor the list changes.
                if (!s.equals("null") && s.length() > 0) {
                    final Context context = this.owner.category;
                    AppHelper.writeCache(context, AppState.stringTable[0] + AppState.stringTable[21] + this.owner.category.lastQuery + "-" + this.owner.category.offset, s);
                    ActivityCategory.showNextPage(this.owner.category, s);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
