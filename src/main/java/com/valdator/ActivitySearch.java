/*
 * Runs the search screen. onCreate sets up the toolbar, swipe refresh and a grid, then posts a
 * SearchLoader. showItems takes a JSON reply, replaces the grid contents, shows emptyView with the
 * query when the array is empty, and creates the adapter and span lookup on first use. The options
 * menu shows AppState.searchQuery in an expanded SearchView and hands new submissions to
 * SearchScreenQueryListener.
 */
package com.valdator;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows search results for AppState.searchQuery in a grid AppState.columnCount columns
 * wide.
 */
public class ActivitySearch extends ActivityController {
	RecyclerView recyclerView;	
    SwipeRefreshLayout refreshLayout;
	GridLayoutManager layoutManager;
    VideoGridAdapter adapter;
    TextView emptyView;
    boolean destroyed;
    ArrayList<JSONObject> items = new ArrayList<JSONObject>();

	/**
	 * An array with entries hides emptyView. An empty one leaves items empty and shows the
	 * no-results text formatted with AppState.searchQuery, and text that is not a JSON array falls
	 * to the catch.
	 */
	final void showItems(String json) {
		if (!destroyed) {
			try {
	            items.clear();
	            JSONArray jsonArray = new JSONArray(json);
	            if (jsonArray.length()>0) {
	            	emptyView.setVisibility(View.GONE);
		            for (int i = 0; i < jsonArray.length(); i++) {
		                JSONObject jsonObject = jsonArray.getJSONObject(i);
		                items.add(jsonObject);
		            }
	            }
	            else {
	            	emptyView.setText(getString(R.string.no_content_search, AppState.searchQuery));
	            	emptyView.setVisibility(View.VISIBLE);
	            }
	            // The span lookup is attached together with the first adapter, so it is set only
	            // once.
	            if (adapter==null) {
					adapter = new VideoGridAdapter(this, items);
					recyclerView.setAdapter(adapter);
					layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));
	            }
	            else 
	            	adapter.notifyDataSetChanged();
			}
	        catch (Exception e) {
	            e.printStackTrace();
	            // items was cleared above, so the grid is told even when the reply does not parse.
	            if (adapter!=null)
	            	adapter.notifyDataSetChanged();
	        }
	        finally {
	            refreshLayout.setRefreshing(false);
	        }
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_search);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    refreshLayout = findViewById(R.id.swipeRefresh);
		    refreshLayout.setColorSchemeResources
		    (R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
		    refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
		    recyclerView = findViewById(R.id.recycler_view);	         
		    recyclerView.setHasFixedSize(true);
	        layoutManager = new GridLayoutManager
	        (this, AppState.columnCount);
	        recyclerView.setLayoutManager(layoutManager); 
	        // Passes the same AppState.columnCount as the grid, plus the margin10 dimension in
	        // pixels.
	        recyclerView.addItemDecoration(new GridSpacingDecoration
	        (AppState.columnCount, getResources().getDimensionPixelSize(R.dimen.margin10), null));
			emptyView = findViewById(R.id.tvNoContent);
		}
        catch (Exception e) { }
        // Unlike the other list screens, the refresh here is posted unconditionally, outside the
        // try.
        startRefresh();
    }
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// showItems ignores replies once this is set.
		destroyed = true;
	}	
	
    final void startRefresh() {
        // Posted to the UI thread's queue, so from onCreate the SearchLoader runs after onCreate
        // returns.
        refreshLayout.post(new SearchLoader(this));
    }
    
	/** 
	* Sets up the action bar search widget with the current query.
	*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
    	MenuItem searchItem = menu.findItem(R.id.action_search);
    	SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    	SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    	if (searchView!=null) {
    	    // Assumes current activity is the searchable activity
    		searchView.setSearchableInfo
            (searchManager.getSearchableInfo(getComponentName()));
    		// The widget is expanded before the query is filled in. setQuery with false only sets
    		// the text without submitting it, and clearFocus keeps the keyboard from opening.
    		MenuItemCompat.expandActionView(searchItem);
    		searchView.setQuery(AppState.searchQuery, false);
    		searchView.clearFocus();
	        searchView.setOnSearchClickListener(new SearchViewClickListener(this, searchItem, searchView));
			searchView.setOnQueryTextListener(new SearchScreenQueryListener(this));
    	}
        return true;
    }
    
    /** 
     * Handles the action bar's back and search items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's search button
	        case R.id.action_search:
	            // The click is consumed with no further action here.
	            return true;
	        // Respond to the action bar's back button
	        case android.R.id.home:
	        	// Back is routed through AppHelper.finishActivity instead of the default handling.
	        	AppHelper.getInstance().finishActivity(this);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }    
	
}
