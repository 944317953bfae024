/*
 * Handles a string reply for the category screen. A non-empty reply is cached and shown as the
 * first page. Otherwise the cached page for the current query and offset is shown. The cache key
 * joins two string table entries with the activity's lastQuery and offset as they stand when the
 * reply arrives, not when the request was made.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyFunctionVolley;

final class CategoryResponseListener implements Response.Listener{
	final CategoryCheckListener adapter;
	final String key;
	
	CategoryResponseListener(CategoryCheckListener adapter, String key){
		this.adapter = adapter;
		this.key = key;
	}
	
	@Override
	public final void onResponse(Object response) {
		String result = (String) response;
		
		try{
			// A reply of the literal text "null" counts as empty and falls back to the cache, just
			// as null or "" do.
			if (result!=null && !result.equals("null") && result.length()>0) {
				// deleteOldFiles gets the hashed key prefix of this page before the fresh page is
				// written under the same key.
				MyFunctionVolley.getInstance().deleteOldFiles(adapter.state.activity.getFilesDir(), AppHelper.getInstance().hashKeyPrefix(AppState.stringTable[0]+AppState.stringTable[21]+adapter.state.activity.lastQuery+"-"+adapter.state.activity.offset));
					
				AppHelper.getInstance().writeCache(adapter.state.activity, AppState.stringTable[0]+AppState.stringTable[21]+adapter.state.activity.lastQuery+"-"+adapter.state.activity.offset, result);
				// A second entry, keyed without the offset, stores this listener's key for the
				// query.
				AppHelper.getInstance().writeCache(adapter.state.activity, AppState.stringTable[0]+AppState.stringTable[21]+adapter.state.activity.lastQuery, key);
				
				ActivityCategory.showFirstPage(adapter.state.activity, result);
			} 
			else {
				result = AppHelper.getInstance().readCache(adapter.state.activity, AppState.stringTable[0]+AppState.stringTable[21]+adapter.state.activity.lastQuery+"-"+adapter.state.activity.offset);
				ActivityCategory.showFirstPage(adapter.state.activity, result);
			}
		}
		catch(Exception ex){}
	}
}
