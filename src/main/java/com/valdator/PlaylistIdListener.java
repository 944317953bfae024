package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

/**
 * Handles the reply to the playlist id request. A "-1" reply goes to loadCachedItems; any other reply
 * is posted as the body of the data request.
 */
final
class PlaylistIdListener implements Response.Listener
{
    final PlaylistRefreshTask owner;

    PlaylistIdListener(PlaylistRefreshTask owner)
    {
        this.owner = owner;
    }

    public final void onResponse(Object object)
    {
        String response = (String) object;
        if (!response.equals("-1"))
        {
            // This URL is also the cache key under which PlaylistDataListener stores the id sent
            // here.
            MyNetworkRequest.getInstance().makeStringRequest(owner.activity, AppState.stringTable[0] + AppState.stringTable[21] + owner.activity.cacheFileName, response, new PlaylistDataListener(this, response), new PlaylistErrorListener(this), true);
        }
        else
        {
            owner.activity.loadCachedItems();
        }
    }
}
