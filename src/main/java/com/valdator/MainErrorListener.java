package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On error, hands the key to loadFromCache, which shows the cached copy of the section.
 */
final class MainErrorListener implements Response.ErrorListener{
	final ActivityMain activity;
	final String key;
	
	MainErrorListener(ActivityMain activity, String key){
		this.activity = activity;
		this.key = key;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		ActivityMain.loadFromCache(this.activity, this.key);
	}
}
