/*
 * Shows a push message as a system-level alert dialog, as a Runnable so it can be posted to a
 * thread that can show UI. Title and message are set only when non-empty. Action codes "1", "2"
 * and "3" get Cancel and View buttons, and View hands the action on through
 * NotificationViewListener. Every other code gets a single OK button.
 */
package com.valdator;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

final class NotificationRunnable implements Runnable
{
    final FCMMessagingService service;

    final Context context;
    final String title;
    final String message;
    final String actionCode;
    final String extra;

    NotificationRunnable(FCMMessagingService service, Context context, String title, String message, String actionCode, String extra)
    {
        this.service = service;

        this.context = context;
        this.title = title;
        this.message = message;
        this.actionCode = actionCode;
        this.extra = extra;
    }

    @Override
    public final void run()
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAlert);
            // Back cannot close it; one of the buttons must be tapped.
            builder.setCancelable(false);
            if (title != null && title.length() > 0)
            {
                builder.setTitle(title);
            }
            if (message != null && message.length() > 0)
            {
                builder.setMessage(message);
            }
            // A null actionCode throws here, and the catch below means no dialog is shown.
            if (!actionCode.equals("1") && !actionCode.equals("2") && !actionCode.equals("3"))
            {
                builder.setPositiveButton(service.getString(R.string.ok), new NotificationOkListener(this));
            }
            else
            {
                builder.setNegativeButton(R.string.cancel, new NotificationCancelListener(this));
                builder.setPositiveButton("View", new NotificationViewListener(this));
            }
            AlertDialog alertDialog = builder.create();
            // A system alert window lets the dialog appear from a non-activity context; without
            // overlay permission, show throws and the catch swallows it.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();

        }
        catch (Exception e)
        {
        }
    }
}
