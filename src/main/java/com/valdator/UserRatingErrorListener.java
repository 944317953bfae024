/*
 * Handles a failed load of the user's earlier rating by unlocking the form with no message, so the
 * user can still rate from an empty form.
 */
package com.valdator;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserRatingErrorListener implements Response.ErrorListener
{
    final RatingDialog dialog;

    UserRatingErrorListener(RatingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {

        dialog.progressBar.setVisibility(View.GONE);

        dialog.ratingBar.setEnabled(true);
        dialog.titleInput.setEnabled(true);
        dialog.commentInput.setEnabled(true);
    }
}
