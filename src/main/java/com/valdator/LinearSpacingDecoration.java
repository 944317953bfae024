/*
 * Horizontal item spacing: every item gets spacing on its left and the last adapter item also on
 * its right, so the gaps between items and at both ends equal spacing.
 */
package com.valdator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public LinearSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    	outRect.left = spacing;
    	if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount()-1) {
    		outRect.right = spacing;
    	}
    }
}
