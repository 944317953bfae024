/*
 * On a failed rating request, shows the rating cached under key plus "rate", the entry
 * RatingResponseListener writes for a valid reply.
 */
package com.valdator;

import android.widget.RatingBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RatingErrorListener implements Response.ErrorListener{
	final MovieListAdapter adapter;
	final String key;
	final RatingBar ratingBar;
	
	RatingErrorListener(MovieListAdapter adapter, String key, RatingBar ratingBar){
		this.adapter = adapter;
		this.key = key;
		this.ratingBar = ratingBar;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		String result = error.getMessage()+"==";
		
		result = AppHelper.getInstance().readCache(adapter.context, key+"rate");
		// Whatever readCache returns goes to showRating as it is.
		MovieListAdapter.showRating(adapter, result, this.ratingBar);
	}
}
