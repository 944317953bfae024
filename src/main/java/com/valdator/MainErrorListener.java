package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On error, hands the key to loadInBackground instead of reading the cache here.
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
		this.activity.loadInBackground(this.key);
	}
}
