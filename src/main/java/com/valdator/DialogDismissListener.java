package com.valdator;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DetailDialogClickListener parent;

    DialogDismissListener(DetailDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // After dismissal, access$6700 runs only if AppState.hasLoaded is set. Otherwise
        // dismissing does nothing.
        if (AppState.hasLoaded) {
            ActivityDetailMovie.access$6700(parent.activity, parent.fallbackId);
        }
    }
}
