package com.valdator;

/**
 * Stops the pull-to-refresh spinner of the news screen.
 */
final class RefreshStopRunnable implements Runnable{
	final ActivityDetailNews.DetailWebViewClient activity;
	
	RefreshStopRunnable(ActivityDetailNews.DetailWebViewClient activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// swipeRefresh may still be unset when this runs.
		if (this.activity.activity.swipeRefresh != null) this.activity.activity.swipeRefresh.setRefreshing(false);
	}
}
