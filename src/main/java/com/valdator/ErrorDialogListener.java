package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorDialogListener implements Response.ErrorListener {
    final ActivityMain activity;

    ErrorDialogListener(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * On a request error, the total views cached under stringTable[50] are shown.
     */
    @Override
    public final void onErrorResponse(VolleyError error1) {
        String slideshow = AppHelper.getInstance().readCache(activity, AppState.stringTable[50]);
        ActivityMain.showViewCount(activity, slideshow);
    }
}
