/*
 * Restarts the app from ActivitySplash through AppHelper.restartApp when a dialog button fires,
 * ignoring the dialog and button index.
 */
package com.valdator;

import android.content.DialogInterface;

final
class SplashGoListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;

    SplashGoListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AppHelper.getInstance().restartApp(this.splash, ActivitySplash.class);
    }
}
