/*
 * Loads the next page of one category row when BaseEndlessScrollListener calls onLoadMore. Unless
 * the row's end flag is set, a null placeholder is appended and announced to the row's adapter.
 * The key-offset page then comes from cache if present, or is requested with the key and offset,
 * and RowLoadMoreResponseListener or RowLoadMoreErrorListener handles the reply.
 */
package com.valdator;

import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.my.MyNetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class EndlessScrollListener extends BaseEndlessScrollListener {
    final ActivityMain activity;
    final int index;

    EndlessScrollListener(ActivityMain activity, LinearLayoutManager layoutManager, int index) {
        super(layoutManager);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onLoadMore() {
        if(!activity.endReachedFlags.get(index)) {
            // The placeholder goes at the end, so its position is the size minus one after the
            // add; with 10 items it lands at index 10.
            activity.categoryItemLists.get(index).add(null);
            activity.categoryAdapters.get(index).notifyItemInserted(activity.categoryItemLists.get(index).size() - 1);
            String json = AppHelper.getInstance().readCache(activity, AppState.stringTable[0] + AppState.stringTable[21] + activity.categoryKeys.get(index) + "-" + activity.categoryOffsets.get(index));
            if(json != null && json.length() > 0 && !json.equals("null")) {
                ActivityMain.onCategoryMoreLoaded(activity, index, json);
            } else {
                Map<String,String> map = new HashMap<>();
                map.put(AppState.stringTable[4], activity.categoryKeys.get(index));
                map.put(AppState.stringTable[16], "" + activity.categoryOffsets.get(index));
                MyNetworkRequest.getInstance().makeStringRequest(
                        activity, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[15],
                        null, map, new RowLoadMoreResponseListener(this),
                        new RowLoadMoreErrorListener(this), false);
            }
        }
    }
}
