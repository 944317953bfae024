package com.valdator;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ActivityDetailMovie activity;

    GridSpanSizeLookup(ActivityDetailMovie activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        int viewType = activity.movieAdapter.getItemViewType(position);
        // A video takes one span. Header, loading and ad rows span all AppState.columnCount
        // columns.
        return viewType == activity.movieAdapter.TYPE_VIDEO ? 1 : AppState.columnCount;
    }
}
