package com.valdator;

import android.support.v7.widget.SearchView;

final
class SearchScreenQueryListener implements SearchView.OnQueryTextListener
{
    final ActivitySearch activity;

    SearchScreenQueryListener(ActivitySearch activity)
    {
        this.activity = activity;
    }

    /**
     * The query is stored before startRefresh because SearchLoader reads it from AppState.
     */
    public final boolean onQueryTextSubmit(String query)
    {
        AppState.searchQuery = query;
        this.activity.startRefresh();

        // False lets SearchView carry on with its default submit handling.
        return false;
    }

    public final boolean onQueryTextChange(String newText)
    {
        // Typing triggers nothing; only a submit starts a search.
        return true;
    }
}
