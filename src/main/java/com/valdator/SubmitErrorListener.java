/*
 * Handles a failed rating submission by showing the failure message and unlocking the form so the
 * user can retry.
 */
package com.valdator;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SubmitErrorListener implements Response.ErrorListener
{
    final RatingSubmitClickListener clickListener;

    SubmitErrorListener(RatingSubmitClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        AppHelper.getInstance().showMessage(clickListener.showListener.dialog.context, clickListener.showListener.dialog.context.getString(R.string.info), clickListener.showListener.dialog.context.getString(R.string.failed));

        // Hiding the progress bar clears the busy state, so the next OK tap is accepted again.
        clickListener.showListener.dialog.progressBar.setVisibility(View.GONE);

        clickListener.showListener.dialog.ratingBar.setEnabled(true);
        clickListener.showListener.dialog.titleInput.setEnabled(true);
        clickListener.showListener.dialog.commentInput.setEnabled(true);
    }
}
