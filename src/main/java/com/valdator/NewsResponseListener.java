/*
 * Decides where the first page of news comes from after the stringTable[3] request answers. A
 * reply of "-1" is dropped with no further call. Any other reply is compared with the value cached
 * under the prefixes plus cacheKey. A match reads the page cached for cacheKey and offset, and a
 * mismatch or missing value requests the page from the stringTable[15] endpoint.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class NewsResponseListener implements Response.Listener {
    final NewsRefreshTask task;

    NewsResponseListener(NewsRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;
        if (!response2.equals("-1")) {
            // The cached page is reused only while the stored value still matches the response
            String timeStamp = AppHelper.getInstance().readCache(this.task.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + this.task.activity.cacheKey);
            if (timeStamp == null || timeStamp.length() == 0 || !timeStamp.equals(response2)) {
                Map<String, String> requestPostParams = new HashMap<>();
                requestPostParams.put(AppState.stringTable[4], this.task.activity.cacheKey);
                // The offset is sent as a decimal string. The same offset later names the cache
                // entry, so both must refer to the same page.
                requestPostParams.put(AppState.stringTable[16], this.task.activity.offset + "");
                // The reply goes to NewsCacheResponseListener so it can be stored as the new value
                // once the page is saved.
                MyNetworkRequest.getInstance().makeStringRequest(this.task.activity,
                        AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15], response2,
                        requestPostParams, new NewsCacheResponseListener(this, response2), new NewsCacheErrorListener(this), false);
                return;
            }
            String cacheResponse = AppHelper.getInstance().readCache(this.task.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + this.task.activity.cacheKey +
                            "-" + this.task.activity.offset);
            this.task.activity.showItems(cacheResponse);
        }
    }
}
