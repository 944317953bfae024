// Stand-in for the Facebook SDK's graph request: the "me" request answers the signed-in local user's id, name and email; no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The requested fields are not filtered: the answer always holds id, name and email.
    public void setParameters(Bundle parameters) {
    }

    // Answers on the main thread; the object is null unless the token is the current one.
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                Profile user = Profile.getCurrentProfile();
                if (accessToken != null && accessToken == AccessToken.getCurrentAccessToken() && user != null) {
                    try {
                        object = new JSONObject().put("id", user.id).put("name", user.name).put("email", user.email);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
