/*
 * Caches and shows a view count reply under key plus "count". A null or empty reply shows the
 * cached value instead, the same fallback CountErrorListener uses.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;

final class CountResponseListener implements Response.Listener{
	final MovieListAdapter adapter;
	final String key;
	final TextView view;
	
	CountResponseListener(MovieListAdapter adapter, String key, TextView view){
		this.adapter = adapter;
		this.key = key;
		this.view = view;
	}
	
	@Override
	public final void onResponse(Object response) {
		String result = (String) response;
		if (result != null && result.length()>0){
			// The cache is written before display, so a later empty or failed reply can fall back
			// to this value.
			AppHelper.getInstance().writeCache(adapter.context, key+"count", result);
			MovieListAdapter.showViewCount(adapter, result, this.view);
		}
		else{
			result = AppHelper.getInstance().readCache(adapter.context, key+"count");
			MovieListAdapter.showViewCount(adapter, result, this.view);
		}
	}
}
