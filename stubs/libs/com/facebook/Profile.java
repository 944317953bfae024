// Stand-in for the Facebook SDK's profile: the signed-in local user (id, name, email); changes reach every ProfileTracker.
package com.facebook;

import java.util.ArrayList;

public final class Profile {
    private static Profile current;
    final String id;
    final String name;
    final String email;

    public Profile(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.trackers))
            tracker.onCurrentProfileChanged(old, profile);
    }

    public String getId() {
        return id;
    }
}
