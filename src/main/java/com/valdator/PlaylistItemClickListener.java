/*
 * Opens a playlist item on tap. Outside ActivityDetailMovie it starts that activity with the
 * item's JSON text under the stringTable[17] key. Inside it, the same screen reloads in place
 * through setMovie.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final
class PlaylistItemClickListener implements View.OnClickListener
{
    final PlaylistAdapter adapter;
    final JSONObject item;

    PlaylistItemClickListener(PlaylistAdapter adapter, JSONObject item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view)
    {
        try
        {
            // The check runs on the adapter's context, so the outcome depends on which activity
            // built the adapter.
            if (adapter.context instanceof ActivityDetailMovie)
            {
                // With no movieAdapter, a click inside ActivityDetailMovie does nothing.
                if (adapter.movieAdapter != null)
                {
                    // Resets the movieAdapter's state before setMovie loads the new item.
                    adapter.movieAdapter.firstLoad = true;
                    adapter.movieAdapter.cachedHeaderHolder = null;
                    adapter.movieAdapter.userRating = 0;
                    adapter.movieAdapter.viewCount = -1;
                    ActivityDetailMovie.favoriteState = -1;
                    ((ActivityDetailMovie)adapter.context).setMovie(item);
                }
            }
            else
            {
                // The item travels as its toString JSON text, taken from the object captured when
                // the row was bound.
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put(AppState.stringTable[17], item.toString());
                AppHelper.getInstance().startActivity(adapter.context, ActivityDetailMovie.class, map, false);
            }
        }
        catch (Exception e)
        {
        }
    }
}
