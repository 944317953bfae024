/*
 * On a failed count request, shows whatever count is cached under the video id plus "count". The
 * captured view and position let updateViewCount skip a row that has since been rebound.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final
class PlaylistCountErrorListener implements Response.ErrorListener
{
    final PlaylistAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    PlaylistCountErrorListener(PlaylistAdapter adapter, String key, TextView view, int position)
    {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        String count = AppHelper.getInstance().readCache(this.adapter.context, key + "count");
        this.adapter.updateViewCount(count, view, position);
    }
}
