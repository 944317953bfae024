/*
 * When a favorite request fails, this restores the favorite icon from the cached value. The
 * context and the icon are reached through the owning FavoriteStatusCallback.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FavoriteErrorListener implements Response.ErrorListener {
    final FavoriteStatusCallback owner;
    final String keyPrefix;
    final String keySuffix;

    FavoriteErrorListener(FavoriteStatusCallback owner, String keyPrefix, String keySuffix) {
        this.owner = owner;
        this.keyPrefix = keyPrefix;
        this.keySuffix = keySuffix;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The key joins the two parts with the literal "fav", so "a" and "b" give "abfav".
        String cached = AppHelper.getInstance().readCache(owner.context, keyPrefix + keySuffix + "fav");
        ActivityDetailMovie.applyFavoriteState(cached, owner.icon);
    }
}
