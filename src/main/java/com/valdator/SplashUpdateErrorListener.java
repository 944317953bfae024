package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed stringTable[2] request ends in showOfflineDialog, not the loadCachedOption used for
 * stringTable[1].
 */
final
class SplashUpdateErrorListener implements Response.ErrorListener
{
    final SplashUpdateListener loader;

    SplashUpdateErrorListener(SplashUpdateListener loader)
    {
        this.loader = loader;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        ActivitySplash.showOfflineDialog(this.loader.splash);
    }
}
