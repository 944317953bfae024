/*
 * When the Graph profile request completes, opens the rating dialog with the item JSON and the
 * user's Facebook id, then hides the detail screen's loading indicator.
 */
package com.valdator;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback{
	final MovieListAdapter adapter;
	final JSONObject json;
	
	FacebookProfileCallback(MovieListAdapter adapter, JSONObject json){
		this.adapter = adapter;
		this.json = json;
	}

	@Override
	public final void onCompleted(JSONObject object, GraphResponse response) {
		try{
			// A null object skips the dialog, but the finally block still hides loading.
			// adapter.context must be an ActivityDetailMovie for that cast.
			if (object!=null){
				String id = object.getString("id");

				RatingDialog dialog = new RatingDialog(adapter.context, this.json, id);
				// This dismiss listener resets the adapter's user rating after a submitted rating.
				dialog.setOnDismissListener(new RatingDialogDismissListener(this));
				dialog.show();
			}
		}
		catch(Exception e) {}
		finally{
			((ActivityDetailMovie)adapter.context).hideLoading();
		}
	}
}
