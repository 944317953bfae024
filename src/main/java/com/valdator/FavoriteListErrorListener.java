/*
 * On a failed favorites request, shows the favorites cached under the API url plus the Facebook
 * id, the key FavoriteResponseListener writes.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FavoriteListErrorListener implements Response.ErrorListener{
	final FavoriteLoadRunnable parent;
	final String key;
	
	FavoriteListErrorListener(FavoriteLoadRunnable parent, String key){
		this.parent = parent;
		this.key = key;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		// facebookId is read at error time.
		String result = AppHelper.getInstance().readCache(this.parent.activity, key+this.parent.activity.facebookId);
		this.parent.activity.displayFavorites(result);
	}
}
