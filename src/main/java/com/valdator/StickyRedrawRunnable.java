/*
 * Redraw loop for StickyScrollView: it invalidates from the sticky view's top down to the scroll
 * position plus its height and top offset. It then reposts itself every 16 ms, whether or not a
 * sticky view is set.
 */
package com.valdator;

final class StickyRedrawRunnable implements Runnable {
	final StickyScrollView sticky;
	StickyRedrawRunnable(StickyScrollView sticky){
		this.sticky = sticky;
	}

	@Override
	public final void run() {
		if (sticky.stickyView != null) {
			int l = sticky.getLeftForView(sticky.stickyView);
			int t = sticky.getTopForView(sticky.stickyView);
			int r = sticky.getRightForView(sticky.stickyView);
			int b = (int) (sticky.getScrollY() + (sticky.stickyView.getHeight() + sticky.stickyViewTopOffset));
			sticky.invalidate(l, t, r, b);
		}

		sticky.postDelayed(this, 16);
	}
}
