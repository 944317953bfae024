// Stand-in for Firebase's instance id: a stable generated id and push token; no network.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String id = UUID.nameUUIDFromBytes("stub instance".getBytes()).toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return id + ":" + UUID.nameUUIDFromBytes(("stub token " + id).getBytes());
    }
}
