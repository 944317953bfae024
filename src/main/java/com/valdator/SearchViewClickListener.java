/*
 * Expands the search action view on click and fills it with the last query from AppState. Passing
 * false to setQuery sets the text without submitting it again.
 */
package com.valdator;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

final
class SearchViewClickListener implements View.OnClickListener
{
    final ActivitySearch activity;
    final MenuItem item;
    final SearchView searchView;

    SearchViewClickListener(ActivitySearch activity, MenuItem item, SearchView searchView)
    {
        this.activity = activity;
        this.item = item;
        this.searchView = searchView;
    }

    public final void onClick(View view)
    {
        MenuItemCompat.expandActionView(this.item);
        this.searchView.setQuery(AppState.searchQuery, false);
    }
}
