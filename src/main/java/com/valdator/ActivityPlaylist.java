/*
 * Shows the videos of one playlist category. onCreate parses the category JSON from the intent,
 * derives cacheFileName from it, titles the toolbar with a video count, builds the top and bottom
 * slide panels and posts a PlaylistRefreshTask. loadCachedItems feeds showItems with the reply
 * text stored in the network cache for cacheFileName. showItems rebuilds the whole list on each
 * call, placing ads that match the category after every entry. onResume publishes the category to
 * AppState.selectedVideo.
 */
package com.valdator;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.b.b;

import com.android.volley.my.MyFunctionVolley;
import com.android.volley.my.MyNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPlaylist extends ActivityController {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private PlaylistAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Parsed from the intent. When it is missing, emptyView is shown and no refresh is posted.
     */
    private JSONObject category;
    private boolean destroyed;
    private InfiniteIndicator topIndicator;
	private InfiniteIndicator bottomIndicator;
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    /**
     * Built in onCreate from two category fields. loadCachedItems appends it to the base URL to
     * locate the cached reply.
     */
    String cacheFileName;
	private ArrayList<b> topSlides = new ArrayList<b>();
	private ArrayList<Long> topIntervals = new ArrayList<Long>();	
	private ArrayList<b> bottomSlides = new ArrayList<b>();
	private ArrayList<Long> bottomIntervals = new ArrayList<Long>();	

	/**
	 * Slides use the shared loading and fallback drawables. sectionType goes to
	 * PlaylistTabListener: this class passes 1 for the top panel and 2 for the bottom.
	 */
	private b createSlide(String imageUrl, String label, String key, int sectionType) {
		return new b(imageUrl, label, key, 
				R.drawable.loading3, R.drawable.noimg3, 
				new PlaylistTabListener(this, sectionType));
	}				

	/**
	 * Joins two string-table entries with cacheFileName into a URL and reads stored params for it
	 * with readCache. MyFunctionVolley turns the URL and params into a cache key, and the text
	 * MyNetworkRequest holds under that key goes to showItems.
	 */
	final void loadCachedItems() {
		String url = AppState.stringTable[0] + AppState.stringTable[21] + cacheFileName;
		String params = AppHelper.getInstance().readCache(this, url);
		String cacheKey = MyFunctionVolley.getInstance().getCacheKey(url, params);
		showItems(MyNetworkRequest.getInstance().getCache(this, cacheKey));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_category);
		setContentView(R.layout.activity_playlist);
        try {
            HashMap<String, String> data = 
                AppHelper.getInstance().getMapExtra(getIntent());
            if (data!=null) {
	            // The category arrives as a JSON string. The cache file name joins two of its
	            // fields, so the values "a" and "b" give "a-b.json"; a missing one counts as empty.
	            category = new JSONObject(data.get(AppState.stringTable[17]));
	            if (category!=null) {
		            String title = category.optString(AppState.stringTable[4]);
		            title += "-" + category.optString(AppState.stringTable[10]);
		            cacheFileName = title + ".json";
	            }
            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    refreshLayout = findViewById(R.id.swipeRefresh);
		    refreshLayout.setColorSchemeResources
		    (R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
		    refreshLayout.setOnRefreshListener(new PlaylistRefreshListener(this));
		    recyclerView = findViewById(R.id.recycler_view);		         
		    recyclerView.setHasFixedSize(true);
	        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	        topIndicator = findViewById(R.id.infiniteAdsTop);
			topIndicator.setInfinite(true);
			topIndicator.setStopScrollWhenTouch(true);
			topIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
			bottomIndicator = findViewById(R.id.infiniteAdsBottom);
			bottomIndicator.setInfinite(true);
			bottomIndicator.setStopScrollWhenTouch(true);
			bottomIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
            // emptyView starts hidden only when a category exists. It is shown again below when
            // the playlist field is empty.
            emptyView = findViewById(R.id.tvNoContent);
            if (category!=null) {
                emptyView.setVisibility(View.GONE);
                TextView tv = findViewById(R.id.toolbar_title);
                String playlist = 
                    category.getString(AppState.stringTable[46]);
                if (playlist!=null && playlist.length()>0) {
                     emptyView.setVisibility(View.GONE);
                     // The count is the number of comma-separated entries. a,b,c gives 3 and the s
                     // suffix, while a single entry gives no suffix.
                     String[] playlistItems = playlist.split(",");
                     String plural = playlistItems.length>1 ? "s" : "";
                     // R.string.video is formatted with the count first, and the plural suffix is
                     // appended to the formatted text.
                     tv.setText(getString(R.string.video, playlistItems.length) + plural);
                }
                else {
		            tv.setText("");
		            emptyView.setVisibility(View.VISIBLE);
                }    			            
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) { }
		// Both panels are built outside the try above, each with its own error handling, so they
		// load even without a category.
		loadTopAds();
		loadBottomAds();
		// With no category there is nothing to request, so no refresh is posted and emptyView
		// stays visible.
		if (category!=null)
	        startRefresh();
    }
    
	@Override 
	public void onResume() {
        super.onResume();
	    // Runs on every return to the front, so AppState.selectedVideo always holds the category
	    // on screen.
	    if (category!=null)
        	AppState.selectedVideo = category;
	}	    
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// showItems checks this flag and ignores replies that arrive after destruction.
		destroyed = true;
	}	

    final void startRefresh() {
        // Posted to the UI thread's queue, so from onCreate the task runs after onCreate returns.
        refreshLayout.post(new PlaylistRefreshTask(this));
    }
    
	final void showItems(String json) {
		if (!destroyed) {
			try {
	            // Each call replaces the list, so ads are placed afresh every time.
	            items.clear();
	            JSONArray jsonArray = new JSONArray(json);// json to JSONArray
	            for (int i = 0; i < jsonArray.length(); i++) {
	                JSONObject jsonObject = jsonArray.getJSONObject(i);
	                items.add(jsonObject);
	            }
	            try {
		            if (AppState.movieAds!=null && AppState.movieAds.length()>0) {
		            	// counter is the number of ads placed so far in this call.
		            	int counter = 0;
		            	for (int i=0; i<AppState.movieAds.length(); i++) {
					        JSONObject itemJSONObject =
					            AppState.movieAds.getJSONObject(i);
					        String itemGenre =
					            itemJSONObject.getString(
					            AppState.stringTable[4]);
					        String categoryGenre =
					            category.getString(
					            AppState.stringTable[4]);
					        if (AppHelper.listContains(itemGenre, categoryGenre)) {
	        			        // Ad k goes at 2k+1, so 1, 3, 5 and so on. With entries e0, e1, e2
	        			        // the list becomes e0, A, e1, B, e2, C: one ad after every entry.
	        			        int position = counter*2 + 1;
	    				        // An ad that would land past the end is skipped. counter does not
	    				        // move, so later matches meet the same limit.
	    				        if (position<=items.size()) {
	    				        	items.add(position, itemJSONObject);
	    				        	counter += 1;
	    				        }
					        }
		            	}
		            }
	            }
	            catch (Exception e) { }
	            // Created on the first reply; later replies only notify it.
	            if (adapter==null) {
					adapter = new PlaylistAdapter(this, items);
					recyclerView.setAdapter(adapter);
	            }
	            else 
	            	adapter.notifyDataSetChanged();
        	}
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        finally {
	            // This runs even when the reply fails to parse, so the spinner always stops.
	            refreshLayout.setRefreshing(false);
	        }
		}
	}    
	
    /**
     * Makes the top panel visible, then turns each AppState.homeTopAds entry accepted by
     * isDateInRange into a slide. The slide's link comes from buildThumbUrl on the label, and its
     * interval is toMillis of the value read into imageUrl. a is called only for more than one
     * slide, and with none the panel is hidden again.
     */
    private void loadTopAds() {
        try {
    		if (AppState.homeTopAds!=null && AppState.homeTopAds.length()>0) {
    			View v = findViewById(R.id.linearAdsTop);
    			v.setVisibility(View.VISIBLE);
    			topSlides.clear();
    			topIntervals.clear();
    			for (int i=0; i<AppState.homeTopAds.length(); i++) {
    				JSONObject detail = AppState.homeTopAds.getJSONObject(i);
    				String fromDate = detail.getString(AppState.stringTable[16]);
    				String toDate = detail.getString(AppState.stringTable[43]);
    				if (AppHelper.getInstance().isDateInRange(fromDate, toDate)) {
    					String itemLabel = detail.getString(AppState.stringTable[12]);
    					String imageUrl = detail.getString(AppState.stringTable[44]);
    					String itemLink = AppHelper.getInstance().buildThumbUrl
                            (this, AppState.stringTable[48], itemLabel);
    					topSlides.add(createSlide(itemLink, "", 
    							"" + itemLabel.hashCode(), 1));
    					topIntervals.add(AppHelper.getInstance().toMillis(imageUrl));	
    				}
    			}
    			topIndicator.a(topSlides);
    			topIndicator.setIntervalList(topIntervals);
    			topIndicator.c();
    			if (topSlides.size()>1) 
    				topIndicator.a();
    			else {
    				if (topSlides.size()==0) {
    					v = findViewById(R.id.linearAdsTop);
    					v.setVisibility(View.GONE);
    				}
    			}
    		}
    		else {
    			View v = findViewById(R.id.linearAdsTop);
    			v.setVisibility(View.GONE);
    		}
		}
		catch (Exception e) { }
    }

    /**
     * Builds the bottom panel from AppState.homeBottomAds with the same rules. Its slides carry
     * sectionType 2.
     */
    private void loadBottomAds() {
        try {
            if (AppState.homeBottomAds!=null && AppState.homeBottomAds.length()>0) {
                View v = findViewById(R.id.linearAdsBottom);
                v.setVisibility(View.VISIBLE);
                bottomSlides.clear();
                bottomIntervals.clear();
                for (int i=0; i<AppState.homeBottomAds.length(); i++) {
                    JSONObject detail = AppState.homeBottomAds.getJSONObject(i);
                    String fromDate = detail.getString(AppState.stringTable[16]);
                    String toDate = detail.getString(AppState.stringTable[43]);
                    if (AppHelper.getInstance().isDateInRange(fromDate, toDate)) {
        				String itemLabel = detail.getString(AppState.stringTable[12]);
        				String imageUrl = detail.getString(AppState.stringTable[44]);
        				String itemLink = AppHelper.getInstance().buildThumbUrl
                            (this, AppState.stringTable[48], itemLabel);
        				bottomSlides.add(createSlide(itemLink, "", 
        						"" + itemLabel.hashCode(), 2));
        				bottomIntervals.add(AppHelper.getInstance().toMillis(imageUrl));
                    }
    			}
                // Slides and intervals were appended in step, so slide i is paired with interval
                // i.
                bottomIndicator.a(bottomSlides);
                bottomIndicator.setIntervalList(bottomIntervals);
                bottomIndicator.c();
                if (bottomSlides.size()>1) 
                    bottomIndicator.a();
                else {
                    if (bottomSlides.size()==0) {
                        v = findViewById(R.id.linearAdsBottom);
                        v.setVisibility(View.GONE);
                    }
                }
            }
            else {
                View v = findViewById(R.id.linearAdsBottom);
                v.setVisibility(View.GONE);
            }
        }
        catch (Exception e) { }
    }
    
}
