/*
 * Handles the server's reply to a rating submission. Only the exact body "1" counts as success: it
 * shows the success message, sets AppState.ratingSubmitted and closes the dialog. Any other body
 * shows the failure message, and in both cases the form is unlocked afterwards.
 */
package com.valdator;

import android.view.View;

import com.android.volley.Response;

final class SubmitResponseListener implements Response.Listener<String>
{
    final RatingSubmitClickListener clickListener;

    SubmitResponseListener(RatingSubmitClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResponse(String response)
    {
        if (response.equals("1"))
        {
            AppHelper.getInstance().showMessage(clickListener.showListener.dialog.context, clickListener.showListener.dialog.context.getString(R.string.info), clickListener.showListener.dialog.context.getString(R.string.success_rate));
            AppState.ratingSubmitted = true;
            clickListener.showListener.dialog.dismiss();
        }
        else
        {
            AppHelper.getInstance().showMessage(clickListener.showListener.dialog.context, clickListener.showListener.dialog.context.getString(R.string.info), clickListener.showListener.dialog.context.getString(R.string.failed));
        }
        // Runs on success too, after dismiss, and clears the busy state that the submit listener
        // checks.
        clickListener.showListener.dialog.progressBar.setVisibility(View.GONE);

        clickListener.showListener.dialog.ratingBar.setEnabled(true);
        clickListener.showListener.dialog.titleInput.setEnabled(true);
        clickListener.showListener.dialog.commentInput.setEnabled(true);
    }
}
