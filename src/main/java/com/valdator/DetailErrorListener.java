/*
 * When the notification detail request fails, closes the waiting dialog that NotificationReceiver
 * showed, so it does not stay on screen.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DetailErrorListener implements Response.ErrorListener {
    final DelayedRequestRunnable parent;

    DetailErrorListener(DelayedRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onErrorResponse(VolleyError error1) {
        parent.dialog.dismiss();
    }
}
