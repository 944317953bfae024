/*
 * On a failed view count request, shows the count cached under key plus "count" for one list
 * position, through the adapter's setViewCountAt.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ViewCountErrorListener implements Response.ErrorListener{
	final MovieListAdapter adapter;
	final String key;
	final TextView view;
	final int position;
	
	ViewCountErrorListener(MovieListAdapter adapter, String key, TextView view, int position){
		this.adapter = adapter;
		this.key = key;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String result = error.getMessage()+"==";
		
		result = AppHelper.getInstance().readCache(adapter.context, key+"count");
		// The stored position is passed on so the adapter sets the count for the row that made the
		// request.
		adapter.setViewCountAt(result, view, this.position);
	}
}
