/*
 * Passes a swipe-to-refresh on the search screen to ActivitySearch.startRefresh, the same entry
 * point that SearchScreenQueryListener uses for a submitted query.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final
class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ActivitySearch activity;

    SearchRefreshListener(ActivitySearch activity)
    {
        this.activity = activity;
    }

    public final void onRefresh()
    {
        this.activity.startRefresh();
    }
}
