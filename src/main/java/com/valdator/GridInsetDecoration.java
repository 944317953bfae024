/*
 * Grid spacing for a list whose position 0 is a header, which gets no offsets. Grid items get left
 * and right insets by column plus bottom spacing, and positions in excludedPositions span full
 * width with only bottom spacing. Columns are counted after subtracting the excluded items that
 * countExcludedBefore estimates.
 */
package com.valdator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public final class GridInsetDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private ArrayList<Integer> excludedPositions;

    public GridInsetDecoration(int spanCount, int spacing, ArrayList<Integer> excludedPositions) {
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
        	if (position > 0) {
		        // Shifted back by one because position 0 is the header: with spanCount 2, position
		        // 1 is column 0 and position 2 is column 1. Spacing 20 then gives column 0 left 20
		        // and right 10, and column 1 left 10 and right 20, in integer math.
		        int column = (position - countExcludedBefore(position)) % spanCount;
		        if(column>0)
		        	column--;
		        else
		        	column = spanCount-1;
		
		        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
		        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
		        outRect.bottom = spacing; // item bottom
        	}
        }else{
        	outRect.left = 0;
        	outRect.right = 0;
        	outRect.top = 0;
        	outRect.bottom = spacing;
        }
    }
    
    /**
     * Counts by index rather than by the stored values: it assumes the i-th excluded item sits at
     * i*spanCount+i-1, e.g. positions 2, 5 and 8 for spanCount 2, so position 6 gets 2.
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
