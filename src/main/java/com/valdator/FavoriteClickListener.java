/*
 * Guards the favorite toggle: network is checked first, then the current access token, and only
 * when both pass does the activity fetch the user.
 */
package com.valdator;

import android.content.Context;
import android.view.View;

import com.facebook.AccessToken;

import org.json.JSONObject;

/**
 * Adds the movie to the signed-in user's favorites or removes it.
 */
final class FavoriteClickListener implements View.OnClickListener{
	final ActivityDetailMovie activity;
	final JSONObject item;
	
	FavoriteClickListener(ActivityDetailMovie activity, JSONObject item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (AppHelper.getInstance().isNetworkConnected((Context) activity)){
			// A null token means no signed-in user, so the login-required message is shown
			// instead.
			if (AccessToken.getCurrentAccessToken() != null){
				activity.fetchFacebookUser(item);
			}
			else{
				AppHelper.getInstance().showMessage(activity, activity.getString(R.string.info), activity.getString(R.string.login_required));
			}
		}
		else{
			// Without a network the sign-in state is not checked at all.
			AppHelper.getInstance().showMessage(activity, activity.getString(R.string.no_network), activity.getString(R.string.no_network_content));
		}
	}
}
