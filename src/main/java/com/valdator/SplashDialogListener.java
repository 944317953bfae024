package com.valdator;

import android.content.DialogInterface;

/**
 * Passes the value captured when the dialog was built to onCategoryResponse.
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
        ActivitySplash.onCategoryResponse(this.splash, this.value);
    }
}
