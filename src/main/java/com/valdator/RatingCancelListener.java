/*
 * Cancel handler for the rating dialog; the empty body means the tap just closes the dialog.
 */
package com.valdator;

import android.content.DialogInterface;

final class RatingCancelListener implements DialogInterface.OnClickListener
{
    final RatingDialog dialog;

    RatingCancelListener(RatingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
