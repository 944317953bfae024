package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any request error only ends refreshing. No cached data is shown here.
 */
final class MainErrorListener2 implements Response.ErrorListener {
    final ActivityMain activity;

    MainErrorListener2(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        activity.stopRefreshingLater();
    }
}
