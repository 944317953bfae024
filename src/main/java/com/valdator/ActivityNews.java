/*
 * Drives one category screen. onCreate resolves the category JSON from the intent, wires the
 * toolbar, swipe refresh and list, builds the two slide panels and posts a NewsRefreshTask.
 * Replies come back through showItems, which replaces the list with a first page and restarts ad
 * placement, and through showMoreItems, which appends a page and continues placement where the
 * last one stopped. Both share items, offset, endReached, pageNumber and genreIndex. showItems
 * must run before showMoreItems, since only showItems creates the adapter and registers the
 * NewsScrollListener.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the entries for one item of AppState.categoryList, 30 per page, with matching entries
 * from AppState.movieAds interleaved. Two rotating slide panels sit around the list, fed from
 * AppState.homeTopAds and AppState.homeBottomAds.
 */
public class ActivityNews extends ActivityController {
	RecyclerView recyclerView;	
    SwipeRefreshLayout refreshLayout;
	LinearLayoutManager layoutManager;
    NewsAdapter adapter;
    int firstVisibleItem;
    int totalItemCount, visibleItemCount;
    String cacheKey;
    JSONObject detail;
    /**
     * endReached is set once a page returns fewer than 30 entries or an empty reply. loading is
     * raised by startLoadMore and cleared when showMoreItems finishes, whatever the outcome.
     */
    boolean endReached, loading;
    boolean destroyed;
    /**
     * pageNumber is the 1-based number of the next ad slot, and genreIndex is the index in
     * AppState.movieAds to resume scanning from. showItems resets them to 1 and 0.
     */
    int pageNumber;
    int genreIndex;
    /**
     * Paging offset for the next request. It grows by 30 after each full page and is set back to 0
     * by resetList.
     */
    int offset=0;
    ArrayList<JSONObject> items = new ArrayList<JSONObject>();
	
	private InfiniteIndicator topIndicator;
	private InfiniteIndicator bottomIndicator;
    /**
     * List positions where ads were inserted, in insertion order. Each is relative to the list as
     * it was at that insert, and the list is cleared on every full reload.
     */
    final ArrayList<Integer> insertedPositions = new ArrayList<Integer>(); 
	private ArrayList<b> topSlides = new ArrayList<b>();
	private ArrayList<Long> topIntervals = new ArrayList<Long>();	
	private ArrayList<b> bottomSlides = new ArrayList<b>();
	private ArrayList<Long> bottomIntervals = new ArrayList<Long>();	

