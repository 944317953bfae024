/*
 * For a position, looks up the home banner entry and opens its link in a web view. Type 1 reads
 * the top ads and type 2 the bottom ads.
 */
package com.valdator;

import cn.lightsky.infiniteindicator.b.a_2;

final class MainBannerSlideListener implements a_2{
	final ActivityMain activity;
	final int type;
	
	MainBannerSlideListener(ActivityMain activity, int type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void a(int position) {
		try{
			// Any type other than 1 or 2 leaves url empty.
			String url = "";
			switch (this.type){
			case 1:
				// getInDateEntry picks the entry by position. The link field is string table entry
				// 32, as in MainItemClickListener.
				url = AppHelper.getInstance().getInDateEntry(AppState.homeTopAds, position).getString(AppState.stringTable[32]);
				break;
			case 2:
				url = AppHelper.getInstance().getInDateEntry(AppState.homeBottomAds, position).getString(AppState.stringTable[32]);
				break;
			}
			
			AppHelper.getInstance().openWebView(this.activity, url);
		}
		catch(Exception ex){}
	}
}
