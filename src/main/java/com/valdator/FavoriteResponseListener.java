/*
 * Caches and shows a favorites reply under key plus the Facebook id. A null, empty or literal
 * "null" reply shows the cached copy instead.
 */
package com.valdator;

import com.android.volley.Response;

final class FavoriteResponseListener implements Response.Listener{
	final FavoriteLoadRunnable parent;
	final String key;
	
	FavoriteResponseListener(FavoriteLoadRunnable parent, String key){
		this.parent = parent;
		this.key = key;
	}
	
	@Override
	public final void onResponse(Object response) {
		String result = (String) response;
		try{
			if (result!=null && !result.equals("null") && result.length()>0) {
				// FavoriteLoadRunnable reads this same key when offline, and
				// FavoriteListErrorListener reads it after a failure.
				AppHelper.getInstance().writeCache(this.parent.activity, key+this.parent.activity.facebookId, result);
				this.parent.activity.displayFavorites(result);
			}
			else {
				result = AppHelper.getInstance().readCache(this.parent.activity, key+this.parent.activity.facebookId);
				this.parent.activity.displayFavorites(result);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
