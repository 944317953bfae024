/*
 * Triggers loading of the next page of a category list when a downward scroll brings the last item
 * into view. It reads and writes state held on the ActivityCategory instance: flags that block
 * overlapping loads, the list and its adapter, the last query and the paging offset. A page comes
 * from the local cache when a usable entry exists. Otherwise it is requested over the network, and
 * CategoryNextPageListener and CategoryNextPageErrorListener handle the reply.
 */
package com.valdator;

import android.support.v7.widget.RecyclerView;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class CategoryScrollListener extends RecyclerView.OnScrollListener
{
    final ActivityCategory category;

    CategoryScrollListener(ActivityCategory category)
    {
        this.category = category;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int dx, int dy)
    {
        // Only downward scrolls count; upward or purely horizontal scrolls (dy of zero or less)
        // never start a load.
        if (dy > 0)
        {
            // Recycle view scrolling downwards...

            if (!category.endReached && !category.loading && !category.swipeRefresh.isRefreshing())
            {
                category.visibleItemCount = category.layoutManager.getChildCount();
                category.totalItemCount = category.layoutManager.getItemCount();
                category.firstVisibleItem = category.layoutManager.findFirstVisibleItemPosition();

                // Loads when the visible window reaches the end, e.g. 5 visible items starting at
                // position 15 with 20 items in total gives 20 >= 20.
                if (category.visibleItemCount + category.firstVisibleItem >= category.totalItemCount)
                {
                    // Marked before the request so later scroll events fail the loading check and
                    // cannot queue a second page.
                    ActivityCategory.markLoading(category);

                    try
                    {
                        // A null entry is appended as a placeholder row at the end of the list,
                        // and the adapter is told of the insert at that last index.
                        category.items.add(null);
                        category.adapter.notifyItemInserted(category.items.size() - 1);

                        // The key is two table prefixes, then the query, a dash and the offset;
                        // query "abc" at offset 20 ends in "abc-20".
                        String cacheId = AppState.stringTable[0] + AppState.stringTable[21] + category.lastQuery + "-" + category.offset;
                        String cachedData = AppHelper.readCache(category, cacheId);
                        // An empty result or the literal text "null" counts as a cache miss and
                        // falls through to the network request.
                        if (cachedData != null && cachedData.length() > 0 && !cachedData.equals("null"))
                        {
                            ActivityCategory.showNextPage(category, cachedData);
                        }
                        else
                        {
                            final Map<String, String> params = new HashMap<String, String>();
                            params.put(AppState.stringTable[4], category.lastQuery);
                            params.put(AppState.stringTable[16], category.offset + "");

                            MyNetworkRequest myRequest = MyNetworkRequest.getInstance();
                            myRequest.makeStringRequest(category, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15], null, params, new CategoryNextPageListener(this), new CategoryNextPageErrorListener(this), false);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
