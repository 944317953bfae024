/*
 * Passes a swipe-to-refresh on the playlist screen to the activity's startRefresh.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final
class PlaylistRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ActivityPlaylist activity;

    PlaylistRefreshListener(ActivityPlaylist activity)
    {
        this.activity = activity;
    }

    public final void onRefresh()
    {
        this.activity.startRefresh();
    }
}
