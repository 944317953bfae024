/*
 * Volley error callback with an empty body, so a failed background request leaves the list
 * unchanged and shows the user nothing.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    final VideoListAdapter adapter;

    SilentErrorListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
