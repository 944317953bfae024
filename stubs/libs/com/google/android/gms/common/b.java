// Stand-in for Google Play services' availability check: always available (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {
    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public int a(Context context) {
        return 0;
    }

    // Nothing is ever unavailable here, so no error is resolvable.
    public boolean a(int resultCode) {
        return false;
    }

    public Dialog a(Activity activity, int resultCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + resultCode)
                .setOnCancelListener(cancelListener).create();
    }
}
