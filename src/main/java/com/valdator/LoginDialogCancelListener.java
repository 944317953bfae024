/*
 * Does nothing when the login dialog's cancel button is pressed, so the dialog just closes and no
 * login starts.
 */
package com.valdator;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener{
	final LoginGateClickListener parent;
	
	LoginDialogCancelListener(LoginGateClickListener parent){
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
