/*
 * Handles a fresh page of news, fetched after the stored value for this cacheKey differed from the
 * server's. An empty body or the text "null" falls back to the page already cached for the current
 * offset. Otherwise it clears older files matching the page key's hash prefix, stores the page,
 * stores content under the key without an offset, and shows the page.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyFunctionVolley;

final class NewsCacheResponseListener implements Response.Listener {
    final NewsResponseListener parent;
    final String content;

    NewsCacheResponseListener(NewsResponseListener parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public final void onResponse(Object response) {
        String cacheResponse = (String) response;
        try {
            if (cacheResponse == null || cacheResponse.equals("null") || cacheResponse.length() <= 0) {
                String cacheResponse2 = AppHelper.getInstance().readCache(this.parent.task.activity,
                        AppState.stringTable[0] + AppState.stringTable[21] + this.parent.task.activity.cacheKey +
                                "-" + this.parent.task.activity.offset);
                this.parent.task.activity.showItems(cacheResponse2);
                return;
            }
            // Deletion runs before the write, so the newly written page is not itself removed.
            MyFunctionVolley.getInstance().deleteOldFiles(this.parent.task.activity.getFilesDir(), AppHelper.getInstance().hashKeyPrefix(
                    AppState.stringTable[0] + AppState.stringTable[21] + this.parent.task.activity.cacheKey
                            + "-" + this.parent.task.activity.offset));
            AppHelper.getInstance().writeCache(this.parent.task.activity, AppState.stringTable[0] + AppState.stringTable[21] + this.parent.task.activity.cacheKey +
                    "-" + this.parent.task.activity.offset, cacheResponse);
            // The value is stored only after the page is saved. If any earlier step throws,
            // content is not stored, and the next refresh will request the page again.
            AppHelper.getInstance().writeCache(this.parent.task.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + this.parent.task.activity.cacheKey, this.content);
            this.parent.task.activity.showItems(cacheResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
