/*
 * Shows one category's items in a paged grid, with two date-filtered image sliders above and below
 * it. onCreate resolves the category from an index in the intent and builds the toolbar, grid and
 * both sliders. startLoading then posts a CategoryState to swipeRefresh, and page responses are
 * passed to showFirstPage and showNextPage, which change this activity's fields directly. Both
 * page handlers share items, insertedPositions, offset, pageIndex, lastIndex, loading and
 * endReached. Each page splices matching entries from AppState.movieAds into items between grid
 * rows. The destroyed flag set in onDestroy makes both handlers ignore responses that arrive after
 * it.
 */
package com.valdator;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCategory extends ActivityController
{
    private InfiniteIndicator topAds;
    private InfiniteIndicator bottomAds;

    /**
     * Taken from AppState.categoryList in onCreate; it stays null when the intent has no extras or
     * the lookup fails, and then nothing is loaded.
     */
    JSONObject category;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    VideoListAdapter adapter;
    int firstVisibleItem;
    int visibleItemCount;
    /**
     * Start index for the next page request; it grows by 30 for each full page and resetOffset
     * sets it back to 0.
     */
    int offset = 0;
    int totalItemCount;
    String lastQuery;
    /**
     * Rows given to the adapter: fetched items with inline entries spliced in; showNextPage drops
     * the last entry before appending a page.
     */
    ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    /**
     * Indices in items where inline entries were inserted. The field is final, so this same list
     * object, which is also handed to GridSpacingDecoration, is cleared and appended to rather
     * than replaced.
     */
    final ArrayList<Integer> insertedPositions = new ArrayList<Integer>();
    /**
     * Set by markLoading and cleared in showNextPage's finally block, whether the page succeeded
     * or not.
     */
    boolean loading;
    /**
     * Set when a page returns fewer than 30 items, or an empty, "null" or "-1" response;
     * resetEndReached clears it.
     */
    boolean endReached;
    /**
     * Set in onDestroy; both page handlers return at once when it is true, before touching items
     * or views.
     */
    boolean destroyed;
    /**
     * pageIndex is the number of the next inline slot; lastIndex is where the scan of
     * AppState.movieAds resumes on the next page, just after the last item placed.
     */
    int pageIndex;
    int lastIndex;

    /**
     * Kept as parallel lists: entry i of topSlides uses interval i of topIntervals, because
     * onCreate appends to both together.
     */
    private ArrayList<cn.lightsky.infiniteindicator.b.b> topSlides = new ArrayList<cn.lightsky.infiniteindicator.b.b>();
    private ArrayList<Long> topIntervals = new ArrayList<Long>();

    private ArrayList<cn.lightsky.infiniteindicator.b.b> bottomSlides = new ArrayList<cn.lightsky.infiniteindicator.b.b>();
    private ArrayList<Long> bottomIntervals = new ArrayList<Long>();

    /**
     * Zeroes offset and returns the value just set, so a caller can reset it inside an expression.
     */
    static int resetOffset(ActivityCategory category)
    {
        category.offset = 0;
        return 0;
    }

    // Shows the first page and places the matching inline items between the rows
    static void showFirstPage(ActivityCategory category, String response)
    {
        // The return comes before the try, so a late response does not reach the finally block or
        // the spinner either.
        if (category.destroyed)
            return;

        try
        {
            // A first page replaces everything; if the response is malformed, the outer catch runs
            // with items already emptied and the adapter not notified.
            category.items.clear();
            JSONArray array = new JSONArray(response);
            for (int pos = 0; pos < array.length(); pos++)
            {
                JSONObject item = array.getJSONObject(pos);
                category.items.add(item);
            }

            // Failures in the inline pass are swallowed, so the fetched page still shows without
            // its inline entries.
            try
            {
                // Every first page restarts inline placement at slot 1 and at the start of
                // AppState.movieAds.
                category.pageIndex = 1;
                category.lastIndex = 0;
                category.insertedPositions.clear();
                if (AppState.movieAds != null && AppState.movieAds.length() > 0)
                {
                    for (int index = category.lastIndex; index < AppState.movieAds.length(); index++)
                    {
                        JSONObject inlineItem = AppState.movieAds.getJSONObject(index);
                        // The inline item's value is read as a comma-separated list that must
                        // hold the category id as a whole entry, so "1" does not match "11".
                        if (AppHelper.listContains(inlineItem.getString(AppState.stringTable[4]), category.category.getString(AppState.stringTable[4])))
                        {
                            // Slot n goes after n rows of columnCount items plus the n-1 inline
                            // entries already placed: with 3 columns, slots 1, 2 and 3 land at
                            // indices 3, 7 and 11.
                            int position = category.pageIndex * AppState.columnCount + (category.pageIndex - 1);
                            // When items is too short for the slot, the entry is skipped. Position
                            // only changes on a placement, so every later match in this pass fails
                            // too, and lastIndex leaves them all for the next page's scan.
                            if (position <= category.items.size())
                            {
                                category.items.add(position, inlineItem);
                                category.insertedPositions.add(position);
                                category.pageIndex++;
                                category.lastIndex = index + 1;
                            }
                        }
                    }
                }
            }
            catch (Exception ex)
            {
            }

            // Counted before inline entries are added: 30 results move offset on to the next page,
            // while for example 12 mark the end and leave offset unchanged.
            if (array.length() < 30)
            {
                category.endReached = true;
            }
            else
            {
                category.offset += 30;
            }

            // The adapter, spacing decoration, span lookup and scroll listener are attached only
            // on the first page that gets this far; later first pages just notify, so the
            // listeners are not added twice.
            if (category.adapter == null)
            {
                category.adapter = new VideoListAdapter(category, category.items, category.category.getString(AppState.stringTable[57]));
                category.recyclerView.setAdapter(category.adapter);
                category.recyclerView.addItemDecoration(new GridSpacingDecoration(AppState.columnCount,
                        category.getResources().getDimensionPixelSize(R.dimen.margin10), category.insertedPositions));
                category.layoutManager.setSpanSizeLookup(new CategorySpanLookup(category));
                category.recyclerView.addOnScrollListener(new CategoryScrollListener(category));
            }
            else
            {
                category.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Runs on every path past the destroyed check, so the refresh spinner stops even when
            // parsing fails.
            category.swipeRefresh.setRefreshing(false);
        }
    }

    // Removes the last placeholder item and appends the next page
    static void showNextPage(ActivityCategory category, String response)
    {
        if (category.destroyed)
            return;

        try
        {
            // On an empty items list this throws into the silent catch below; the finally block
            // still clears loading.
            category.items.remove(category.items.size() - 1);
            category.adapter.notifyDataSetChanged();
            // An empty body, the literal "null" or "-1" is taken as no more data instead of being
            // parsed.
            if (response != null && response.length() > 0 && !response.equals("null") && !response.equals("-1"))
            {
                JSONArray array = new JSONArray(response);
                for (int pos = 0; pos < array.length(); pos++)
                {
                    JSONObject item = array.getJSONObject(pos);
                    category.items.add(item);
                }

                try
                {
                    // Resumes the scan at lastIndex, and pageIndex keeps counting across pages, so
                    // slot positions continue from the previous page.
                    if (AppState.movieAds != null && AppState.movieAds.length() > 0)
                    {
                        for (int index = category.lastIndex; index < AppState.movieAds.length(); index++)
                        {
                            JSONObject inlineItem = AppState.movieAds.getJSONObject(index);
                            if (AppHelper.listContains(inlineItem.getString(AppState.stringTable[4]), category.category.getString(AppState.stringTable[4])))
                            {
                                int position = category.pageIndex * AppState.columnCount + (category.pageIndex - 1);
                                if (position <= category.items.size())
                                {
                                    category.items.add(position, inlineItem);
                                    category.insertedPositions.add(position);
                                    category.pageIndex++;
                                    category.lastIndex = index + 1;
                                }
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                }

                // Same 30-item rule as the first page, counting only the fetched items.
                if (array.length() < 30)
                {
                    category.endReached = true;
                }
                else
                {
                    category.offset += 30;
                }
            }
            else
            {
                category.endReached = true;
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            // Runs on every path, so a failed or empty page never leaves loading set.
            category.loading = false;
            category.adapter.notifyDataSetChanged();
        }
    }

    static boolean resetEndReached(ActivityCategory category)
    {
        category.endReached = false;
        return false;
    }

    static boolean markLoading(ActivityCategory category)
    {
        category.loading = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
        setContentView(R.layout.activity_category);

        // Any exception here is swallowed and skips the rest of the block, so fields assigned
        // after the failing line, such as swipeRefresh, recyclerView and the sliders, stay null.
        try
        {
            HashMap<String, String> intentData = AppHelper.getInstance().getMapExtra(getIntent());

            if(intentData != null)
            {
                // The intent carries an index into AppState.categoryList, not the category
                // object itself.
                int index = Integer.valueOf(intentData.get(AppState.stringTable[4]));
                category = AppState.categoryList.getJSONObject(index);
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((TextView)findViewById(R.id.toolbar_title)).setText(category.getString(AppState.stringTable[8]));

            swipeRefresh = ((SwipeRefreshLayout)findViewById(R.id.swipeRefresh));
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
            swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));

            recyclerView = ((RecyclerView)findViewById(R.id.recycler_view));
            recyclerView.setHasFixedSize(true);
            // Uses AppState.columnCount spans, the same count the inline slot formula depends on.
            layoutManager = new GridLayoutManager(this, AppState.columnCount);
            recyclerView.setLayoutManager(layoutManager);

            topAds  = (InfiniteIndicator) findViewById(R.id.infiniteAdsTop);
            topAds.setInfinite(true);
            topAds.setStopScrollWhenTouch(true);
            topAds.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);

            bottomAds  = (InfiniteIndicator) findViewById(R.id.infiniteAdsBottom);
            bottomAds.setInfinite(true);
            bottomAds.setStopScrollWhenTouch(true);
            bottomAds.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        catch (Exception ex)
        {
        }

        try
        {
            // The container is shown whenever the source array has entries, and hidden again below
            // if none of them falls within its date range.
            if(AppState.homeTopAds != null && AppState.homeTopAds.length() > 0)
            {
                findViewById(R.id.linearAdsTop).setVisibility(View.VISIBLE);
                topSlides.clear();
                topIntervals.clear();
                for (int pos = 0; pos < AppState.homeTopAds.length(); pos++)
                {
                    JSONObject slide = AppState.homeTopAds.getJSONObject(pos);
                    String dateStart = slide.getString(AppState.stringTable[16]);
                    String dateEnd = slide.getString(AppState.stringTable[43]);
                    // Only entries whose start and end values pass isDateInRange become slides;
                    // each one adds one slide and one interval, keeping both lists aligned.
                    if(AppHelper.getInstance().isDateInRange(dateStart, dateEnd))
                    {
                        String imageUrl = slide.getString(AppState.stringTable[12]);
                        String duration = slide.getString(AppState.stringTable[44]);
                        // The final argument tells CategoryIndicatorListener which slider was tapped: 1
                        // for top, 2 for bottom.
                        topSlides.add(createSlide(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], imageUrl), "", imageUrl.hashCode() + "", 1));
                        topIntervals.add(AppHelper.getInstance().toMillis(duration));
                    }
                }
                topAds.a(topSlides);
                topAds.setIntervalList(topIntervals);
                topAds.c();
                // topAds.a() is called only with more than one slide; onPause and onResume check
                // the same condition.
                if(topSlides.size() > 1)
                    topAds.a();
                else if(topSlides.size() == 0)
                    findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
        }

        initBottomAds();
        // Runs after the views above are set up, since loading uses swipeRefresh and recyclerView;
        // without a category they are not.
        if (category != null)
            startLoading();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Makes any later showFirstPage or showNextPage call return without touching views.
        destroyed = true;
        topAds = null;
        // With the lists emptied, the slide-count checks in onPause and onResume no longer pass.
        topSlides.clear();
        topIntervals.clear();
        bottomAds = null;
        bottomSlides.clear();
        bottomIntervals.clear();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // topAds can be null here if onCreate failed before assigning it, or after onDestroy
        // cleared it.
        if (topAds != null && topSlides.size() > 1)
        {
            topAds.b();
        }
        if (bottomAds != null && bottomSlides.size() > 1)
        {
            bottomAds.b();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (topAds != null && topSlides.size() > 1)
        {
            topAds.a();
        }
        if (bottomAds != null && bottomSlides.size() > 1)
        {
            bottomAds.a();
        }
    }

    /**
     * View.post queues CategoryState to run later on the UI thread, after onCreate's setup;
     * swipeRefresh must already be non-null.
     */
    final void startLoading()
    {
        swipeRefresh.post(new CategoryState(this));
    }

    /**
     * Same rules as the top slider, drawn from AppState.homeBottomAds.
     */
    private void initBottomAds()
    {
        try
        {
            if(AppState.homeBottomAds != null && AppState.homeBottomAds.length() > 0)
            {
                findViewById(R.id.linearAdsBottom).setVisibility(View.VISIBLE);
                bottomSlides.clear();
                bottomIntervals.clear();

                for (int pos = 0; pos < AppState.homeBottomAds.length(); pos++)
                {
                    JSONObject slide = AppState.homeBottomAds.getJSONObject(pos);
                    String dateStart = slide.getString(AppState.stringTable[16]);
                    String dateEnd = slide.getString(AppState.stringTable[43]);
                    if(AppHelper.getInstance().isDateInRange(dateStart, dateEnd))
                    {
                        String imageUrl = slide.getString(AppState.stringTable[12]);
                        String duration = slide.getString(AppState.stringTable[44]);
                        bottomSlides.add(createSlide(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], imageUrl), "", imageUrl.hashCode() + "", 2));
                        bottomIntervals.add(AppHelper.getInstance().toMillis(duration));
                    }
                }

                bottomAds.a(bottomSlides);
                bottomAds.setIntervalList(bottomIntervals);
                bottomAds.c();
                if(bottomSlides.size() > 1)
                    bottomAds.a();
                else if(bottomSlides.size() == 0)
                    findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Builds one entry for either slider. The url argument carries imageUrl's hash code as text,
     * and each entry gets its own CategoryIndicatorListener holding this activity and listType.
     */
    private cn.lightsky.infiniteindicator.b.b createSlide(String imageUri, String description, String url, int listType)
    {
        return new cn.lightsky.infiniteindicator.b.b(imageUri,
                                                    description,
                                                    url,
                                                    R.drawable.loading3,
                                                    R.drawable.noimg3,
                                                    new CategoryIndicatorListener(this, listType));
    }
}
