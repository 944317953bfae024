/*
 * Fills the rating dialog with the user's earlier rating from a JSON reply, then unlocks the form
 * whatever the outcome.
 */
package com.valdator;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

final class UserRatingResponseListener implements Response.Listener<String>
{
    final RatingDialog dialog;

    UserRatingResponseListener(RatingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response)
    {
        try
        {
            // An empty body means there is nothing to fill; the form is still unlocked below.
            if (response.length() > 0)
            {
                JSONObject jsonResponse = new JSONObject(response);
                // All three entries are read before any input is set, so a missing entry or a
                // non-JSON body leaves every input as it was.
                int userRate = jsonResponse.getInt(AppState.stringTable[20]);
                String ratingTitle = jsonResponse.getString(AppState.stringTable[11]);
                String ratingComment = jsonResponse.getString(AppState.stringTable[19]);
                dialog.ratingBar.setRating(userRate);

                // Go to end of string
                dialog.titleInput.setText(ratingTitle);
                dialog.titleInput.setSelection(ratingTitle.length());

                // Set the comment
                dialog.commentInput.setText(ratingComment);
            }
        }
        catch (Exception e)
        {
        }

        dialog.progressBar.setVisibility(View.GONE);

        dialog.ratingBar.setEnabled(true);
        dialog.titleInput.setEnabled(true);
        dialog.commentInput.setEnabled(true);
    }
}
