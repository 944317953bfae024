/*
 * On a failed count request, shows the count cached under key plus "count", the entry that
 * CountResponseListener writes on success.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CountErrorListener implements Response.ErrorListener{
	final MovieListAdapter adapter;
	final String key;
	final TextView view;
	
	CountErrorListener(MovieListAdapter adapter, String key, TextView view){
		this.adapter = adapter;
		this.key = key;
		this.view = view;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		String result = error.getMessage()+"==";
		
		result = AppHelper.getInstance().readCache(adapter.context, key+"count");
		// Whatever readCache returns goes to showViewCount as it is.
		MovieListAdapter.showViewCount(adapter, result, this.view);
	}
}
