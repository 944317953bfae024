/*
 * Handles the search box: submitting stores the query, collapses the search item and opens
 * ActivitySearch, while text changes are reported as handled and otherwise ignored.
 */
package com.valdator;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MenuItem item;
    final ActivityMain activity;

    SearchQueryListener(ActivityMain activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // ActivitySearch gets the query through AppState.searchQuery, because no extras
        // are passed.
        AppState.searchQuery = query;
        MenuItemCompat.collapseActionView(item);
        AppHelper.getInstance().startActivity(activity, ActivitySearch.class, null, false);
        // Returning false leaves the SearchView free to run its default submit handling after
        // this.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return true;
    }
}
