/*
 * Handles the first step of the stringTable[1] chain. A reply other than "-1" is posted back as
 * the body of a second request handled by SplashConfigResponseListener, while "-1" ends the chain
 * with no further call.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

final
class SplashConfigListener implements Response.Listener
{
    final ActivitySplash splash;

    SplashConfigListener(ActivitySplash splash)
    {
        this.splash = splash;
    }

    public final void onResponse(Object response)
    {
        final String option = (String) response;
        if (!option.equals("-1"))
        {
            MyNetworkRequest.getInstance().makeStringRequest(this.splash, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[1], option, new SplashConfigResponseListener(this, option), new SplashConfigErrorListener(this), true);
        }
    }
}
