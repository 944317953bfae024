/*
 * Stores a freshly fetched movie page and then shows it. For a usable body it clears old files for
 * the hashed page key and writes the page under "categoryId-playlistOffset". It then records
 * cacheKey, the check response that started the fetch, under the category id so MovieCheckListener
 * can match it next time. Finally it calls showMovieList. Any other body shows the cached page
 * instead.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.my.MyFunctionVolley;

import java.io.File;

final class MovieCacheWriteListener implements Response.Listener {
    final MovieCheckListener parent;
    final String cacheKey;

    MovieCacheWriteListener(MovieCheckListener parent, String cacheKey) {
        this.parent = parent;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onResponse(Object raw) {
        String response = (String) raw;
        // Exceptions from any step are caught and dropped, which can leave showMovieList uncalled.
        try {
            if (response != null && !response.equals("null") && response.length() > 0) {
                MyFunctionVolley functions = MyFunctionVolley.getInstance();
                File filesDir = parent.activity.getFilesDir();
                // The steps run in this order: deleteOldFiles on the hashed page key, then the
                // page write, then the category value.
                functions.deleteOldFiles(
                    filesDir,
                    AppHelper.getInstance().hashKeyPrefix(
                        AppState.stringTable[0] + AppState.stringTable[21]
                            + parent.activity.categoryId + "-" + parent.activity.playlistOffset));
                AppHelper.getInstance().writeCache(parent.activity,
                    AppState.stringTable[0] + AppState.stringTable[21]
                        + parent.activity.categoryId + "-" + parent.activity.playlistOffset,
                    response);
                // The category value is written after the page. So when MovieCheckListener later
                // finds a match, the page write has already happened.
                AppHelper.getInstance().writeCache(parent.activity,
                    AppState.stringTable[0] + AppState.stringTable[21] + parent.activity.categoryId,
                    cacheKey);
                parent.activity.showMovieList(response);
            } else {
                // An empty or "null" body falls back to the cached page, which may itself be null.
                String cached = AppHelper.getInstance().readCache(parent.activity,
                    AppState.stringTable[0] + AppState.stringTable[21]
                        + parent.activity.categoryId + "-" + parent.activity.playlistOffset);
                parent.activity.showMovieList(cached);
            }
        } catch (Exception ex) {
        }
    }
}
