/*
 * Dialog button handler that sends the user to the Play Store page of the package named by the
 * string resource pdf_package.
 */
package com.valdator;

import android.content.DialogInterface;

final class PdfInstallClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    PdfInstallClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.getInstance().openPlayStore(activity, activity.getString(R.string.pdf_package));
    }
}
