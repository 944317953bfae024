/*
 * Handles a successful load-more fetch. A usable page is cached under "categoryId-playlistOffset"
 * and appended to the movie list.
 */
package com.valdator;

import com.android.volley.Response;

final class LoadMoreResponseListener implements Response.Listener {
    final LoadMoreScrollListener parent;

    LoadMoreResponseListener(LoadMoreScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(Object raw) {
        String response = (String) raw;
        // Exceptions from caching or appending are caught and dropped.
        try {
            // Only a non-empty body other than "null" is cached and passed on. Otherwise
            // appendMovieList is not called.
            if (response != null && !response.equals("null") && response.length() > 0) {
                // The key uses playlistOffset as it is when the reply arrives. The page therefore
                // lands under the offset the activity holds at that moment.
                AppHelper.getInstance().writeCache(parent.activity,
                    AppState.stringTable[0] + AppState.stringTable[21]
                        + parent.activity.categoryId + "-" + parent.activity.playlistOffset,
                    response);
                parent.activity.appendMovieList(response);
            }
        } catch (Exception ex) {
        }
    }
}
