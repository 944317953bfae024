/*
 * Falls back to the count cached under the video's key plus "count" when the count request fails,
 * and hands it to updateViewCount with the same view and position that a network reply would use.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GridViewCountErrorListener implements Response.ErrorListener
{
    final VideoGridAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    GridViewCountErrorListener(final VideoGridAdapter adapter, final String key, final TextView view, final int position) {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        final String cache = AppHelper.readCache(adapter.context, key + "count");
        adapter.updateViewCount(cache, view, position);
    }
}
