/*
 * Keeps the SplashConfigListener that issued the request only to reach its splash activity, which
 * goes to the static loadCachedOption.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed stringTable[1] request ends in loadCachedOption.
 */
final
class SplashConfigErrorListener implements Response.ErrorListener
{
    final SplashConfigListener loader;

    SplashConfigErrorListener(SplashConfigListener loader)
    {
        this.loader = loader;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        ActivitySplash.loadCachedOption(this.loader.splash);
    }
}
