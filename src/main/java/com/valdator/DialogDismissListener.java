package com.valdator;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DetailDialogClickListener parent;

    DialogDismissListener(DetailDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // After dismissal, playYoutube runs only if AppState.restrictAccepted is set. Otherwise
        // dismissing does nothing.
        if (AppState.restrictAccepted) {
            parent.activity.playYoutube(parent.videoId);
        }
    }
}
