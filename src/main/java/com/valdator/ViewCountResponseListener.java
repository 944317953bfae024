/*
 * Volley success callback for one card's view-count request. A non-empty body is cached under the
 * item key plus "count" and then shown. A null or empty body falls back to the cached value. In
 * both cases VideoGridAdapter.updateViewCount decides whether the TextView still belongs to this
 * position.
 */
package com.valdator;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;

final class ViewCountResponseListener implements Response.Listener
{
    final VideoGridAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    ViewCountResponseListener(final VideoGridAdapter adapter, final String key, final TextView view, final int position) {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onResponse(final Object o) {
        final String s = (String)o;
        if (s != null && s.length() > 0) {
            final Context context = ViewCountResponseListener.this.adapter.context;
            AppHelper.writeCache(context, ViewCountResponseListener.this.key + "count", s);
            ViewCountResponseListener.this.adapter.updateViewCount(s, ViewCountResponseListener.this.view, ViewCountResponseListener.this.position);
        }
        else {
            final Context context2 = ViewCountResponseListener.this.adapter.context;
            final String cache = AppHelper.readCache(context2, ViewCountResponseListener.this.key + "count");
            ViewCountResponseListener.this.adapter.updateViewCount(cache, ViewCountResponseListener.this.view, ViewCountResponseListener.this.position);
        }
    }
}
