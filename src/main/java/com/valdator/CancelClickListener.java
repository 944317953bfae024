/*
 * Dialog button handler with an empty onClick; the button does nothing beyond the dialog's own
 * handling.
 */
package com.valdator;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    CancelClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
