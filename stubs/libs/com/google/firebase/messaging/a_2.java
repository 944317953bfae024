// Stand-in for Firebase Cloud Messaging's notification check: a bundle carries a notification when it has "gcm.notification." keys.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class a_2 {
    public static boolean a(Bundle bundle) {
        for (String key : bundle.keySet())
            if (key.startsWith("gcm.notification."))
                return true;
        return false;
    }
}
