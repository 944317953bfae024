package com.valdator;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class BaseEndlessScrollListener extends RecyclerView.OnScrollListener {
	public static String TAG = BaseEndlessScrollListener.class.getSimpleName();
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 1;
	// The current offset index of data you have loaded
	private int currentPage = 1;
	// The total number of items in the dataset after the last load
	private int previousTotal = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	private LinearLayoutManager layoutManager;
	int visibleItemCount;
	int totalItemCount;
	int firstVisibleItem;

	public BaseEndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		super.onScrolled(view, dx, dy);

		visibleItemCount = view.getChildCount();
		totalItemCount = layoutManager.getItemCount();
		firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

		// Loading clears only when the total grows by at least two past the last recorded total. A
		// single added item does not re-enable loading.
		if (loading && totalItemCount > previousTotal+1) {
			loading = false;
			previousTotal = totalItemCount;
		}

		// Example: with 20 items, 5 visible and the first visible at 14, 15 <= 15 triggers a load.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			// End has been reached
			currentPage = currentPage + 1;

			onLoadMore();

			// Set right after the call, so one batch triggers onLoadMore only once.
			loading = true;
		}
	}

	public abstract void onLoadMore();

}
