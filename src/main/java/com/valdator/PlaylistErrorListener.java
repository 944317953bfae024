package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed data request ends in loadCachedItems, the same path as a "-1" id reply.
 */
final
class PlaylistErrorListener implements Response.ErrorListener
{
    final PlaylistIdListener outer;

    PlaylistErrorListener(PlaylistIdListener holder)
    {
        this.outer = holder;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        this.outer.owner.activity.loadCachedItems();
    }
}
