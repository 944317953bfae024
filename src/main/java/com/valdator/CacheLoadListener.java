/*
 * Handles the first response of a category row load by comparing it with the copy cached under the
 * bare key. If that copy differs or is absent, a page request is sent with the key and offset, and
 * CacheSaveListener or CacheErrorListener finishes it. If it matches, or the response is "-1", the
 * page cached under key-offset goes straight to ActivityMain.onCategoryLoaded.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class CacheLoadListener implements Response.Listener {
    final ActivityMain activity;
    final String key;
    /**
     * index selects the row in the activity's per-row lists, such as categoryOffsets.
     */
    final int index;


    CacheLoadListener(ActivityMain activity, String key, int index) {
        this.activity = activity;
        this.key = key;
        this.index = index;
    }

    @Override
    public final void onResponse(Object response1) {
        String response = (String) response1;
        if(!response.equals("-1")) {
            String previousContent = AppHelper.getInstance().readCache(activity, AppState.stringTable[0] + AppState.stringTable[21] + key);
            // The new response is not cached here; CacheSaveListener stores it only after the page
            // request returns usable data, so a failed request leaves the old value for the next
            // comparison.
            if(previousContent == null || previousContent.length() == 0 || !previousContent.equals(response)) {
                Map<String,String> map = new HashMap<>();
                map.put(AppState.stringTable[4], key);
                map.put(AppState.stringTable[16], "" + activity.categoryOffsets.get(index));
                MyNetworkRequest.getInstance().makeStringRequest(
                        activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15],
                        response, map, new CacheSaveListener(this, response),
                        new CacheErrorListener(this), false);
            } else {
                String content = AppHelper.getInstance().readCache(activity, AppState.stringTable[0] + AppState.stringTable[21] + key + "-" + activity.categoryOffsets.get(index));
                ActivityMain.onCategoryLoaded(activity, index, content);
            }
        } else {
            String backup = AppHelper.getInstance().readCache(activity, AppState.stringTable[0] + AppState.stringTable[21] + key + "-" + activity.categoryOffsets.get(index));
            ActivityMain.onCategoryLoaded(activity, index, backup);
        }
    }
}
