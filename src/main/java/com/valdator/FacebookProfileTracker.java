/*
 * Keeps the main screen's login display in step with Facebook: every change of the current profile
 * calls ActivityMain.updateLoginState.
 */
package com.valdator;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

final class FacebookProfileTracker extends ProfileTracker {
    final ActivityMain activity;

    FacebookProfileTracker(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    protected final void onCurrentProfileChanged(Profile profile1, Profile profile2) {
        activity.updateLoginState();
    }
}
