/*
 * Puts rating behind a network connection and a Facebook login. With a network and a current
 * access token, it goes straight to loading the profile for rating. With no token, it shows a
 * dialog whose OK starts the login. With no network, it shows a message instead.
 */
package com.valdator;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.facebook.AccessToken;

import org.json.JSONObject;

final class LoginGateClickListener implements View.OnClickListener{
	final MovieListAdapter adapter;
	final JSONObject json;
	
	LoginGateClickListener(MovieListAdapter adapter, JSONObject json){
		this.adapter = adapter;
		this.json = json;
	}

	@Override
	public final void onClick(View view) {
		if (AppHelper.getInstance().isNetworkConnected((Context) adapter.context)){
			AccessToken token = AccessToken.getCurrentAccessToken();
			if (token != null){
				MovieListAdapter.loadProfileForRating(adapter, this.json);
			}
			else{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context, R.style.DialogAlert); 
				
				// The dialog can't be cancelled, so the user must choose OK or Cancel.
				alertDialogBuilder.setCancelable(false);
				
				alertDialogBuilder.setTitle(adapter.context.getString(R.string.info));
				alertDialogBuilder.setMessage(adapter.context.getString(R.string.login_required));
				// The OK listener reaches this listener's adapter and JSON, and
				// FacebookLoginCallback uses them after the login succeeds.
				alertDialogBuilder.setPositiveButton(R.string.ok, new LoginDialogOkListener(this));
				alertDialogBuilder.setNegativeButton(R.string.cancel, new LoginDialogCancelListener(this));
				
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				alertDialog.show();
			}
		}
		else{
			AppHelper.getInstance().showMessage(adapter.context, adapter.context.getString(R.string.no_network), adapter.context.getString(R.string.no_network_content));
		}
	}
}
