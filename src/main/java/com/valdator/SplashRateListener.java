/*
 * Finishes the splash activity through AppHelper.finishActivity when a dialog button fires; the
 * button index is unused.
 */
package com.valdator;

import android.content.DialogInterface;

final
class SplashRateListener implements DialogInterface.OnClickListener
{
    final ActivitySplash splash;

    SplashRateListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AppHelper.getInstance().finishActivity(this.splash);
    }
}
