/*
 * On click, opens or closes a detail view and a content view together and flips the arrow icon,
 * keeping the state as "0" or "1" in the clicked view's tag.
 */
package com.valdator;

import android.view.View;
import android.widget.ImageView;

final class ExpandToggleListener implements View.OnClickListener{
	final MovieListAdapter adapter;
	final View detailView;
	final View contentView;
	final ImageView arrowIcon;
	
	ExpandToggleListener(MovieListAdapter adapter, View detailView, View contentView, ImageView arrowIcon){
		this.adapter = adapter;
		this.detailView = detailView;
		this.contentView = contentView;
		this.arrowIcon = arrowIcon;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag must be set before the first click, or this line throws. Any tag other than "0"
		// counts as expanded, so the click collapses.
		String currCollapse = view.getTag().toString();

		if (currCollapse.equals("0")){
			view.setTag("1");
			detailView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			arrowIcon.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
		}
		else{
			view.setTag("0");
			detailView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			arrowIcon.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
		}
	}
}
