package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed search, whatever is cached for the query sent is passed on.
 */
final
class SearchErrorListener implements Response.ErrorListener
{
    final SearchLoader loader;
    final String query;

    SearchErrorListener(SearchLoader loader, String query)
    {
        this.loader = loader;
        this.query = query;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        String cached = AppHelper.getInstance().readCache(this.loader.activity, query);
        this.loader.activity.showItems(cached);
    }
}
