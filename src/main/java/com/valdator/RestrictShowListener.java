/*
 * Once the restriction dialog is shown and its OK button exists, replaces that button's click
 * handler with RestrictOkClickListener, which records acceptance before closing.
 */
package com.valdator;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RestrictShowListener implements DialogInterface.OnShowListener
{
    final RestrictDialog dialog;

    RestrictShowListener(RestrictDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RestrictOkClickListener(this));
    }
}
