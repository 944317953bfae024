/*
 * Registers again through FcmRegistrar whenever Firebase reports a refreshed instance ID token.
 */
package com.valdator;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
	@Override
	public final void onTokenRefresh(){
		FcmRegistrar.getInstance().register(this);
	}
}
