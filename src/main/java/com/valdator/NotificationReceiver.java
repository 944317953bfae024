/*
 * Shows the pending push notification held in AppState.notificationData. Its stringTable[57] value
 * picks one of two paths. One is a waiting dialog, followed one second later by
 * DelayedRequestRunnable fetching the detail. The other is a plain alert with the stored title and
 * message and an OK button.
 */
package com.valdator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

/**
 * Acts only on the first broadcast after AppState.notificationPending was set. Clearing the flag
 * makes later broadcasts no-ops until it is set again.
 */
final class NotificationReceiver extends BroadcastReceiver {
    final ActivityMain activity;

    NotificationReceiver(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(AppState.notificationPending) {
            AppState.notificationPending = false;
            // The type value is passed unchanged to DelayedRequestRunnable and is compared again
            // by DetailResponseListener.
            final String json = AppState.notificationData.get(AppState.stringTable[57]);
            if(json.equals("1") || json.equals("2") || json.equals("3")) {
                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTransparent);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.setView(activity.getLayoutInflater().inflate(R.layout.dialog_waiting, null));
                // The system alert window type lets the dialog appear above other windows; it
                // needs the matching overlay permission.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
                // The request is posted with a 1000 ms delay on a Handler of the current thread,
                // after the waiting dialog is already visible.
                new Handler().postDelayed(new DelayedRequestRunnable(this, json, dialog), 1000L);
            } else {
                AlertDialog.Builder build = new AlertDialog.Builder(context, R.style.DialogAlert);
                build.setCancelable(false);
                build.setTitle(AppState.notificationData.get(AppState.stringTable[11]));
                build.setMessage(AppState.notificationData.get(AppState.stringTable[73]));
                build.setPositiveButton(activity.getString(R.string.ok), new DismissClickListener(this));
                AlertDialog dialog = build.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        }
    }
}
