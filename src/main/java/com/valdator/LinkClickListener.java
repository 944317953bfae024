/*
 * Opens the stored url when an ad card is clicked, using the adapter's context.
 */
package com.valdator;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final MovieListAdapter adapter;
    final String url;

    LinkClickListener(MovieListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // Any exception from openWebView is caught, and the click then has no effect.
        try {
            AppHelper.getInstance().openWebView(adapter.context, url);
        } catch (Exception ex) {
        }
    }
}
