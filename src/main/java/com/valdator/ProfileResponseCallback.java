/*
 * Fills the main screen's user name and email views from a Facebook Graph response. A null object
 * leaves the views unchanged. If either field is missing, the user is logged out and the login
 * display refreshed, though the name may already have been set.
 */
package com.valdator;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

final class ProfileResponseCallback implements GraphRequest.GraphJSONObjectCallback {
    final ActivityMain activity;

    ProfileResponseCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response1) {
        if(object != null)
            try {
                activity.userNameView.setText(object.getString("name"));
                activity.userEmailView.setText(object.getString("email"));
            } catch(Exception e) {
                LoginManager.getInstance().logOut();
                activity.updateLoginState();
            }
    }
}
