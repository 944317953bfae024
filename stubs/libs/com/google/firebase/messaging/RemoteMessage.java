// Stand-in for Firebase Cloud Messaging's message: built from the message Bundle; the notification body is its "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public Bundle b;
    public Map<String, String> c_3;
    public a_2 d;

    public RemoteMessage(Bundle bundle) {
        b = bundle;
    }

    public static class a_2 {
        public final String a;

        public a_2(Bundle bundle, byte unused) {
            a = bundle.getString("gcm.notification.body");
        }
    }
}
