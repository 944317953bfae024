/*
 * When the OK button of the favorites login dialog is pressed, starts a Facebook login that asks
 * for public profile and email read permissions.
 */
package com.valdator;

import android.content.DialogInterface;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

final class FavoriteLoginDialogOkListener implements DialogInterface.OnClickListener{
	final ActivityFavorite activity;
	
	FavoriteLoginDialogOkListener(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The callback manager and its callback are set up only on the first tap. Later taps reuse
		// them, since the callback refers only to this listener's activity.
		if (activity.callbackManager==null){
			activity.callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(activity.callbackManager, new FavoriteLoginCallback(this));
		}
		
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
	}
}
