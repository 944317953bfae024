/*
 * Handles the view-count reply for one video row. A non-empty reply is cached under the id plus
 * "count" and then shown, while a null or empty reply falls back to the cached value.
 */
package com.valdator;

import android.widget.TextView;

import com.android.volley.Response;

final
class PlaylistCountListener implements Response.Listener
{
    final PlaylistAdapter adapter;
    final String key;
    final TextView view;
    final int position;

    PlaylistCountListener(PlaylistAdapter adapter, String key, TextView view, int position)
    {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
        this.position = position;
    }

    public final void onResponse(Object object)
    {
        String response = (String) object;
        if (response != null && response.length() > 0)
        {
            // Writing the cache first means the next bind of this row starts from this count.
            AppHelper.getInstance().writeCache(this.adapter.context, key + "count", response);
            this.adapter.updateViewCount(response, this.view, this.position);
        }
        else
        {
            String count = AppHelper.getInstance().readCache(this.adapter.context, key + "count");
            this.adapter.updateViewCount(count, this.view, this.position);
        }
    }
}
