/*
 * Fetches the push token off the main thread, where the blocking Firebase call belongs, and hands
 * it to FcmRegistrar.sendToken. Errors are swallowed and the task always yields null.
 */
package com.valdator;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

final class FcmTokenTask extends AsyncTask
{
    final FcmRegistrar registrar;
    final Context context;

    FcmTokenTask(FcmRegistrar registrar, Context context)
    {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] objects)
    {
        return fetchAndSendToken();
    }

    private Void fetchAndSendToken()
    {
        try
        {
            String token = FirebaseInstanceId.getInstance().getToken();
            registrar.sendToken(context, token);
        }
        catch (Exception e)
        {
        }
        return null;
    }
}
