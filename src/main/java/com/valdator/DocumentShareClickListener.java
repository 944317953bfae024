/*
 * Share button handler for document rows: it builds a page link from the item's fields and passes
 * the title and the link to AppHelper.shareText.
 */
package com.valdator;

import android.view.View;

import org.json.JSONObject;

final class DocumentShareClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final JSONObject item;

    DocumentShareClickListener(VideoListAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            // This does nothing in mode "1"; the adapter also hides the share button in that mode.
            if (!adapter.mode.equals("1")) {
                String title = item.getString(AppState.stringTable[11]);
                String slug = item.getString(AppState.stringTable[4]);
                String videoId = item.getString(AppState.stringTable[10]);
                // The v= suffix is random hex built from the bits of a random double. For example,
                // 0.5 gives 3fe0000000000000, so each share gets its own query string.
                String url = AppState.stringTable[0] + AppState.stringTable[71] + slug + "-" + videoId + ".html?v="
                        + Long.toHexString(Double.doubleToLongBits(Math.random()));
                AppHelper.getInstance().shareText(adapter.context, title, url);
            }
        } catch (Exception e) {
        }
    }
}
