/*
 * Reloads the favorites through the activity's refreshFavorites when the user pulls to refresh.
 */
package com.valdator;

import android.support.v4.widget.SwipeRefreshLayout;

final class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final ActivityFavorite activity;
	
	FavoriteRefreshListener(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.refreshFavorites();
	}
}
