/*
 * Pull-to-refresh callback that restarts loading on the category screen; SwipeRefreshLayout
 * handles the swipe gesture itself.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityCategory category;

    CategoryRefreshListener(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public final void onRefresh() {
        category.startLoading();
    }
}
