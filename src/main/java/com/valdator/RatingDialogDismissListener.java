package com.valdator;

import android.content.DialogInterface;

/**
 * On dismiss, resets the rating only while AppState.ratingSubmitted is set.
 */
final class RatingDialogDismissListener implements DialogInterface.OnDismissListener{
	final FacebookProfileCallback parent;
	
	RatingDialogDismissListener(FacebookProfileCallback parent){
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (AppState.ratingSubmitted){
			parent.adapter.userRating = 0;
			// Rebinds the rows so they show the reset rating.
			parent.adapter.notifyDataSetChanged();
		}
	}
}
