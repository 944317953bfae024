package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed stringTable[1] request ends in access$4700.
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
        ActivitySplash.access$4700(this.loader.splash);
    }
}
