/*
 * Opens the store page for the YouTube package name, taken from resources, when the dialog's OK
 * button is pressed.
 */
package com.valdator;

import android.content.DialogInterface;

final class YoutubeInstallOkListener implements DialogInterface.OnClickListener{
	final ActivityDetailNews activity;
	
	YoutubeInstallOkListener(ActivityDetailNews activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppHelper.getInstance().openPlayStore(this.activity, this.activity.getString(R.string.youtube_package));
	}
}
