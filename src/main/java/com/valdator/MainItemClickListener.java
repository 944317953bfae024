/*
 * On click, opens the link stored in the item's JSON in a web view. If the field is missing,
 * getString throws into the catch and nothing opens.
 */
package com.valdator;

import android.view.View;

import org.json.JSONObject;

final class MainItemClickListener implements View.OnClickListener{
	final ActivityMain activity;
	final JSONObject json;
	
	MainItemClickListener(ActivityMain activity, JSONObject json){
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void onClick(View view) {
		try{
			String url = json.getString(AppState.stringTable[32]);
			AppHelper.getInstance().openWebView(this.activity, url);
		}
		catch(Exception ex){}
	}
}
