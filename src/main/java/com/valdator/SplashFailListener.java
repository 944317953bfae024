/*
 * Is bound directly to the splash activity. Any request failure, whatever its VolleyError, leads
 * to ActivitySplash.showOfflineDialog.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path that shares showOfflineDialog with SplashUpdateErrorListener.
 */
final
class SplashFailListener implements Response.ErrorListener
{
    final ActivitySplash splash;

    SplashFailListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        ActivitySplash.showOfflineDialog(this.splash);
    }
}
