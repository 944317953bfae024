package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the refresh task's own request; it also ends in loadCachedItems.
 */
final
class PlaylistFailListener implements Response.ErrorListener
{
    final PlaylistRefreshTask owner;

    PlaylistFailListener(PlaylistRefreshTask owner)
    {
        this.owner = owner;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        this.owner.activity.loadCachedItems();
    }
}
