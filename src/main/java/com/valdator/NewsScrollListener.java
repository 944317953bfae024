/*
 * Loads the next page of news when the user scrolls down to the end of the list. It copies the
 * layout manager's counts into the activity. When the last row is visible, it starts the load,
 * appends a null placeholder row, and either shows the page cached for the current offset or
 * requests it from the stringTable[15] endpoint.
 */
package com.valdator;

import android.support.v7.widget.RecyclerView;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class NewsScrollListener extends RecyclerView.OnScrollListener {
    final ActivityNews activity;

    NewsScrollListener(ActivityNews activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count, and none while the end is reached, a load is running or a
        // refresh is in progress.
        if (dy > 0 && !this.activity.endReached && !this.activity.loading && !this.activity.refreshLayout.isRefreshing()) {
            this.activity.visibleItemCount = this.activity.layoutManager.getChildCount();
            this.activity.totalItemCount = this.activity.layoutManager.getItemCount();
            this.activity.firstVisibleItem = this.activity.layoutManager.findFirstVisibleItemPosition();
            // Example: 5 visible rows starting at position 15 with 20 items gives 20 >= 20, so
            // loading starts. Starting at position 14 gives 19, and nothing happens.
            if (this.activity.visibleItemCount + this.activity.firstVisibleItem >= this.activity.totalItemCount) {
                this.activity.startLoadMore();
                try {
                    // A null entry, which NewsAdapter renders as a loading row.
                    this.activity.items.add(null);
                    this.activity.adapter.notifyItemInserted(this.activity.items.size() - 1);
                    String cacheResponse = AppHelper.getInstance().readCache(this.activity,
                            AppState.stringTable[0] + AppState.stringTable[21] + this.activity.cacheKey +
                                    "-" + this.activity.offset);
                    // A cached page for this offset skips the network. Empty or "null" text counts
                    // as no cache.
                    if (cacheResponse != null && cacheResponse.length() > 0 && !cacheResponse.equals("null")) {
                        this.activity.showMoreItems(cacheResponse);
                        return;
                    }
                    Map<String, String> requestPostParams = new HashMap<>();
                    requestPostParams.put(AppState.stringTable[4], this.activity.cacheKey);
                    requestPostParams.put(AppState.stringTable[16], this.activity.offset + "");
                    MyNetworkRequest.getInstance().makeStringRequest(this.activity,
                            AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15], null, requestPostParams,
                            new NewsLoadMoreResponseListener(this), new NewsLoadMoreErrorListener(this), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
