/*
 * For a position, looks up the news detail banner entry and opens its link in a web view, the same
 * way MainBannerSlideListener does. Type 1 uses the top slide ads and type 2 the bottom ones.
 */
package com.valdator;

import cn.lightsky.infiniteindicator.b.a_2;

final class NewsBannerSlideListener implements a_2{
	final ActivityDetailNews activity;
	final int type;
	
	NewsBannerSlideListener(ActivityDetailNews activity, int type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void a(int position) {
		try{
			String url = "";
			// Any type other than 1 or 2 leaves url empty.
			switch (this.type){
			case 1:
				url = AppHelper.getInstance().getInDateEntry(AppState.newsDetailSlideTopAds, position).getString(AppState.stringTable[32]);
				break;
			case 2:
				url = AppHelper.getInstance().getInDateEntry(AppState.newsDetailSlideBottomAds, position).getString(AppState.stringTable[32]);
				break;
			}
			
			AppHelper.getInstance().openWebView(this.activity, url);
		}
		catch(Exception ex){}
	}
}
