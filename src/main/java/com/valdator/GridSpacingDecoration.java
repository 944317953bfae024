/*
 * Equal grid spacing: items get left and right insets by column, so every gap and both outer edges
 * come to spacing. The first row also gets top spacing, and every item gets bottom spacing.
 * Positions in excludedPositions become full-width rows with only bottom spacing, and later
 * columns are counted as if those rows were absent.
 */
package com.valdator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private ArrayList<Integer> excludedPositions;

    public GridSpacingDecoration(int spanCount, int spacing, ArrayList<Integer> excludedPositions) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.excludedPositions = excludedPositions;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        
        boolean excluded = false;
        if(excludedPositions!=null){
        	excluded = excludedPositions.contains(position);
        }
        
        if(excluded==false){
	        // With spanCount 3 and spacing 12, column 0 gets left 12 and right 4, column 1 gets 8
	        // and 8, and column 2 gets 4 and 12, so each gap is 4+8 = 12.
	        int column = (position - countExcludedBefore(position)) % spanCount;
	        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
	        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
	        // First row, after removing the excluded items counted before this position.
	        if (position - countExcludedBefore(position) < spanCount) { // top edge
	            outRect.top = spacing;
	        }
	        outRect.bottom = spacing; // item bottom
        }else{
        	outRect.left = 0;
        	outRect.right = 0;
        	outRect.top = 0;
        	outRect.bottom = spacing;
        }
    }
    
    /**
     * Counts by index rather than by the stored positions, assuming the i-th excluded item is at
     * i*spanCount+i-1, e.g. positions 3, 7 and 11 for spanCount 3.
     */
    private int countExcludedBefore(int position){
        int excludedCount = 0;
        if(excludedPositions!=null){
        	for(int i=1;i<=excludedPositions.size();i++){
        		if(((i*spanCount)+(i-1))<position)
        			excludedCount++;
        	}
        }
    	return excludedCount;
    }
}
