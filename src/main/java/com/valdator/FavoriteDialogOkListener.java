package com.valdator;

import android.content.DialogInterface;

/**
 * OK closes the favorites screen.
 */
final class FavoriteDialogOkListener implements DialogInterface.OnClickListener{
	final ActivityFavorite activity;
	
	FavoriteDialogOkListener(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppHelper.getInstance().finishActivity(activity);
	}
}
