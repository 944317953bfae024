/*
 * Positive-button handler for showDialog: when built with finishActivity true, a click finishes
 * the activity in context with a fade; otherwise the click only lets the dialog close.
 */
package com.valdator;

import android.content.Context;
import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	final AppHelper appHelper;
	final boolean finishActivity;
	final Context context;
	DialogCloseListener(final AppHelper appHelper, final boolean finishActivity, final Context context){
		this.appHelper = appHelper;
		this.finishActivity = finishActivity;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(finishActivity)
			AppHelper.finishActivity(context);
		
	}
}
