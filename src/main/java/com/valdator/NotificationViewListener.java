/*
 * Handles View on a notification dialog. It records the action code and extra value in AppState as
 * pending notification data, then sends a local "Notification" broadcast so a registered receiver
 * can act on it.
 */
package com.valdator;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

final class NotificationViewListener implements DialogInterface.OnClickListener
{
    final NotificationRunnable notification;

    NotificationViewListener(NotificationRunnable notification)
    {
        this.notification = notification;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        try
        {
            // The data is stored before the broadcast so it is in place when receivers run; a new
            // map replaces any earlier pending data.
            AppState.notificationPending = true;
            AppState.notificationData = new HashMap<String, String>();
            AppState.notificationData.put(AppState.stringTable[57], notification.actionCode);
            AppState.notificationData.put(AppState.stringTable[10], notification.extra);

            Intent swipeAll = new Intent("Notification");
            LocalBroadcastManager.getInstance(notification.service).sendBroadcast(swipeAll);
        }
        catch (Exception e)
        {
        }
    }
}
