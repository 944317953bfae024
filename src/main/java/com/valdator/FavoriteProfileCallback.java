package com.valdator;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Stores the profile id as the favorites screen's Facebook id and reloads the list.
 */
final class FavoriteProfileCallback implements GraphRequest.GraphJSONObjectCallback{
	final ActivityFavorite activity;
	
	FavoriteProfileCallback(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void onCompleted(JSONObject object, GraphResponse response) {
		try{
			if (object!=null){
				// Set before refreshFavorites, because the load sends this id and keys its
				// cache by it.
				this.activity.facebookId = object.getString("id");
				this.activity.refreshFavorites();
			}
		}
		catch(Exception e) {}
		finally{
			// Runs even when the profile is null or has no id.
			this.activity.hideLoading();
		}
	}
}
