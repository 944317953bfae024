package com.valdator;

import com.android.volley.Response;

/**
 * Drops null, empty or "null" replies. Otherwise it caches the value that was sent, not the reply,
 * then passes the reply to onCategoryResponse.
 */
final
class SplashUpdateResponseListener implements Response.Listener
{
    final SplashUpdateListener loader;

    final String value;

    SplashUpdateResponseListener(SplashUpdateListener loader, String value)
    {
        this.loader = loader;
        this.value = value;
    }

    public final void onResponse(Object response)
    {
        String jsonStr = (String) response;
        if (jsonStr != null && !jsonStr.equals("null") && jsonStr.length() > 0)
        {
            AppHelper.getInstance().writeCache(this.loader.splash, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[2], this.value);
            ActivitySplash.onCategoryResponse(this.loader.splash, jsonStr);
        }
    }
}
