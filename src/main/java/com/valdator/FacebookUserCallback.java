/*
 * One object serves both steps: as the Graph callback it sends the toggle request, and as the
 * Volley listener and error listener it handles that request's reply. The key field is set in the
 * first step and read in the second.
 */
package com.valdator;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.my.MyNetworkRequest;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Removes the movie from the user's favorites when it is one, otherwise adds it. A reply of "1"
 * flips the heart, keeps the new state and has the favorites screen reload.
 */
final class FacebookUserCallback implements GraphRequest.GraphJSONObjectCallback, Response.Listener<String>, Response.ErrorListener{
	final ActivityDetailMovie activity;
	final JSONObject item;
	/**
	 * Null until onCompleted builds it from the user and movie ids.
	 */
	String key;
	
	FacebookUserCallback(ActivityDetailMovie activity, JSONObject item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onCompleted(JSONObject object, GraphResponse response) {
		try{
			if (object!=null){
				String fbid = object.getString("id");
				String vid = item.getString(AppState.stringTable[10]);
				key = fbid+vid+"fav";
				Map<String, String> params = new HashMap<String, String>();
				params.put(AppState.stringTable[18], fbid);
				params.put(AppState.stringTable[10], vid);
				String act = AppState.stringTable[0]+AppState.stringTable[22]+(ActivityDetailMovie.favoriteState==1 ? AppState.stringTable[26] : AppState.stringTable[27]);
				MyNetworkRequest.getInstance().makeStringRequest(activity, act, null, params, this, this, false);
				// Returns so loading stays visible until a reply or error hides it.
				return;
			}
		}
		catch(Exception e) {}
		// Reached for a null user object or a failed field read, so no request goes out.
		activity.hideLoading();
	}

	@Override
	public final void onResponse(String response) {
		try{
			if ("1".equals(response)){
				// The stored state is the opposite of the current one; favoriteState 1 stores "0".
				String state = ActivityDetailMovie.favoriteState==1 ? "0" : "1";
				AppHelper.getInstance().writeCache(activity, key, state);
				ActivityDetailMovie.applyFavoriteState(state, (ImageView) activity.findViewById(R.id.ivFavorite));
				AppState.favoritesChanged = true;
			}
		}
		catch(Exception e) {}
		finally{
			activity.hideLoading();
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.hideLoading();
	}
}
