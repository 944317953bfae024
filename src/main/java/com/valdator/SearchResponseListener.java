package com.valdator;

import com.android.volley.Response;

/**
 * Caches a usable search reply under URL plus query hash, then shows it.
 */
final
class SearchResponseListener implements Response.Listener
{
    final SearchLoader loader;
    /**
     * Holds the cache key, the request URL plus the hash of the query sent.
     */
    final String cacheKey;

    SearchResponseListener(SearchLoader loader, String cacheKey)
    {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    public final void onResponse(Object object)
    {
        String response = (String) object;
        try
        {
            if (response != null && !response.equals("null") && response.length() > 0)
            {
                // The key was taken when the request was sent, so a newer query submitted meanwhile
                // does not change it.
                AppHelper.getInstance().writeCache(this.loader.activity, cacheKey, response);
                this.loader.activity.showItems(response);
            }
            else
            {
                // An empty or "null" reply falls back to the cache, which is passed on even if
                // empty.
                String cached = AppHelper.getInstance().readCache(this.loader.activity, cacheKey);
                this.loader.activity.showItems(cached);
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }
}
