/*
 * Finishes the splash activity through AppHelper.finishActivity when a dialog button fires, the
 * same action as SplashRateListener.
 */
package com.valdator;

import android.content.DialogInterface;

final
class SplashRetryListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;

    SplashRetryListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AppHelper.getInstance().finishActivity(this.splash);
    }
}
