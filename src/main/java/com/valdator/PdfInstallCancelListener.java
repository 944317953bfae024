/*
 * Cancel button of the missing-PDF-viewer dialog; onClick is empty, so cancelling only closes the
 * dialog and nothing is opened.
 */
package com.valdator;

import android.content.DialogInterface;

final class PdfInstallCancelListener implements DialogInterface.OnClickListener {
    final VideoListAdapter adapter;

    PdfInstallCancelListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
