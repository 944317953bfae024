/*
 * Opens the screen for a tapped category. The stored position is sent as a parameter under
 * stringTable[4], and the value under stringTable[57] in the matching AppState.categoryList entry
 * picks the activity.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A position past the end of categoryList or a missing key throws and is swallowed, so the
        // tap does nothing.
        try {
            HashMap<String, String> requestPostParams = new HashMap<>();
            // Sent as a decimal string, so position 3 gives "3".
            requestPostParams.put(AppState.stringTable[4], this.position + "");
            String category = AppState.categoryList.getJSONObject(this.position)
                    .getString(AppState.stringTable[57]);
            // Values "1" and "2" both open ActivityCategory, "3" opens ActivityNews, and any other
            // value opens nothing.
            if (category.equals("1")) {
                AppHelper.getInstance().startActivity(adapter.context, ActivityCategory.class,
                        requestPostParams, false);
            } else if (category.equals("2")) {
                AppHelper.getInstance().startActivity(adapter.context, ActivityCategory.class,
                        requestPostParams, false);
            } else if (category.equals("3")) {
                AppHelper.getInstance().startActivity(adapter.context, ActivityNews.class,
                        requestPostParams, false);
            }
        } catch (Exception ignored) {
        }
    }
}
