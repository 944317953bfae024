/*
 * Connects a SwipeRefreshLayout's refresh gesture to the news activity it was built with; the
 * listener holds only that activity.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final class NewsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityNews activity;

    NewsListRefreshListener(ActivityNews activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh is handed to the activity's startRefresh.
        this.activity.startRefresh();
    }
}
