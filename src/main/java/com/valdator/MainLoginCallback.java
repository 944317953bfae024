/*
 * Receives Facebook login outcomes; success, cancellation and error all just refresh the login
 * display through updateLoginState, so no outcome is handled differently.
 */
package com.valdator;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class MainLoginCallback implements FacebookCallback<LoginResult> {
    final ActivityMain activity;

    MainLoginCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        activity.updateLoginState();
    }

    @Override
    public final void onCancel() {
        activity.updateLoginState();
    }

    @Override
    public final void onError(FacebookException error) {
        activity.updateLoginState();
    }
}
