/*
 * Handles a tap on an ad row by opening the link captured at bind time in a web view, using the
 * adapter's context; any exception from opening it is caught and ignored.
 */
package com.valdator;

import android.view.View;

final
class PlaylistAdClickListener implements View.OnClickListener
{
    final PlaylistAdapter adapter;
    final String url;

    PlaylistAdClickListener(PlaylistAdapter adapter, String url)
    {
        this.adapter = adapter;
        this.url = url;
    }

    public final void onClick(View view)
    {
        try
        {
            AppHelper.getInstance().openWebView(this.adapter.context, this.url);
        }
        catch (Exception ignored)
        {
        }
    }
}
