/*
 * Updates the gallery viewer's page indicator each time a page is selected. The scroll callbacks
 * do nothing.
 */
package com.valdator;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener{
	final ActivityGalleryViewer viewer;
	final ArrayList pages;

	GalleryPageChangeListener(ActivityGalleryViewer viewer, ArrayList pages){
		this.viewer = viewer;
		this.pages = pages;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// Positions start at zero, so the text shows one higher. Selecting position 2 of 5 pages
		// shows "3/5".
		this.viewer.pageIndicator.setText((position+1)+"/"+this.pages.size());
	}
}
