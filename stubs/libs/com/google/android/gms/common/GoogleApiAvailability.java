// Stand-in for Google Play services' availability check: always available (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    // Nothing is ever unavailable here, so no error is resolvable.
    public boolean isUserResolvableError(int resultCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int resultCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + resultCode)
                .setOnCancelListener(cancelListener).create();
    }
}
