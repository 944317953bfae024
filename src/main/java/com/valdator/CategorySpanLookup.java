package com.valdator;

import android.support.v7.widget.GridLayoutManager;

/**
 * A full row uses AppState.columnCount spans. With 2 spans, for example, type 1 items sit two to a
 * row.
 */
final
class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup
{
    final ActivityCategory activity;

    CategorySpanLookup(ActivityCategory activity)
    {
        this.activity = activity;
    }

    public final int getSpanSize(int position)
    {
        // items other than the regular type take the whole row
        return activity.adapter.getItemViewType(position) != activity.adapter.viewTypeVideo ? AppState.columnCount : 1;
    }
}
