package com.valdator;

import android.content.Context;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the favorites for facebookId, over the network when connected, otherwise from the cache.
 */
final class FavoriteLoadRunnable implements Runnable{
	final ActivityFavorite activity;
	
	FavoriteLoadRunnable(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		try{
			// The spinner starts before the load; the request listeners receive this runnable as
			// parent.
			this.activity.swipeRefresh.setRefreshing(true);
			String apiUrl = AppState.stringTable[0]+AppState.stringTable[22]+AppState.stringTable[28];
			
			if (AppHelper.getInstance().isNetworkConnected((Context) this.activity)){
				Map<String, String> params = new HashMap<String, String>();
				params.put(AppState.stringTable[18], this.activity.facebookId);
				MyNetworkRequest.getInstance().makeStringRequest(activity, apiUrl, null, params, new FavoriteResponseListener(this, apiUrl), new FavoriteListErrorListener(this, apiUrl), false);
			}
			else{
				// The cache key is the API url plus the Facebook id, the same key
				// FavoriteResponseListener writes.
				String result = AppHelper.getInstance().readCache(this.activity, apiUrl+this.activity.facebookId);
				if (result != null && result.length()>0){
					this.activity.displayFavorites(result);
				}
				else{
					// With neither a network nor a cached copy, only the no-network dialog
					// appears.
					AppHelper.getInstance().showDialog(this.activity, this.activity.getString(R.string.no_network), this.activity.getString(R.string.no_network_content), true);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
