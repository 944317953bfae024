/*
 * Opens a banner's link in a web view from the adapter's context when its row is tapped. A failure
 * is swallowed and the tap does nothing.
 */
package com.valdator;

import android.view.View;

final class NewsUrlClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final String url;

    NewsUrlClickListener(NewsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppHelper.getInstance().openWebView(adapter.context, url);
        } catch (Exception ignored) {
        }
    }
}
