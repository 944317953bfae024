/*
 * Dialog button listener that finishes the favorites activity through AppHelper; which button was
 * pressed and the dialog itself are ignored.
 */
package com.valdator;

import android.content.DialogInterface;

/**
 * Cancel closes the favorites screen.
 */
final class FavoriteCancelListener implements DialogInterface.OnClickListener{
	final ActivityFavorite activity;
	
	FavoriteCancelListener(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppHelper.getInstance().finishActivity(activity);
	}
}
