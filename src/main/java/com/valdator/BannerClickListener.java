/*
 * Opens a detail screen when a slideshow banner is tapped: a(index) reads the slide at that index
 * from ActivityMain.slideshowItems, passes its JSON text as an extra under stringTable[17], and
 * sets AppState.selectedVideo before starting the chosen activity.
 */
package com.valdator;

import java.util.HashMap;

import org.json.JSONObject;

final class BannerClickListener implements cn.lightsky.infiniteindicator.b.a_2 {
    final ActivityMain activity;

    BannerClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int index) {
        // Any exception, such as an index outside slideshowItems or a JSON error, is swallowed and
        // nothing opens.
        try {
            JSONObject jsonObject = activity.slideshowItems.getJSONObject(index);
            HashMap<String, String> map = new HashMap<>();
            map.put(AppState.stringTable[17], jsonObject.toString());
            // A non-empty value under stringTable[46] opens ActivityPlaylist and sets the slide as
            // AppState.selectedVideo. Otherwise selectedVideo is cleared and ActivityDetailMovie
            // opens.
            if(jsonObject.has(AppState.stringTable[46])) {
                String playlistId = jsonObject.getString(AppState.stringTable[46]);
                // A null or empty value takes the same path as a missing key.
                if(playlistId == null || playlistId.length() <= 0) {
                    AppState.selectedVideo = null;
                    AppHelper.getInstance().startActivity(activity, ActivityDetailMovie.class, map, false);
                } else {
                    AppState.selectedVideo = jsonObject;
                    AppHelper.getInstance().startActivity(activity, ActivityPlaylist.class, map, false);
                }
            } else {
                AppState.selectedVideo = null;
                AppHelper.getInstance().startActivity(activity, ActivityDetailMovie.class, map, false);
            }
        } catch(Exception e) {

        }
    }
}
