/*
 * Stops the news detail screen's pull-to-refresh spinner, if that layout exists, using the
 * activity reached through the web view client.
 */
package com.valdator;

final class RefreshStopRunnable implements Runnable{
	final ActivityDetailNews.DetailWebViewClient client;
	
	RefreshStopRunnable(ActivityDetailNews.DetailWebViewClient client){
		this.client = client;
	}

	@Override
	public final void run() {
		if (this.client.activity.swipeRefresh != null) this.client.activity.swipeRefresh.setRefreshing(false);
	}
}
