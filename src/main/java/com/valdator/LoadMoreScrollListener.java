/*
 * Loads the next page of a detail grid when the user scrolls to its end. It copies the grid's
 * layout counts into the activity, marks loading, and adds a null placeholder row. It then either
 * appends a cached page at once or requests it. LoadMoreResponseListener and LoadMoreErrorListener
 * finish the request.
 */
package com.valdator;

import android.support.v7.widget.RecyclerView;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ActivityDetailMovie activity;

    LoadMoreScrollListener(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count, and nothing loads while the list is complete or a load is
        // already running.
        if (dy > 0 && !activity.endReached && !activity.loadingMore) {
            activity.visibleItemCount = activity.gridLayoutManager.getChildCount();
            activity.totalItemCount = activity.gridLayoutManager.getItemCount();
            activity.firstVisibleItem = activity.gridLayoutManager.findFirstVisibleItemPosition();
            // Example: 10 visible rows from position 30 of 45 items give 40 < 45, so it returns.
            // From position 35 the sum reaches 45 and loading starts.
            if (activity.visibleItemCount + activity.firstVisibleItem < activity.totalItemCount) return;
            activity.markLoadingMore();
            try {
                // A null entry is what MovieListAdapter shows as a loading row. It is added before
                // appendMovieList runs on either branch.
                activity.movieList.add(null);
                activity.movieAdapter.notifyItemInserted(activity.movieList.size() - 1);
                String cached = AppHelper.getInstance().readCache(activity,
                    AppState.stringTable[0] + AppState.stringTable[21]
                        + activity.categoryId + "-" + activity.playlistOffset);
                // A cached page is used only if it is non-empty and not "null". Otherwise the page
                // is requested.
                if (cached != null && cached.length() > 0 && !cached.equals("null")) {
                    activity.appendMovieList(cached);
                } else {
                    // The request passes null where the check listeners pass their response value.
                    Map body = new HashMap<>();
                    body.put(AppState.stringTable[4], activity.categoryId);
                    body.put(AppState.stringTable[16], activity.playlistOffset + "");
                    MyNetworkRequest.getInstance().makeStringRequest(
                        activity,
                        AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15],
                        null,
                        body,
                        new LoadMoreResponseListener(this),
                        new LoadMoreErrorListener(this),
                        false);
                }
            } catch (Exception ex) {
            }
        }
    }
}
