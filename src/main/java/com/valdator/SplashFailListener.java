package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path that shares access$5500 with SplashUpdateErrorListener.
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
        ActivitySplash.access$5500(this.splash);
    }
}
