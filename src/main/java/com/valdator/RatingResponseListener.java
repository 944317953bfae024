/*
 * Caches and shows a rating reply only when it is one of the strings "1" to "5". Any other reply,
 * such as "0", "6" or null, shows the cached rating instead.
 */
package com.valdator;

import android.widget.RatingBar;

import com.android.volley.Response;

final class RatingResponseListener implements Response.Listener{
	final MovieListAdapter adapter;
	final String key;
	final RatingBar ratingBar;
	
	RatingResponseListener(MovieListAdapter adapter, String key, RatingBar ratingBar){
		this.adapter = adapter;
		this.key = key;
		this.ratingBar = ratingBar;
	}
	
	@Override
	public final void onResponse(Object response) {
		String result = (String) response;
		if (result != null && (result.equals("1")||result.equals("2")||result.equals("3")||result.equals("4")||result.equals("5"))){
			
			// Only values from "1" to "5" are written here, so this key never holds another reply
			// from this listener.
			AppHelper.getInstance().writeCache(adapter.context, key+"rate", result);

			MovieListAdapter.showRating(adapter, result, this.ratingBar);
		}
		else{
			result = AppHelper.getInstance().readCache(adapter.context, key+"rate");
			MovieListAdapter.showRating(adapter, result, this.ratingBar);
		}
	}
}
