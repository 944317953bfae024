/*
 * Caches and shows the home screen's view count reply under string table entry 50. A null or empty
 * reply shows the cached value instead.
 */
package com.valdator;

import com.android.volley.Response;

final class MainResponseListener implements Response.Listener{
	final ActivityMain activity;
	
	MainResponseListener(ActivityMain activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(Object response) {
		String result = (String) response;
		if (result != null && result.length()>0){
			// The cache is written before display, so a later empty reply can fall back to this
			// value.
			AppHelper.getInstance().writeCache(activity, AppState.stringTable[50], result);
			ActivityMain.showViewCount(activity, result);
		}
		else{
			result = AppHelper.getInstance().readCache(activity, AppState.stringTable[50]);
			ActivityMain.showViewCount(activity, result);
		}
	}
}
