/*
 * Reloads the news detail content through loadContent when the user pulls to refresh.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final ActivityDetailNews activity;
	
	NewsRefreshListener(ActivityDetailNews activity){
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.loadContent();
	}
}
