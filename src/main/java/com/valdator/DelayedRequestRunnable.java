package com.valdator;

import android.support.v7.app.AlertDialog;

import com.android.volley.my.MyNetworkRequest;

/**
 * Sends the whole AppState.notificationData map as request parameters. json is the type chosen in
 * NotificationReceiver and is passed on to the response handler.
 */
final class DelayedRequestRunnable implements Runnable {
    final String json;
    final AlertDialog dialog;
    final NotificationReceiver receiver;

    DelayedRequestRunnable(NotificationReceiver receiver, String json, AlertDialog dialog) {
        this.receiver = receiver;
        this.json = json;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            MyNetworkRequest.getInstance().makeStringRequest(
                    receiver.activity, AppState.stringTable[0] + AppState.stringTable[72],
                    null, AppState.notificationData, new DetailResponseListener(this),
                    new DetailErrorListener(this), false);
        } catch(Exception e) {

        }
    }
}
