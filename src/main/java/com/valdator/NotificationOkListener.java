/*
 * OK handler for the notification dialog; its body is empty, so the tap only closes the dialog
 * through the usual AlertDialog dismissal.
 */
package com.valdator;

import android.content.DialogInterface;

final class NotificationOkListener implements DialogInterface.OnClickListener
{
    final NotificationRunnable notification;

    NotificationOkListener(NotificationRunnable notification)
    {
        this.notification = notification;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
