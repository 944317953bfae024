/*
 * Receives the result of a Facebook login started from the rating login dialog. Cancel or error
 * shows a failed-login toast. Success goes on to load the profile for rating the item held by the
 * gate listener.
 */
package com.valdator;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookLoginCallback implements FacebookCallback{
	final LoginDialogOkListener parent;
	
	FacebookLoginCallback(LoginDialogOkListener parent){
		this.parent = parent;
	}

	@Override
	public final void onCancel() {
		AppHelper.getInstance().showToast(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.failed_login));
	}

	@Override
	public final void onError(FacebookException error) {
		AppHelper.getInstance().showToast(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.failed_login));
	}

	@Override
	public final void onSuccess(Object result) {
		// parent.parent is the LoginGateClickListener, whose adapter and item JSON drive the
		// rating flow.
		MovieListAdapter.loadProfileForRating(parent.parent.adapter, parent.parent.json);
	}
}
