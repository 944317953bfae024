/*
 * Expands the search action view when its button is clicked and fills it with
 * AppState.searchQuery, the last submitted query. Passing false to setQuery keeps the query from
 * being submitted again.
 */
package com.valdator;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final MenuItem item;
    final ActivityMain activity;
    final SearchView searchView;

    SearchButtonClickListener(ActivityMain activity, MenuItem item, SearchView searchView) {
        this.activity = activity;
        this.item = item;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View v) {
        MenuItemCompat.expandActionView(item);
        searchView.setQuery(AppState.searchQuery, false);
    }
}
