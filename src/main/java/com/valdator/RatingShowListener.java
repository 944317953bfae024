/*
 * Replaces the rating dialog's OK click handler once the dialog is shown, the first point where
 * getButton returns the button, so a tap submits without closing.
 */
package com.valdator;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RatingShowListener implements DialogInterface.OnShowListener
{
    final RatingDialog dialog;

    RatingShowListener(RatingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RatingSubmitClickListener(this));
    }
}
