/*
 * On a swipe-to-refresh gesture, reloads the section keyed by stringTable[35] through
 * ActivityMain.loadSection; the layout shows its own spinner for the gesture.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityMain activity;

    RefreshListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadSection(AppState.stringTable[35]);
    }
}
