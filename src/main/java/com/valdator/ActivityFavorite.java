/*
 * Shows the current user's favorites in a grid. onCreate sets up the toolbar, pull-to-refresh and
 * a RecyclerView grid of AppState.columnCount columns. When online, it requests the Facebook
 * profile if an access token exists, or shows a login dialog if not. displayFavorites turns a JSON
 * array reply into grid rows, creating the adapter once and notifying it after that.
 * AppState.favoritesChanged is reset on create and checked on resume to trigger a reload.
 */
package com.valdator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFavorite extends ActivityController {
    VideoGridAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    ArrayList<JSONObject> favorites = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    TextView emptyView;
    CallbackManager callbackManager;
    /**
     * Set in onDestroy, so displayFavorites ignores replies that arrive after the screen is gone.
     */
    boolean destroyed;
    String facebookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
        setContentView(R.layout.activity_favorite);
        // Reset here so only changes made while this screen exists cause a reload in onResume.
        AppState.favoritesChanged = false;
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            swipeRefresh.setOnRefreshListener(new FavoriteRefreshListener(this));
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(this, AppState.columnCount);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(AppState.columnCount, getResources().getDimensionPixelSize(R.dimen.margin10), null));
            emptyView = (TextView) findViewById(R.id.tvNoContent);
        }catch (Exception ex){
        }
        // Offline, only a dialog is shown and nothing is requested.
        boolean connected = AppHelper.getInstance().isNetworkConnected((Context) this);
        if(connected) {
            if (AccessToken.getCurrentAccessToken() != null) {
                fetchProfile();
            }else{
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.DialogAlert);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.info));
                alertDialog.setMessage(getString(R.string.login_required));
                alertDialog.setPositiveButton(R.string.ok, new FavoriteLoginDialogOkListener(this));
                alertDialog.setNegativeButton(R.string.cancel, new FavoriteCancelListener(this));
                alertDialog.create().show();
            }
        }else{
            AppHelper.getInstance().showDialog(this, getString(R.string.no_network), getString(R.string.no_network_content), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
    @Override
    public void onResume(){
        super.onResume();
        if(AppState.favoritesChanged){
            AppState.favoritesChanged = false;
            refreshFavorites();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a CallbackManager has been set.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Shows loading, then asks the Graph API asynchronously for the current user's id, name,
     * gender, link and email; the reply goes to FavoriteProfileCallback.
     */
    final void fetchProfile() {

        showLoading();
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new FavoriteProfileCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,link,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
    final void refreshFavorites(){
        // Posting through swipeRefresh queues the load on the UI thread after the current work
        // finishes.
        swipeRefresh.post(new FavoriteLoadRunnable(this));
    }

    // Shows the favorites from the given JSON array, unless the activity is already destroyed
    final void displayFavorites(String json){
        if(!destroyed){
            try {
                favorites.clear();
                JSONArray array = new JSONArray(json);
                // An empty array shows the no-content label and leaves the list empty.
                if(array.length() > 0){
                    emptyView.setVisibility(View.GONE);
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.getJSONObject(index);
                        favorites.add(item);
                    }
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The first reply creates the adapter and the span lookup; later replies only
                // notify the existing adapter.
                if(adapter == null){
                    adapter = new VideoGridAdapter(this, favorites);
                    recyclerView.setAdapter(adapter);
                    layoutManager.setSpanSizeLookup(new FavoriteSpanSizeLookup(this));
                }else{
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception ex){
                ex.printStackTrace();
                // favorites was cleared above, so the grid is told even when the reply does not parse.
                if(adapter != null)
                    adapter.notifyDataSetChanged();
            }finally {
                // The spinner stops whether parsing succeeded or not.
                swipeRefresh.setRefreshing(false);
            }
        }
    }
}
