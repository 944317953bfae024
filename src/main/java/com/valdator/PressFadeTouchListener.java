/*
 * Dims the target view to half opacity on touch down and restores it on up or cancel; returning
 * false leaves the event to the view's own click handling.
 */
package com.valdator;

import android.view.MotionEvent;
import android.view.View;

final class PressFadeTouchListener implements View.OnTouchListener {
	final AppHelper appHelper;
	final View view;
	PressFadeTouchListener(final AppHelper appHelper, final View view){
		this.appHelper = appHelper;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
	    {
	        case MotionEvent.ACTION_DOWN:
	        	AppHelper.setViewAlpha(view , 0.5f);
	        	break;
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	        	AppHelper.setViewAlpha(view, 1.0f);
	            break;
	    }
		return false;
	}
}
