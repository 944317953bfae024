/*
 * Positive-button handler for NotificationReceiver's message dialog; onClick is empty, so the
 * button does nothing beyond the dialog's own handling.
 */
package com.valdator;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final NotificationReceiver receiver;

    DismissClickListener(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
