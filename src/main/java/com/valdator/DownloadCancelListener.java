/*
 * Handles the download dialog's Cancel button by stopping the transfer and deleting the partial
 * file through DownloadDialog.cancelDownload.
 */
package com.valdator;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener
{
    final DownloadDialog dialog;

    DownloadCancelListener(DownloadDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.cancelDownload();
    }
}
