/*
 * When a dialog button fires, passes the splash activity's own package name to
 * AppHelper.openPlayStore.
 */
package com.valdator;

import android.content.DialogInterface;

final
class SplashStoreListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;

    SplashStoreListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AppHelper.getInstance().openPlayStore(this.splash, this.splash.getPackageName());
    }
}
