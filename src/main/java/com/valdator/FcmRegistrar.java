/*
 * Registers this install's push token with the app server. register checks Google Play services,
 * then looks in the "fcm" preferences for an entry under the encoded instance ID. If there is
 * none, it starts FcmTokenTask, which fetches the token in the background and calls sendToken.
 * sendToken posts the token and a device identifier, and FcmRegisterResponseListener stores the
 * entry on success. encodeKey turns keys and values into digit strings before they are stored.
 */
package com.valdator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.volley.my.MyNetworkRequest;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public final class FcmRegistrar
{
    // Declare instance
    private static FcmRegistrar instance = null;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static FcmRegistrar getInstance()
    {
        if (instance == null)
        {
            instance = new FcmRegistrar();
        }
        return instance;
    }

    protected final void register(Context context)
    {
        try
        {
            boolean hasServices = false;
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int resultCode = availability.isGooglePlayServicesAvailable(context);
            // 0 means Play services are available
            if (resultCode != 0)
            {
                // Only errors the user can fix get a dialog; 9000 is the request code, and the
                // context must be an Activity for the cast.
                if (availability.isUserResolvableError(resultCode))
                {
                    Dialog dialog = availability.getErrorDialog((Activity) context, resultCode, 9000, (DialogInterface.OnCancelListener) null);
                    dialog.show();
                }
            }
            else
            {
                hasServices = true;
            }
            if (hasServices)
            {
                SharedPreferences prefs = context.getSharedPreferences("fcm", Context.MODE_PRIVATE);

                String snToken = FirebaseInstanceId.getInstance().getId();
                snToken = encodeKey(snToken);

                // An empty value means no successful registration is on record for this instance
                // ID.
                String storedToken = prefs.getString(snToken, "");
                if (storedToken.isEmpty()) storedToken = "";

                if (storedToken.isEmpty())
                {
                    new FcmTokenTask(this, context).execute();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Sends the request and returns at once; the outcome arrives in the listeners, and the return
     * value is false in every case.
     */
    protected final boolean sendToken(Context context, String token)
    {
        try
        {
            Map<String, String> params = new HashMap<>();
            params.put(AppState.stringTable[53], token);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try
            {
                deviceId = telephonyManager.getDeviceId();
            }
            catch (SecurityException e)
            {
            }
            // When the telephony id is null or refused, ANDROID_ID is used instead.
            if (deviceId == null)
            {
                // The fallback also covers a refused permission, which leaves deviceId null after
                // the caught SecurityException.
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            params.put(AppState.stringTable[52], deviceId);
            params.put(AppState.stringTable[54], "1");

            MyNetworkRequest myRequest = MyNetworkRequest.getInstance();
            myRequest.makeStringRequest(context, AppState.stringTable[0] + AppState.stringTable[55], null,
                    params, new FcmRegisterResponseListener(this, context, token), new ErrorLogListener(this), false);
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    static int getVersionCode(Context context)
    {
        int versionCode = 0;
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (Exception e)
        {
        }
        return versionCode;
    }

    /**
     * Concatenates the decimal code of each char, e.g. "Ab" becomes "6598"; null or empty input is
     * returned unchanged through the caught exception.
     */
    static String encodeKey(String origKey)
    {
        try
        {
            if (origKey == null || origKey.length() <= 0)
            {
                throw new Exception("Error");
            }
            char[] keyChars = origKey.toCharArray();
            String sk = "";
            for (int i = 0; i < keyChars.length; i++)
            {
                sk += charCodesOf("" + keyChars[i]);
            }
            return sk;
        }
        catch (Exception e)
        {
            return origKey;
        }
    }

    private static String charCodesOf(String singleChar)
    {
        String s = "";
        char[] keyChars = singleChar.toCharArray();
        for (int i = 0; i < keyChars.length; i++)
        {
            s += ((int) keyChars[i]);
        }
        return s;
    }
}
