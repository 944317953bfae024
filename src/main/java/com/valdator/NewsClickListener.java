/*
 * Opens ActivityDetailNews for a tapped news row, passing the whole JSONObject as a JSON string
 * under stringTable[17]. Any exception from building or starting it is swallowed, so a failed tap
 * does nothing.
 */
package com.valdator;

import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

final class NewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final JSONObject item;

    NewsClickListener(NewsAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            HashMap<String, String> requestPostParams = new HashMap<>();
            requestPostParams.put(AppState.stringTable[17], this.item.toString());
            AppHelper.getInstance().startActivity(adapter.context, ActivityDetailNews.class, requestPostParams, false);
        } catch (Exception ignored) {
        }
    }
}
