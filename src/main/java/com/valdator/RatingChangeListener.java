/*
 * Updates the label beside the rating bar with a word for the chosen star count, reading strings
 * from the given context.
 */
package com.valdator;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    final RatingDialog dialog;
    final TextView ratingLabel;
    final Context context;

    RatingChangeListener(RatingDialog dialog, TextView ratingLabel, Context context)
    {
        this.dialog = dialog;
        this.ratingLabel = ratingLabel;
        this.context = context;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // The rating is truncated, e.g. 3.5 becomes 3 and shows the average label.
        int rate = (int)rating;
        // Values outside 0 to 5 match no case and leave the label as it was.
        switch(rate)
        {
            case 0:
                ratingLabel.setText(context.getString(R.string.unrated));
                break;
            case 1:
                ratingLabel.setText(context.getString(R.string.poor));
                break;
            case 2:
                ratingLabel.setText(context.getString(R.string.belowaverage));
                break;
            case 3:
                ratingLabel.setText(context.getString(R.string.average));
                break;
            case 4:
                ratingLabel.setText(context.getString(R.string.aboveaverage));
                break;
            case 5:
                ratingLabel.setText(context.getString(R.string.excellent));
                break;
        }
    }
}
