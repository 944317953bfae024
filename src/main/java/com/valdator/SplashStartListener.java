/*
 * Restarts the app from ActivitySplash through AppHelper.restartApp when a dialog button fires,
 * the same action as SplashGoListener.
 */
package com.valdator;

import android.content.DialogInterface;

final
class SplashStartListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;

    SplashStartListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AppHelper.getInstance().restartApp(this.splash, ActivitySplash.class);
    }
}
