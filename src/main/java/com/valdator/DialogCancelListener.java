/*
 * Negative-button handler for a detail-screen dialog; onClick is empty, so the button only closes
 * the dialog and nothing else runs.
 */
package com.valdator;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ActivityDetailMovie activity;

    DialogCancelListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
