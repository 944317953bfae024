package com.valdator;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Starts the login for the item held by the parent listener.
 */
final class LoginDialogOkListener implements DialogInterface.OnClickListener{
	final LoginGateClickListener parent;
	
	LoginDialogOkListener(LoginGateClickListener parent){
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The callback manager is created only once per adapter. The callback is registered on each
		// OK tap and replaces the last one, so a login opens the item of this tap.
		if (parent.adapter.callbackManager == null){
			parent.adapter.callbackManager = CallbackManager.Factory.create();
		}
		LoginManager.getInstance().registerCallback(parent.adapter.callbackManager, new FacebookLoginCallback(this));
		// adapter.context must be an Activity for this cast.
		LoginManager.getInstance().logInWithReadPermissions((Activity)parent.adapter.context, Arrays.asList("public_profile", "email"));
	}
}