	/**
	 * Every slide uses the same loading and fallback drawables. sectionType is handed to the
	 * IndicatorListener, and this class passes 1 for the top panel and 2 for the bottom.
	 */
	private b createSlide(String imageUrl, String label, String key, int sectionType) {
		return new b(imageUrl, label, key, 
				R.drawable.loading3, R.drawable.noimg3, 
				new IndicatorListener(this, sectionType));
	}				
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_news);
        try {
			HashMap<String, String> data = 
                AppHelper.getInstance().getMapExtra(getIntent());
			if (data!=null) {
	            // The intent carries the index as text. It must parse and be a valid index into
	            // AppState.categoryList, or the exception skips the rest of this block.
	            int position = Integer.valueOf(data.get(AppState.stringTable[4]));
	            detail = AppState.categoryList.getJSONObject(position);
			}
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView tv = findViewById(R.id.toolbar_title);
            tv.setText(detail.getString(AppState.stringTable[8]));
		    refreshLayout = findViewById(R.id.swipeRefresh);
		    refreshLayout.setColorSchemeResources
		    (R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
		    refreshLayout.setOnRefreshListener(new NewsListRefreshListener(this));		    
		    recyclerView = findViewById(R.id.recycler_view);	         
		    recyclerView.setHasFixedSize(true);
		    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
	        recyclerView.setLayoutManager(layoutManager); 
	        topIndicator = findViewById(R.id.infiniteAdsTop);
			topIndicator.setInfinite(true);
			topIndicator.setStopScrollWhenTouch(true);
			topIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
			bottomIndicator = findViewById(R.id.infiniteAdsBottom);
			bottomIndicator.setInfinite(true);
			bottomIndicator.setStopScrollWhenTouch(true);
			bottomIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        catch (Exception e) { }
        // A separate try, so an exception in the setup above does not stop the top panel from
        // being attempted.
        try {
			if (AppState.homeTopAds!=null && AppState.homeTopAds.length()>0) {
				View v = findViewById(R.id.linearAdsTop);
				v.setVisibility(View.VISIBLE);
				topSlides.clear();
				topIntervals.clear();
				// Only entries whose two dates pass isDateInRange become slides. topSlides and
				// topIntervals are appended together, so slide i pairs with interval i.
				for (int i=0; i<AppState.homeTopAds.length(); i++) {
					JSONObject detail = AppState.homeTopAds.getJSONObject(i);
					String fromDate = detail.getString(AppState.stringTable[16]);
					String toDate = detail.getString(AppState.stringTable[43]);
					if (AppHelper.getInstance().isDateInRange(fromDate, toDate)) {
						String itemLabel = detail.getString(AppState.stringTable[12]);
						String imageUrl = detail.getString(AppState.stringTable[44]);
						// The image link is built from the label by buildThumbUrl, while the value
						// read into imageUrl goes through toMillis to become the slide's interval.
						// The slide key is the label's hashCode as text.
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
				// a is called only when there is more than one slide. A single slide stays visible
				// without it, and with none the panel shown above is hidden again.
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
		// The bottom panel has its own try inside loadBottomAds, so it is built even if the top
		// panel failed.
		loadBottomAds();
        // This runs last because the posted task works on refreshLayout and the list set up above;
        // without a detail they are not.
        if (detail!=null)
            startRefresh();
    }
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// Once this is set, showItems and showMoreItems ignore any reply that arrives later.
		destroyed = true;
		// Nulling the indicators makes the null checks in onPause and onResume skip them from here
		// on.
		topIndicator = null;
		topSlides.clear();
		topIntervals.clear();		
		bottomIndicator = null;
		bottomSlides.clear();
		bottomIntervals.clear();
	}	
	
	@Override 
	public void onPause() {
        super.onPause();
		// This is the same condition under which a was called, so b and a run only for panels with
		// more than one slide.
		if (topIndicator!=null && topSlides.size()>1) 
			topIndicator.b();
		if (bottomIndicator!=null && bottomSlides.size()>1) 
			bottomIndicator.b();
	}	

	@Override 
	public void onResume() {
        super.onResume();
		if (topIndicator!=null && topSlides.size()>1) 
			topIndicator.a();
		if (bottomIndicator!=null && bottomSlides.size()>1) 
			bottomIndicator.a();
	}		

    final void startRefresh() {
        // Posting puts the task on the UI thread's message queue, so when called from onCreate it
        // runs after onCreate returns.
        refreshLayout.post(new NewsRefreshTask(this));
    }

    /**
     * This only raises the flag. It is cleared in the finally block of showMoreItems.
     */
    final void startLoadMore() {
        loading = true;
    }

    final void resetList() {
        offset = 0;
    }

    final void resetPaging() {
        endReached = false;
    }
    
    /**
     * Mirrors the top panel in onCreate for AppState.homeBottomAds. It tags slides with
     * sectionType 2 and hides linearAdsBottom when no entry is in range.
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
    
	final void showItems(String json) {
		// A reply that comes back after onDestroy is dropped without touching any view.
		if (!destroyed) {
			try {
	            // Full replacement: everything loaded before, inserted ads included, is discarded.
	            items.clear();
	            JSONArray jsonArray = new JSONArray(json);// json to JSONArray
	            for (int i = 0; i < jsonArray.length(); i++) {
	                JSONObject jsonObject = jsonArray.getJSONObject(i);
	                items.add(jsonObject);
	            }
	            try {
	            	// mix the promoted entries of this category into the list
	            	pageNumber = 1;
	            	// Resetting both counters restarts placement from the first slot and the first
	            	// AppState.movieAds entry.
	            	genreIndex = 0;
	            	insertedPositions.clear();
		            if (AppState.movieAds!=null && AppState.movieAds.length()>0) {
		            	for (int index=genreIndex; index<AppState.movieAds.length(); index++) {
					        JSONObject itemJSONObject =
					            AppState.movieAds.getJSONObject(index);
					        String itemGenre =
                                itemJSONObject.getString(AppState.stringTable[4]);
					        String categoryGenre =
                                detail.getString(AppState.stringTable[4]);
					        // Only ads whose itemGenre matches the category's value under
					        // AppHelper.listContains are placed. Others are skipped without moving
					        // the slot.
					        if (AppHelper.listContains(itemGenre, categoryGenre)) {
	        			        // Slot n goes at n*columnCount + (n-1), which counts the ads
	        			        // already inserted ahead of it. With columnCount 2 the slots are
	        			        // 2, 5 and 8, giving two entries, an ad, two entries, an ad, and
	        			        // so on.
	        			        int position = pageNumber*AppState.columnCount + (pageNumber-1);
	    				        // A position equal to items.size() appends. A larger one leaves
	    				        // the ad unplaced, and since pageNumber stays the same, every
	    				        // later match fails the same test on this page.
	    				        if (position<=items.size()) {
	    				        	items.add(position, itemJSONObject);
	    				        	insertedPositions.add(position);
	    				        	pageNumber++;
	    				        	// Pointing just past the last placed ad is where showMoreItems
	    				        	// starts its scan.
	    				        	genreIndex = index + 1;
	    				        }
					        }
		            	}
		            }
	            }
	            catch (Exception e) { }
	            // This counts reply entries only, not inserted ads. For example, 30 entries move
	            // offset from 0 to 30, while 12 entries mark the end and leave offset unchanged.
	            if (jsonArray.length()<30)
	            	endReached = true;
	            else
	            	offset += 30;
	            // The adapter and the scroll listener are created only on the first successful
	            // reply, so the listener is added once. Later calls only notify the adapter.
	            if (adapter==null) {
					adapter = new NewsAdapter(this, items);
					recyclerView.setAdapter(adapter);
					recyclerView.addOnScrollListener(new NewsScrollListener(this));
	            }
	            else 
	            	adapter.notifyDataSetChanged();
			}
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        finally {
	            // This runs even when parsing fails, so the refresh spinner is always stopped.
	            refreshLayout.setRefreshing(false);
	        }
		}
	}    

	final void showMoreItems(String json) {
		// The same late-reply guard as showItems.
		if (!destroyed) {
			try {
				// drop the loading row at the end of the list
				items.remove(items.size() - 1);
				adapter.notifyDataSetChanged();
				// An empty reply, the text null or -1 all mark the end of the list. The loading
				// row has already been removed by then.
				if (json!=null && json.length()>0 && !json.equals("null") && !json.equals("-1")) {
		            JSONArray jsonArray = new JSONArray(json);
		            for (int i = 0; i < jsonArray.length(); i++) {
		                JSONObject jsonObject = jsonArray.getJSONObject(i);
		                items.add(jsonObject);
		            }
		            try {
			            if (AppState.movieAds!=null && AppState.movieAds.length()>0) {
			            	// Resumes at genreIndex, just after the last entry inserted, with the
			            	// pageNumber left by earlier pages, so slot numbering continues across pages.
			            	for (int index=genreIndex; index<AppState.movieAds.length(); index++) {
						        JSONObject itemJSONObject =
						            AppState.movieAds.getJSONObject(index);
						        String itemGenre =
	                                itemJSONObject.getString(AppState.stringTable[4]);
						        String categoryGenre =
	                                detail.getString(AppState.stringTable[4]);
						        if (AppHelper.listContains(itemGenre, categoryGenre)) {
		        			        int position = pageNumber*AppState.columnCount + (pageNumber-1);
		    				        if (position<=items.size()) {
		    				        	items.add(position, itemJSONObject);
		    				        	insertedPositions.add(position);
		    				        	pageNumber++;
		    				        	genreIndex = index + 1;
		    				        }
						        }
			            	}
			            }
		            }
		            catch (Exception e) { }
		            // As in showItems, only reply entries count toward the 30-entry page size.
		            if (jsonArray.length()<30)
		            	endReached = true;
		            else
		            	offset += 30;
				}
				else
					endReached = true;
			}
	        catch (Exception e) { }
	        finally {
	        	// Whether the page parsed or not, loading is cleared and the list is redrawn.
	        	loading = false;
	        	adapter.notifyDataSetChanged();
	        }
		}
	}
	
}
