package com.valdator;

import android.view.View;

import org.json.JSONObject;

/**
 * Shares the movie's title and its YouTube link.
 */
final class ShareClickListener implements View.OnClickListener{
	final ActivityDetailMovie activity;
	final JSONObject item;
	
	ShareClickListener(ActivityDetailMovie activity, JSONObject item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		try{
			// The url field holds a YouTube video id.
			AppHelper.getInstance().shareText(activity, item.getString(AppState.stringTable[11]), "https://www.youtube.com/watch?v="+item.getString(AppState.stringTable[32]));
		}
		catch(Exception e) {}
	}
}
