/*
 * Volley success callback that ignores the response body and asks the wrapped adapter to redraw
 * all of its rows.
 */
package com.valdator;

import com.android.volley.Response;

final class AdapterRefreshListener implements Response.Listener {
    final VideoListAdapter adapter;

    AdapterRefreshListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(Object response) {
        adapter.notifyDataSetChanged();
    }
}
