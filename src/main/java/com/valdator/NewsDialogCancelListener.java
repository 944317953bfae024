/*
 * Does nothing when the news dialog's negative button is pressed, so pressing it only closes the
 * dialog.
 */
package com.valdator;

import android.content.DialogInterface;

final class NewsDialogCancelListener implements DialogInterface.OnClickListener{
	final ActivityDetailNews activity;

	NewsDialogCancelListener(ActivityDetailNews activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
