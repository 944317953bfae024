// Stand-in for the Facebook SDK's callback manager: a login result arriving in onActivityResult goes to the login callback registered on it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // Called by LoginManager.registerCallback.
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        if (resultCode == Activity.RESULT_OK && AccessToken.getCurrentAccessToken() != null)
            loginCallback.onSuccess(new LoginResult());
        else
            loginCallback.onCancel();
        return true;
    }
}
