package com.valdator;

import android.support.v7.widget.GridLayoutManager;

final class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
	final ActivityFavorite activity;
	
	FavoriteSpanSizeLookup(ActivityFavorite activity){
		this.activity = activity;
	}

	@Override
	public final int getSpanSize(int position){
		// view type 1 takes a single column, every other type spans the full row
		switch (activity.adapter.getItemViewType(position)){
		case 1:
			return 1;
		}
		
		// A span size larger than the grid's span count is rejected by GridLayoutManager, so this
		// value must match the grid's span count.
		return AppState.columnCount;
	}
}
