/*
 * Is bound directly to the splash activity. Any request failure, whatever its VolleyError, falls
 * back to ActivitySplash.loadCachedOption.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path that shares loadCachedOption with SplashConfigErrorListener.
 */
final
class SplashErrorListener implements Response.ErrorListener
{
    final ActivitySplash splash;

    SplashErrorListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        ActivitySplash.loadCachedOption(this.splash);
    }
}
