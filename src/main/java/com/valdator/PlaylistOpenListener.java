/*
 * On click, opens the playlist screen when the item has a playlist id. Otherwise it resets the
 * detail adapter's per-movie state and shows the item as the current movie.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final class PlaylistOpenListener implements View.OnClickListener{
	final MovieListAdapter adapter;
	final JSONObject json;
	
	PlaylistOpenListener(MovieListAdapter adapter, JSONObject json){
		this.adapter = adapter;
		this.json = json;
	}

	@Override
	public final void onClick(View view) {
		try{
			HashMap<String, String> maps = new HashMap<String, String>();
			// The item JSON is passed as text in the map given to startActivity.
			maps.put(AppState.stringTable[17], this.json.toString());

			String playlistID = this.json.getString(AppState.stringTable[46]);
			if (playlistID != null && playlistID.length()>0){
				// The item is also stored in AppState.selectedVideo before the playlist screen
				// starts.
				AppState.selectedVideo = this.json;

				AppHelper.getInstance().startActivity(adapter.context, ActivityPlaylist.class, maps, false);
			}
			else{
				// These fields are reset before setMovie, so the new movie starts with a first
				// load and carries none of the last movie's rating, count or header holder.
				adapter.firstLoad = true;
				adapter.cachedHeaderHolder = null;
				adapter.userRating = 0;
				adapter.viewCount = -1;
				ActivityDetailMovie.favoriteState = -1;
				((ActivityDetailMovie)adapter.context).setMovie(this.json);
			}
		}
		catch(Exception ex){}
	}
}
