/*
 * Handles the server's reply to a push token registration. When the server answers "1", it writes
 * two entries to the "fcm" preferences: the encoded token under the encoded instance ID, and the
 * app version code under the encoded app name. FcmRegistrar.register reads the first entry, so
 * once it is stored the token is not sent again.
 */
package com.valdator;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.firebase.iid.FirebaseInstanceId;

final class FcmRegisterResponseListener implements Response.Listener<String>
{
    final FcmRegistrar registrar;
    final Context context;
    final String token;

    FcmRegisterResponseListener(FcmRegistrar registrar, Context context, String token)
    {
        this.registrar = registrar;
        this.context = context;
        this.token = token;
    }

    @Override
    public final void onResponse(String response)
    {
        // Surrounding whitespace and case are ignored; any other body, or null, leaves the
        // preferences untouched, so the next register call tries again.
        if (response != null && response.trim().equalsIgnoreCase("1"))
        {
            // Remember the registered token
            final SharedPreferences prefs = context.getSharedPreferences("fcm", Context.MODE_PRIVATE);
            int appVersion = FcmRegistrar.getVersionCode(context);
            // Save preference
            SharedPreferences.Editor editor = prefs.edit();

            String snToken = FcmRegistrar.encodeKey(FirebaseInstanceId.getInstance().getId());
            String idToken = FcmRegistrar.encodeKey(token);
            editor.putString(snToken, idToken);

            editor.putInt(FcmRegistrar.encodeKey(context.getString(R.string.app_name)), appVersion);
            // commit writes synchronously, so the entry is on disk before the next register check.
            editor.commit();
        }
    }
}
