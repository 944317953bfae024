package com.valdator;

import android.content.DialogInterface;

/**
 * Passes the value captured when the dialog was built to access$5600.
 */
final
class SplashDialogListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;
    final String value;

    SplashDialogListener(ActivitySplash splash, String value)
    {
        this.splash = splash;
        this.value = value;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        ActivitySplash.access$5600(this.splash, this.value);
    }
}
