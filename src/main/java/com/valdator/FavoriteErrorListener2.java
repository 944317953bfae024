package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows the cached favorites when the request fails.
 */
final class FavoriteErrorListener2 implements Response.ErrorListener{
	final FavoriteLoadRunnable parent;
	final String key;
	
	FavoriteErrorListener2(FavoriteLoadRunnable parent, String key){
		this.parent = parent;
		this.key = key;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		// The result may be null if nothing was cached yet.
		String result = AppHelper.getInstance().readCache(this.parent.activity, key+this.parent.activity.pendingToken);
		this.parent.activity.displayFavorites(result);
	}
}
