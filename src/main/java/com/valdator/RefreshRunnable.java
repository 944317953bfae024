/*
 * Starts the same reload as RefreshListener but from code, so it first turns on the refresh
 * spinner itself.
 */
package com.valdator;

final class RefreshRunnable implements Runnable {
    final ActivityMain activity;

    RefreshRunnable(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.loadSection(AppState.stringTable[35]);
    }
}
