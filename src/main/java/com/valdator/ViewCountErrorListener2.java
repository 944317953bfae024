package com.valdator;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Falls back to the cached count when the request fails, keeping the same position check.
 */
final class ViewCountErrorListener2 implements Response.ErrorListener
{
    final PlaylistAdapter2 adapter;
    final String key;
    final TextView view;
    final int position;

    ViewCountErrorListener2(final PlaylistAdapter2 playlistAdapter2, final String key, final TextView view, final int position) {
        this.adapter = playlistAdapter2;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        new StringBuilder().append(volleyError.getMessage()).append("==");
        final Context context = ViewCountErrorListener2.this.adapter.context;
        AppHelper.getInstance();
        // With nothing cached, readCache's result fails to parse and updateViewCount shows 0.
        final String cache = AppHelper.readCache(context, ViewCountErrorListener2.this.key + "count");
        ViewCountErrorListener2.this.adapter.updateViewCount(cache, ViewCountErrorListener2.this.view, ViewCountErrorListener2.this.position);
    }
}
