/*
 * Reapplies the immersive flags that enableImmersiveMode set whenever the system reports the
 * fullscreen flag cleared, as when the bars are shown; while the flag is still set, nothing
 * happens.
 */
package com.valdator;

import android.view.View;

final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
	final AppHelper appHelper;
	final View view;
	ImmersiveModeListener(final AppHelper appHelper, final View view){
		this.appHelper = appHelper;
		this.view = view;
	}
	
	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}						
	}

}
