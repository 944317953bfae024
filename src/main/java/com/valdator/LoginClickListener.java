/*
 * Toggles Facebook login from the main screen. A logged-in user is logged out and the display is
 * refreshed at once. A logged-out user starts a login asking for public_profile and email if a
 * network is connected, or sees a no-network message if not.
 */
package com.valdator;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

final class LoginClickListener implements View.OnClickListener {
    final ActivityMain activity;

    LoginClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(ActivityMain.isLoggedIn()) {
            LoginManager.getInstance().logOut();
            activity.updateLoginState();
        } else {
            if(AppHelper.getInstance().isNetworkConnected(activity)) {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            } else {
                AppHelper.getInstance().showMessage(activity, activity.getString(R.string.no_network), activity.getString(R.string.no_network_content));
            }
        }
    }
}
