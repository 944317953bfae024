/*
 * Runs one search round: it turns the refresh spinner on, then either posts AppState.searchQuery
 * to the search URL or, when offline, shows the cached reply. The cache key is handed to
 * SearchResponseListener and SearchErrorListener, so all three read and write the same entry.
 */
package com.valdator;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a search for AppState.searchQuery. The spinner is switched on first and switched
 * off here only when offline with no cache.
 */
final
class SearchLoader implements Runnable
{
    final ActivitySearch activity;

    SearchLoader(ActivitySearch activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.refreshLayout.setRefreshing(true);
            String url = AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[33];
            // For example, the query "cat" has hashCode 98262, giving the key url + "98262".
            // Different queries can share a hash and so a cache entry.
            String cacheKey = url + AppState.searchQuery.hashCode();
            if (AppHelper.getInstance().isNetworkConnected(activity))
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppState.stringTable[34], AppState.searchQuery);

                MyNetworkRequest.getInstance().makeStringRequest(activity, url, null, params, new SearchResponseListener(this, cacheKey), new SearchErrorListener(this, cacheKey), false);
            }
            else
            {
                String cached = AppHelper.getInstance().readCache(activity, cacheKey);
                // With no network, a non-empty cached reply is shown unchanged. Only when nothing
                // is cached does the spinner stop and the no-network dialog appear.
                if (cached != null && cached.length() > 0)
                {
                    activity.showItems(cached);
                }
                else
                {
                    activity.refreshLayout.setRefreshing(false);
                    AppHelper.getInstance().showDialog(activity, activity.getString(R.string.no_network), activity.getString(R.string.no_network_content), true);
                }
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }
}
