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
     * Holds the request URL, not the search text.
     */
    final String query;

    SearchResponseListener(SearchLoader loader, String query)
    {
        this.loader = loader;
        this.query = query;
    }

    public final void onResponse(Object object)
    {
        String response = (String) object;
        try
        {
            if (response != null && !response.equals("null") && response.length() > 0)
            {
                // The query is read when the reply arrives, so a newer query submitted meanwhile
                // changes the key.
                AppHelper.getInstance().writeCache(this.loader.activity, query + AppState.selectedPlaylistId.hashCode(), response);
                this.loader.activity.showItems(response);
            }
            else
            {
                // An empty or "null" reply falls back to the cache, which is passed on even if
                // empty.
                String cached = AppHelper.getInstance().readCache(this.loader.activity, query + AppState.selectedPlaylistId.hashCode());
                this.loader.activity.showItems(cached);
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }
}
