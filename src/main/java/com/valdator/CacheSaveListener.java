/*
 * Completes a category page request made by CacheLoadListener. A usable page clears old files for
 * the same key-offset name and is written under key-offset. The first response, kept in
 * this.response, is stored under the bare key for the next comparison, and then the page is shown.
 * Otherwise the cached key-offset page is shown.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyFunctionVolley;

final class CacheSaveListener implements Response.Listener {
    final String response;
    final CacheLoadListener parent;

    CacheSaveListener(CacheLoadListener parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onResponse(Object response1) {
        String responseString = (String) response1;
        try {
            // Null, empty or the literal "null" count as no data.
            if (responseString != null && !responseString.equals("null") && responseString.length() > 0) {
                // The cleanup uses the hashed prefix of the same key-offset name that writeCache
                // uses on the next line.
                MyFunctionVolley.getInstance().deleteOldFiles(parent.activity.getFilesDir(), AppHelper.getInstance().hashKeyPrefix(AppState.stringTable[0] + AppState.stringTable[21] + parent.key + "-" + parent.activity.categoryOffsets.get(parent.index)));
                AppHelper.getInstance().writeCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.key + "-" + parent.activity.categoryOffsets.get(parent.index), responseString);
                AppHelper.getInstance().writeCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.key, response);
                ActivityMain.onCategoryLoaded(parent.activity, parent.index, responseString);
            } else {
                String backup = AppHelper.getInstance().readCache(parent.activity, AppState.stringTable[0] + AppState.stringTable[21] + parent.key + "-" + parent.activity.categoryOffsets.get(parent.index));
                ActivityMain.onCategoryLoaded(parent.activity, parent.index, backup);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
