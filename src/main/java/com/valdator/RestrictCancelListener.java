/*
 * Cancel handler for the restriction dialog; it does nothing, so AppState.restrictAccepted keeps
 * the false value set by the dialog.
 */
package com.valdator;

import android.content.DialogInterface;

final class RestrictCancelListener implements DialogInterface.OnClickListener
{
    final RestrictDialog dialog;

    RestrictCancelListener(RestrictDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
