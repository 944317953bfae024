/*
 * Handles the data reply in the playlist refresh chain. A reply that is non-empty and not the text
 * "null" is shown through showItems, and any other reply is dropped.
 */
package com.valdator;

import com.android.volley.Response;

final
class PlaylistDataListener implements Response.Listener
{
    final PlaylistIdListener outer;
    final String response;

    PlaylistDataListener(PlaylistIdListener holder, String response)
    {
        this.outer = holder;
        this.response = response;
    }

    public final void onResponse(Object object)
    {
        String response1 = (String) object;
        if (response1 != null && !response1.equals("null") && response1.length() > 0)
        {
            // Caches the earlier id reply held in response, not the data reply, under the request
            // URL built from cacheFileName.
            AppHelper.getInstance().writeCache(this.outer.owner.activity, AppState.stringTable[0] + AppState.stringTable[21] + this.outer.owner.activity.cacheFileName, this.response);
            this.outer.owner.activity.showItems(response1);
        }
    }
}
