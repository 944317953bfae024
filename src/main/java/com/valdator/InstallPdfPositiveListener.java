/*
 * Install button of the missing-PDF-viewer dialog: it opens the store page for the package named
 * in the pdf_package string resource.
 */
package com.valdator;

import android.content.DialogInterface;

final class InstallPdfPositiveListener implements DialogInterface.OnClickListener {
    final VideoListAdapter adapter;

    InstallPdfPositiveListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.getInstance().openPlayStore(adapter.context, adapter.context.getString(R.string.pdf_package));
    }
}
