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
    final String cacheKey;

    SearchErrorListener(SearchLoader loader, String cacheKey)
    {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    public final void onErrorResponse(VolleyError volleyError)
    {
        String cached = AppHelper.getInstance().readCache(this.loader.activity, cacheKey);
        this.loader.activity.showItems(cached);
    }
}
