// Stand-in for Firebase Cloud Messaging's message: built from the message Bundle. Its data is the Bundle's own
// string entries; it has a notification when the Bundle has "gcm.notification." keys.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    // Built once, keeping only the app's own string keys.
    public Map<String, String> getData() {
        if (data == null) {
            data = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                        && !key.equals("message_type") && !key.equals("collapse_key"))
                    data.put(key, (String) value);
            }
        }
        return data;
    }

    // Null for a message with only a data payload.
    public Notification getNotification() {
        if (notification == null)
            for (String key : bundle.keySet())
                if (key.startsWith("gcm.notification."))
                    return notification = new Notification(bundle);
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            body = bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
