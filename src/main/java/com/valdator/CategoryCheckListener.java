/*
 * Handles the answer to a category check. Any response other than "-1" is compared with the value
 * cached under the search query's key. When the cached value is missing or different, the page is
 * fetched. When it matches, the page cached under "lastQuery-offset" is shown directly. All values
 * are read from the activity held by the shared CategoryState, and the response is passed on to
 * CategoryResponseListener with the fetch.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class CategoryCheckListener implements Response.Listener {
    final CategoryState state;

    CategoryCheckListener(CategoryState state) {
        this.state = state;
    }

    @Override
    public final void onResponse(Object raw) {
        // The cast expects the request to deliver a String, and a null response makes the equals
        // call below throw.
        String response = (String) raw;
        // On "-1" nothing happens: there is no request and no showFirstPage call.
        if (!response.equals("-1")) {
            String hkey = AppHelper.getInstance().readCache(state.activity,
                AppState.stringTable[0] + AppState.stringTable[21] + state.activity.lastQuery);
            // Example: a cached "abc" against a response "abd" starts a fetch, and a cached "abc"
            // against "abc" uses the cache. An empty cached value always fetches.
            if (hkey == null || hkey.length() == 0 || !hkey.equals(response)) {
                @SuppressWarnings("rawtypes")
                Map body = new HashMap<>();
                // The body sends the query and the paging offset, with the offset turned into
                // text.
                body.put(AppState.stringTable[4], state.activity.lastQuery);
                body.put(AppState.stringTable[16], state.activity.offset + "");
                MyNetworkRequest.getInstance().makeStringRequest(
                    state.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15],
                    response,
                    body,
                    new CategoryResponseListener(this, response),
                    new CategoryErrorListener(this),
                    false);
            } else {
                // The page key adds "-" and the offset to the query key, so query "x" at offset 20
                // reads the entry for "x-20".
                String cached = AppHelper.getInstance().readCache(state.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + state.activity.lastQuery + "-" + state.activity.offset);
                ActivityCategory.showFirstPage(state.activity, cached);
            }
        }
    }
}
