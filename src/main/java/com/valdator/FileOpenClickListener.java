/*
 * Click handler for ad rows that opens the URL captured at bind time in a web view; any exception
 * from opening is swallowed.
 */
package com.valdator;

import android.view.View;

final class FileOpenClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final String url;

    FileOpenClickListener(VideoListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppHelper.getInstance().openWebView(adapter.context, url);
        } catch (Exception e) {
        }
    }
}
