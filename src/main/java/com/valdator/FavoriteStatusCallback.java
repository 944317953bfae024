/*
 * The Graph callback gets the user id, builds the key and posts both ids; the Volley listener then
 * stores and shows the reply. Request failures go to FavoriteErrorListener, given this callback
 * and both ids.
 */
package com.valdator;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks whether the signed-in user has the movie among favorites, keeps the answer under
 * fbid + vid + "fav" and shows it on the heart.
 */
final class FavoriteStatusCallback implements GraphRequest.GraphJSONObjectCallback, Response.Listener<String>{
	final ActivityDetailMovie context;
	final JSONObject item;
	final ImageView icon;
	/**
	 * Set in onCompleted before the request is sent, then read in onResponse.
	 */
	String key;
	
	FavoriteStatusCallback(ActivityDetailMovie context, JSONObject item, ImageView icon){
		this.context = context;
		this.item = item;
		this.icon = icon;
	}

	@Override
	public final void onCompleted(JSONObject object, GraphResponse response) {
		try{
			// With a null user object nothing is sent and the icon is left as it is.
			if (object!=null){
				String fbid = object.getString("id");
				String vid = item.getString(AppState.stringTable[10]);
				key = fbid+vid+"fav";
				Map<String, String> params = new HashMap<String, String>();
				params.put(AppState.stringTable[18], fbid);
				params.put(AppState.stringTable[10], vid);
				MyNetworkRequest.getInstance().makeStringRequest(context, AppState.stringTable[0]+AppState.stringTable[22]+AppState.stringTable[25], null, params, this, new FavoriteErrorListener(this, fbid, vid), false);
			}
		}
		catch(Exception e) {}
	}

	@Override
	public final void onResponse(String response) {
		if (response != null && response.length()>0){
			AppHelper.getInstance().writeCache(context, key, response);
			ActivityDetailMovie.applyFavoriteState(response, icon);
		}
		else{
			// An empty or null reply falls back to what an earlier check stored under the same
			// key.
			ActivityDetailMovie.applyFavoriteState(AppHelper.getInstance().readCache(context, key), icon);
		}
	}
}
