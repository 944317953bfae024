/*
 * Handles a Facebook login started from the favorites screen. Cancel or error shows a failed-login
 * toast and finishes the activity. Success calls fetchProfile on the activity.
 */
package com.valdator;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FavoriteLoginCallback implements FacebookCallback{
	final FavoriteLoginDialogOkListener parent;
	
	FavoriteLoginCallback(FavoriteLoginDialogOkListener parent){
		this.parent = parent;
	}

	@Override
	public final void onCancel() {
		AppHelper.getInstance().showToast(parent.activity, parent.activity.getString(R.string.failed_login));
		// The finish comes after the toast, so a failed or cancelled login leaves the favorites
		// screen.
		AppHelper.getInstance().finishActivity(parent.activity);
	}

	@Override
	public final void onError(FacebookException error) {
		AppHelper.getInstance().showToast(parent.activity, parent.activity.getString(R.string.failed_login));
		AppHelper.getInstance().finishActivity(parent.activity);
	}

	@Override
	public final void onSuccess(Object result) {
		this.parent.activity.fetchProfile();
	}
}
