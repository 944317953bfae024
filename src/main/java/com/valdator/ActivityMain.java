/*
 * Runs the home screen: a navigation drawer with category labels and sign-in, a refreshable page
 * with a capped image slideshow, top and bottom ad rows, one horizontal, paged video row per video
 * category, and a view count in the toolbar. Data arrives as a chain: dispatchLoadedData stores
 * each named section and then requests the next one. After section stringTable[41] it builds the
 * category menu and ad rows, and the remaining ad sections continue on background threads.
 * buildCategoryMenu always ends in loadSlideshow, and a live showSlideshow always ends in
 * loadCategoryPages, whose pages reach onCategoryLoaded. Per-row state lives in parallel HashMaps
 * keyed by the video-row index that buildCategoryMenu assigns, and the destroyed flag turns late
 * callbacks into no-ops after onDestroy.
 */
package com.valdator;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.b.b;

import com.android.volley.my.MyFunctionVolley;
import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.ProfilePictureView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMain extends ActivityController {
    DrawerLayout drawerLayout;
    TextView userEmailView;
    TextView userNameView;
    /**
     * Set in onDestroy; onCategoryLoaded, onCategoryMoreLoaded, dispatchLoadedData, showSlideshow
     * and loadCategoryPages check it so that responses arriving late do not touch released views.
     */
    boolean destroyed;
    LinearLayout videoContainer;
    /**
     * True while a video row waits for its first page; buildCategoryMenu sets it for every row and
     * onCategoryLoaded clears it, so isAnyCategoryLoading stays true until all rows have answered.
     */
    HashMap<Integer, Boolean> loadingFlags = new HashMap();
    /**
     * Set once a page returns fewer than 30 items, or an empty, "null" or "-1" response in
     * onCategoryMoreLoaded, marking that row as having nothing more to fetch.
     */
    HashMap<Integer, Boolean> endReachedFlags = new HashMap();
    /**
     * These maps share keys 0..n-1, one per video category in categoryList order, assigned by
     * buildCategoryMenu and re-derived the same way by loadCategoryPages.
     */
    HashMap<Integer, RecyclerView> categoryRecyclerViews = new HashMap();
    /**
     * Holds null until the row's first page arrives, so onCategoryLoaded knows to create the
     * adapter and attach the scroll listener only once.
     */
    HashMap<Integer, VideoAdapter> categoryAdapters = new HashMap();
    /**
     * Backing list handed to the row's VideoAdapter; pages are appended in place, so the adapter
     * only needs notifyDataSetChanged.
     */
    HashMap<Integer, ArrayList<JSONObject>> categoryItemLists = new HashMap();
    /**
     * Offset of the next page to request; it advances by 30 only after a full page, e.g. 0, then
     * 30, then 60.
     */
    HashMap<Integer, Integer> categoryOffsets = new HashMap();
    /**
     * Category key sent as the request parameter for this row's pages.
     */
    HashMap<Integer, String> categoryKeys = new HashMap();
    LinearLayout categoryContainer;
    /**
     * Full slideshow response, kept even though at most five entries become slides.
     */
    JSONArray slideshowItems;
    InfiniteIndicator slideshowIndicator;
    SwipeRefreshLayout swipeRefreshLayout;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private ProfilePictureView profilePictureView;
    private ImageView signInIcon;
    private TextView toolbarTitleView;
    private InfiniteIndicator topAdsIndicator;
    private InfiniteIndicator bottomAdsIndicator;
    /**
     * Date-filtered ads for the video rows; row i shows entry i, read through getAdItem.
     */
    private JSONArray listItems;
    /**
     * Entries handed to slideshowIndicator; their count decides whether onResume and onPause call
     * the indicator at all.
     */
    private ArrayList<b> slideshowSlides = new ArrayList();
    private ArrayList<b> topAdSlides = new ArrayList();
    /**
     * Display time per top ad, parallel by index to topAdSlides and handed to the indicator with
     * setIntervalList.
     */
    private ArrayList<Long> topAdIntervals = new ArrayList();
    private ArrayList<b> bottomAdSlides = new ArrayList();
    /**
     * Display time per bottom ad, parallel by index to bottomAdSlides.
     */
    private ArrayList<Long> bottomAdIntervals = new ArrayList();
    private RecyclerView categoryRecyclerView;
    /**
     * Registered for the local "Notification" broadcast in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

    /**
     * Appends a row's response to its item list and records paging state; the row index is the key
     * from buildCategoryMenu, not the position in categoryList.
     */
    static void onCategoryLoaded(ActivityMain main, int index, String response) {
        if (!main.destroyed) {
            try {
                // Cleared before parsing, so a bad response still counts as answered and cannot
                // keep the spinner running.
                main.loadingFlags.put(index, false);
                JSONArray array = new JSONArray(response);
                for (int idx = 0; idx < array.length(); idx++) {
                    JSONObject item = array.getJSONObject(idx);
                    main.categoryItemLists.get(index).add(item);
                }
                // A page holds 30 items; a shorter page means there is nothing more to load.
                if (array.length() < 30) {
                    main.endReachedFlags.put(index, true);
                } else {
                    main.categoryOffsets.put(index, main.categoryOffsets.get(index) + 30);
                }
                VideoAdapter adapter = main.categoryAdapters.get(index);
                // First response for this row: the adapter is created and attached here, and the
                // EndlessScrollListener is added only on this path, so a row never gets two scroll
                // listeners.
                if (adapter == null) {
                    VideoAdapter newAdapter = new VideoAdapter(main, main.categoryItemLists.get(index));
                    main.categoryAdapters.put(index, newAdapter);
                    main.categoryRecyclerViews.get(index).setAdapter(newAdapter);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) main.categoryRecyclerViews.get(index).getLayoutManager();
                    main.categoryRecyclerViews.get(index).addOnScrollListener(new EndlessScrollListener(main, layoutManager, index));
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure; only when every row has answered does it stop the
                // refresh spinner and fetch the view count, so both happen once per load, not once
                // per row.
                if (!main.isAnyCategoryLoading()) {
                    main.swipeRefreshLayout.setRefreshing(false);
                    main.loadViewCount();
                }
            }
        }
    }

    /**
     * Package-level static bridge that lets other classes reach the private setViewCount.
     */
    static void showViewCount(ActivityMain main, String count) {
        main.setViewCount(count);
    }

    /**
     * Package-level static bridge to the private dispatchLoadedData, so a section's response can
     * enter the chain from outside this class.
     */
    static void deliverLoadedData(ActivityMain main, String url, String dataStr) {
        main.dispatchLoadedData(url, dataStr);
    }

    /**
     * Handles a later page for an already built row; the item list is expected to end with the
     * placeholder entry that is removed first.
     */
    static void onCategoryMoreLoaded(ActivityMain main, int index, String response) {
        if (!main.destroyed) {
            try {
                // Drop the trailing placeholder item before appending the next page.
                main.categoryItemLists.get(index).remove(main.categoryItemLists.get(index).size() - 1);
                // Notifies straight after removing the placeholder, so it disappears even if the
                // new page fails to parse.
                main.categoryAdapters.get(index).notifyDataSetChanged();
                // An empty body, the text "null" or "-1" all count as no more data; a null
                // response is treated the same.
                if (response != null && response.length() > 0 && !response.equals("null") && !response.equals("-1")) {
                    JSONArray array = new JSONArray(response);
                    for (int idx = 0; idx < array.length(); idx++) {
                        JSONObject item = array.getJSONObject(idx);
                        main.categoryItemLists.get(index).add(item);
                    }
                    if (array.length() < 30) {
                        main.endReachedFlags.put(index, true);
                    } else {
                        main.categoryOffsets.put(index, main.categoryOffsets.get(index) + 30);
                    }
                } else {
                    main.endReachedFlags.put(index, true);
                }
            } catch (Exception e) {
            } finally {
                // The adapter is notified again after appending, and also after a parse exception,
                // so the view always matches the list.
                main.categoryAdapters.get(index).notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches the cached response for a section: the parameters saved under base URL plus name
     * are read back, combined into the Volley cache key, and the cached body passes through
     * dispatchLoadedData exactly like a network response, so the chain continues.
     */
    static void loadFromCache(ActivityMain main, String name) {
        String cacheParams = AppHelper.readCache(main, AppState.stringTable[0] + AppState.stringTable[21] + name);
        String cacheKey = MyFunctionVolley.getInstance().getCacheKey(AppState.stringTable[0] + AppState.stringTable[21] + name, cacheParams);
        main.dispatchLoadedData(name, MyNetworkRequest.getInstance().getCache(main, cacheKey));
    }

    static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Appends to target each ad whose start and end values pass isDateInRange; a parse error stops
     * the loop silently, keeping the items already added.
     */
    private static void parseAdsInto(String json, JSONArray target) {
        try {
            JSONArray array = new JSONArray(json);
            for (int idx = 0; idx < array.length(); idx++) {
                JSONObject item = array.getJSONObject(idx);
                String startDate = item.getString(AppState.stringTable[16]);
                String endDate = item.getString(AppState.stringTable[43]);
                if (AppHelper.getInstance().isDateInRange(startDate, endDate)) {
                    target.put(item);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns 0 for null, non-numeric or out-of-range text, e.g. "7" gives 7 but "abc" or
     * "99999999999" give 0.
     */
    private static int parseIntSafe(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Facebook setup sits in its own try, so a failure there still lets the layout load.
        try {
            this.callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(this.callbackManager, new MainLoginCallback(this));
            this.profileTracker = new FacebookProfileTracker(this);
        } catch (Exception e) {
        }

        AppHelper.getInstance().enableImmersiveMode(this);
        this.setContentView(R.layout.activity_main);
        Toolbar toolbar;
        ViewGroup.LayoutParams params;
        View findViewById;
        try {
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setTitle("");
            this.toolbarTitleView = (TextView) this.findViewById(R.id.toolbar_title);
            this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefresh);
            // The same color is passed three times, so the refresh spinner shows one color
            // throughout.
            this.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary});
            this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
            this.topAdsIndicator = (InfiniteIndicator) this.findViewById(R.id.infiniteAdsTop);
            this.topAdsIndicator.setInfinite(true);
            this.topAdsIndicator.setStopScrollWhenTouch(true);
            this.topAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
            this.bottomAdsIndicator = (InfiniteIndicator) this.findViewById(R.id.infiniteAdsBottom);
            this.bottomAdsIndicator.setInfinite(true);
            this.bottomAdsIndicator.setStopScrollWhenTouch(true);
            this.bottomAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
            this.slideshowIndicator = (InfiniteIndicator) this.findViewById(R.id.infiniteSlideshow);
            params = this.slideshowIndicator.getLayoutParams();
            // The slideshow height is set from getAspectHeight before any slides exist, so the
            // area keeps its size while images load.
            params.height = (int) AppHelper.getInstance().getAspectHeight(this);
            this.slideshowIndicator.setPosition(InfiniteIndicator.IndicatorPosition.Right_Bottom);
            this.slideshowIndicator.setInfinite(true);
            this.slideshowIndicator.setStopScrollWhenTouch(true);
            this.videoContainer = (LinearLayout) this.findViewById(R.id.linearVideo);
            this.categoryRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_category);
            // Horizontal list of categories; its adapter is set later in buildCategoryMenu.
            this.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.categoryRecyclerView.addItemDecoration(new LinearSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.margin10)));
            this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
            // The toggle is passed as drawer listener and synced, so the toolbar icon matches the
            // drawer's current open state.
            DrawerToggle toggle = new DrawerToggle(this, this.drawerLayout, toolbar);
            this.drawerLayout.setDrawerListener(toggle);
            toggle.syncState();
            this.profilePictureView = (ProfilePictureView) this.findViewById(R.id.profilePicture);
            this.signInIcon = (ImageView) this.findViewById(R.id.ivSignFacebook);
            this.userNameView = (TextView) this.findViewById(R.id.tvUserName);
            this.userEmailView = (TextView) this.findViewById(R.id.tvUserEmail);
            findViewById = this.signInIcon;
            AppHelper.getInstance().attachPressFade(findViewById);
            findViewById.setOnClickListener(new LoginClickListener(this));
            this.categoryContainer = (LinearLayout) this.findViewById(R.id.linearCategory);
            View view = this.findViewById(R.id.linearFavorite);
            // The four fixed drawer items use key -1, while category labels use their categoryList
            // position.
            this.setCategoryClickListener(view, -1);
            view = this.findViewById(R.id.linearSetting);
            this.setCategoryClickListener(view, -1);
            view = this.findViewById(R.id.linearAbout);
            this.setCategoryClickListener(view, -1);
            view = this.findViewById(R.id.linearHelp);
            this.setCategoryClickListener(view, -1);
            // The receiver is registered before AppState.notificationPending is checked; a pending
            // flag then makes the receiver run once directly with a null intent.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.notificationReceiver, new IntentFilter("Notification"));
            if (AppState.notificationPending) {
                this.notificationReceiver.onReceive(this, null);
            }

            this.updateLoginState();
        } catch (Exception e) {
            // The return still runs the finally block, so stopRefreshingLater is scheduled even
            // when view setup fails.
            return;
        } finally {
            this.stopRefreshingLater();
        }

    }

    public void onPause() {
        super.onPause();
        // Calls on the indicators are made only when more than one slide exists, matching the
        // condition under which showSlideshow and the populate methods call a() after loading
        // slides.
        if (this.slideshowIndicator != null && this.slideshowSlides.size() > 1) {
            this.slideshowIndicator.b();
        }

        if (this.topAdsIndicator != null && this.topAdSlides.size() > 1) {
            this.topAdsIndicator.b();
        }

        if (this.bottomAdsIndicator != null && this.bottomAdSlides.size() > 1) {
            this.bottomAdsIndicator.b();
        }

    }

    public void onResume() {
        super.onResume();
        if (this.slideshowIndicator != null && this.slideshowSlides.size() > 1) {
            this.slideshowIndicator.a();
        }

        if (this.topAdsIndicator != null && this.topAdSlides.size() > 1) {
            this.topAdsIndicator.a();
        }

        if (this.bottomAdsIndicator != null && this.bottomAdSlides.size() > 1) {
            this.bottomAdsIndicator.a();
        }

        // The view count is reloaded on each resume: the cached value is shown at once and then
        // the network result.
        this.loadViewCount();
    }

    protected void onDestroy() {
        // destroyed is set before super.onDestroy, so pending network and thread callbacks that
        // check it become no-ops.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notificationReceiver);
        if (this.profileTracker != null) {
            this.profileTracker.stopTracking();
        }

        this.destroyed = true;
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results reach MainLoginCallback only through this forward to the Facebook
        // CallbackManager; callbackManager is null if setup in onCreate failed.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Shows the cached count at once, then asks the server for a fresh count with
     * MainResponseListener and ErrorDialogListener handling the reply.
     */
    final void loadViewCount() {
        try {
            String dataStr = AppHelper.readCache(this, AppState.stringTable[50]);
            this.setViewCount(dataStr);
            String url = AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[50];
            MainResponseListener listener = new MainResponseListener(this);
            ErrorDialogListener errorListener = new ErrorDialogListener(this);
            MyNetworkRequest.getInstance().makeStringRequest(this, url, (String) null, (Map) null, listener, errorListener, false);
        } catch (Exception e) {
        }

    }

    /**
     * Example: "1234" shows the formatted 1234 in R.string.views followed by "s"; "1" or bad input
     * (parsed as 0) gets no "s".
     */
    private void setViewCount(String jsonArrays) {
        try {
            int visitCount = parseIntSafe(jsonArrays);
            this.toolbarTitleView.setText(this.getString(R.string.views, new Object[]{AppHelper.getInstance().formatNumber((long) visitCount)}) + (visitCount > 1 ? "s" : ""));
        } catch (Exception e) {
        }

    }

    /**
     * Posting to the view's queue makes RefreshRunnable run on the UI thread after the current
     * work, rather than inside onCreate.
     */
    private void stopRefreshingLater() {
        this.swipeRefreshLayout.post(new RefreshRunnable(this));
    }

    /**
     * The signed-in state is read from the current Facebook access token; with a token, the
     * sign-out icon and profile picture are set and a Graph "me" request for id, name, gender,
     * link and email is sent to ProfileResponseCallback.
     */
    final void updateLoginState() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                this.signInIcon.setImageResource(R.drawable.signout);
                Profile profile = Profile.getCurrentProfile();
                // The cached Profile can still be null just after login, in which case the picture
                // is left unchanged here.
                if (profile != null) {
                    this.profilePictureView.setProfileId(profile.getId());
                }

                GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileResponseCallback(this));
                Bundle params = new Bundle();
                params.putString("fields", "id,name,gender,link,email");
                request.setParameters(params);
                request.executeAsync();
            } else {
                this.signInIcon.setImageResource(R.drawable.signin);
                this.profilePictureView.setProfileId((String) null);
                this.userNameView.setText("");
                this.userEmailView.setText("");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Requests one named section; the name goes in the parameter stringTable[4], and both
     * listeners receive the name so the reply can be matched to its section.
     */
    final void loadSection(String name) {
        String url = AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3];
        Map params = new HashMap();
        params.put(AppState.stringTable[4], name);
        ImageFetchResponseListener listener = new ImageFetchResponseListener(this, name);
        MainErrorListener errorListener = new MainErrorListener(this, name);
        MyNetworkRequest.getInstance().makeStringRequest(this, url, (String) null, params, listener, errorListener, false);
    }

    /**
     * Each call starts a new thread running MainRunnable for one section; nothing here waits for
     * it or joins it.
     */
    private void loadInBackground(String url) {
        Thread thread = new Thread(new MainRunnable(this, url));
        thread.start();
    }

    /**
     * Stores one section's data by its name and then starts the next step of the chain.
     */
    private void dispatchLoadedData(String url, String dataStr) {
        if (!this.destroyed) {
            try {
                if (url.equals(AppState.stringTable[35])) {
                    this.listItems = new JSONArray();
                    // List ads and most other ad sections are filtered by date here; homeBottomAds
                    // and homeTopAds are kept unfiltered because populateTopAds and
                    // populateBottomAds filter them when building slides.
                    parseAdsInto(dataStr, this.listItems);
                } else if (url.equals(AppState.stringTable[40])) {
                    AppState.homeBottomAds = new JSONArray(dataStr);
                } else if (url.equals(AppState.stringTable[41])) {
                    AppState.homeTopAds = new JSONArray(dataStr);
                } else if (url.equals(AppState.stringTable[36])) {
                    AppState.movieAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.movieAds);
                } else if (url.equals(AppState.stringTable[37])) {
                    AppState.detailBottomAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.detailBottomAds);
                } else if (url.equals(AppState.stringTable[38])) {
                    AppState.detailTopAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.detailTopAds);
                } else if (url.equals(AppState.stringTable[64])) {
                    AppState.newsDetailTopAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.newsDetailTopAds);
                } else if (url.equals(AppState.stringTable[65])) {
                    AppState.newsDetailBottomAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.newsDetailBottomAds);
                } else if (url.equals(AppState.stringTable[66])) {
                    AppState.newsDetailSlideTopAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.newsDetailSlideTopAds);
                } else if (url.equals(AppState.stringTable[67])) {
                    AppState.newsDetailSlideBottomAds = new JSONArray();
                    parseAdsInto(dataStr, AppState.newsDetailSlideBottomAds);
                }
            } catch (Exception e) {
            } finally {
                // Each loaded section triggers the next one in the chain.
                if (url.equals(AppState.stringTable[35])) {
                    this.loadSection(AppState.stringTable[40]);
                } else if (url.equals(AppState.stringTable[40])) {
                    this.loadSection(AppState.stringTable[41]);
                } else if (url.equals(AppState.stringTable[41])) {
                    // Both ad rows read data stored by earlier steps: populateTopAds reads
                    // AppState.homeTopAds from this step and populateBottomAds reads
                    // AppState.homeBottomAds from step 40. Moving these calls earlier in the chain would
                    // leave them with no data.
                    this.buildCategoryMenu();
                    this.populateTopAds();
                    this.populateBottomAds();
                    this.loadInBackground(AppState.stringTable[36]);
                } else if (url.equals(AppState.stringTable[36])) {
                    this.loadInBackground(AppState.stringTable[37]);
                } else if (url.equals(AppState.stringTable[37])) {
                    this.loadInBackground(AppState.stringTable[38]);
                } else if (url.equals(AppState.stringTable[38])) {
                    this.loadInBackground(AppState.stringTable[64]);
                } else if (url.equals(AppState.stringTable[64])) {
                    this.loadInBackground(AppState.stringTable[65]);
                } else if (url.equals(AppState.stringTable[65])) {
                    this.loadInBackground(AppState.stringTable[66]);
                } else if (url.equals(AppState.stringTable[66])) {
                    this.loadInBackground(AppState.stringTable[67]);
                }

            }

        }
    }

    /**
     * Rebuilds the top ad row from AppState.homeTopAds; example: three ads with one outside its
     * dates give two slides and rotation starts, a single slide is shown without a() being called,
     * and none hides the row.
     */
    private void populateTopAds() {
        try {
            if (AppState.homeTopAds != null && AppState.homeTopAds.length() > 0) {
                this.findViewById(R.id.linearAdsTop).setVisibility(View.VISIBLE);
                // Slides and intervals are cleared together so their indexes stay paired.
                this.topAdSlides.clear();
                this.topAdIntervals.clear();

                for (int idx = 0; idx < AppState.homeTopAds.length(); ++idx) {
                    JSONObject item = AppState.homeTopAds.getJSONObject(idx);
                    String startDate = item.getString(AppState.stringTable[16]);
                    String endDate = item.getString(AppState.stringTable[43]);
                    if (AppHelper.getInstance().isDateInRange(startDate, endDate)) {
                        String screenShot = item.getString(AppState.stringTable[12]);
                        String duration = item.getString(AppState.stringTable[44]);
                        // Section 1 is passed to the click listener for the top row;
                        // populateBottomAds uses 2.
                        this.topAdSlides.add(this.createSlide(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], screenShot), "", "" + screenShot.hashCode(), 1));
                        this.topAdIntervals.add(AppHelper.getInstance().toMillis(duration));
                    }
                }

                this.topAdsIndicator.a(this.topAdSlides);
                this.topAdsIndicator.setIntervalList(this.topAdIntervals);
                this.topAdsIndicator.c();
                // The row is made visible before filtering, so it is hidden again here when every
                // ad was out of date.
                if (this.topAdSlides.size() > 1) {
                    this.topAdsIndicator.a();
                } else if (this.topAdSlides.size() == 0) {
                    this.findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
                }
            } else {
                this.findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Same steps as populateTopAds for AppState.homeBottomAds, the linearAdsBottom row and section
     * 2.
     */
    private void populateBottomAds() {
        try {
            if (AppState.homeBottomAds != null && AppState.homeBottomAds.length() > 0) {
                this.findViewById(R.id.linearAdsBottom).setVisibility(View.VISIBLE);
                this.bottomAdSlides.clear();
                this.bottomAdIntervals.clear();

                for (int idx = 0; idx < AppState.homeBottomAds.length(); ++idx) {
                    JSONObject item = AppState.homeBottomAds.getJSONObject(idx);
                    String startDate = item.getString(AppState.stringTable[16]);
                    String endDate = item.getString(AppState.stringTable[43]);
                    if (AppHelper.getInstance().isDateInRange(startDate, endDate)) {
                        String screenShot = item.getString(AppState.stringTable[12]);
                        String duration = item.getString(AppState.stringTable[44]);
                        this.bottomAdSlides.add(this.createSlide(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], screenShot), "", "" + screenShot.hashCode(), 2));
                        this.bottomAdIntervals.add(AppHelper.getInstance().toMillis(duration));
                    }
                }

                this.bottomAdsIndicator.a(this.bottomAdSlides);
                this.bottomAdsIndicator.setIntervalList(this.bottomAdIntervals);
                this.bottomAdsIndicator.c();
                if (this.bottomAdSlides.size() > 1) {
                    this.bottomAdsIndicator.a();
                } else if (this.bottomAdSlides.size() == 0) {
                    this.findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
                }
            } else {
                this.findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds an entry with the shared loading3 and noimg3 drawables and a MainBannerSlideListener
     * tagged with the given section.
     */
    private b createSlide(String url, String id, String name, int section) {
        return new b(url, id, name, R.drawable.loading3, R.drawable.noimg3, new MainBannerSlideListener(this, section));
    }

    /**
     * Returns the list ad for a video row, or null when idx is past the end; if listItems was
     * never set, the exception is caught and null is returned as well.
     */
    private JSONObject getAdItem(int idx) {
        try {
            if (idx <= this.listItems.length() - 1) {
                return this.listItems.getJSONObject(idx);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Rebuilds the drawer labels and video rows from AppState.categoryList, resetting all per-row
     * maps first so a refresh does not mix old and new rows.
     */
    private void buildCategoryMenu() {
        try {
            this.categoryContainer.removeAllViews();
            this.videoContainer.removeAllViews();
            this.loadingFlags.clear();
            this.endReachedFlags.clear();
            this.categoryOffsets.clear();
            this.categoryKeys.clear();
            this.categoryRecyclerViews.clear();
            this.categoryAdapters.clear();
            this.categoryItemLists.clear();
            this.categoryRecyclerView.setAdapter(new CategoryAdapter(this, AppState.categoryList));
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.size40));
            // Counts only video categories; example: categories A (flag "0"), B ("1") and C ("1")
            // give label keys 0, 1, 2 but rows 0 for B and 1 for C.
            int videoSectionIdx = 0;

            for (int idx = 0; idx < AppState.categoryList.length(); ++idx) {
                JSONObject item = AppState.categoryList.getJSONObject(idx);
                String categoryKey = item.getString(AppState.stringTable[4]);
                item.getString(AppState.stringTable[12]);
                String isVideo = item.getString(AppState.stringTable[57]);
                TextView tabLabel = (TextView) this.getLayoutInflater().inflate(R.layout.item_navigation, (ViewGroup) null);
                tabLabel.setLayoutParams(menuParams);
                tabLabel.setText(item.getString(AppState.stringTable[8]));
                this.setCategoryClickListener(tabLabel, idx);
                // Views are attached through runOnUiThread rather than added directly.
                this.runOnUiThread(new TextViewAdder(this, tabLabel));
                if (isVideo.equals("1")) {
                    int cardHeight = this.getResources().getDimensionPixelSize(R.dimen.video_height_category);
                    int margin = this.getResources().getDimensionPixelSize(R.dimen.margin10);
                    int adHeight = this.getResources().getDimensionPixelSize(R.dimen.size50);
                    LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight);
                    View videoView = this.getLayoutInflater().inflate(R.layout.item_recycler_horizontal, (ViewGroup) null);
                    videoView.setLayoutParams(cardParams);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    RecyclerView recyclerView = (RecyclerView) videoView.findViewById(R.id.recycler_view);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(new LinearSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.margin10)));

                    try {
                        View adRoot = videoView.findViewById(R.id.rootView);
                        ImageView adImage = (ImageView) adRoot.findViewById(R.id.ivAds);
                        JSONObject adItem = this.getAdItem(videoSectionIdx);
                        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) adRoot.getLayoutParams();
                        // With an ad for this row, the ad area gets margins and adHeight. Without
                        // one, the image is hidden, the area shrinks to one margin and the card
                        // loses margin plus adHeight, e.g. a card of H becomes H minus margin
                        // minus adHeight.
                        if (adItem != null) {
                            String adImageId = adItem.getString(AppState.stringTable[12]);
                            MyImageLoader.getInstance().setImage(adImage, AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[47], adImageId), "" + adImageId.hashCode(), 0, 0, -1, R.drawable.loading3, R.drawable.noimg3);
                            videoView.findViewById(R.id.rootView).setOnClickListener(new MainItemClickListener(this, adItem));
                            adParams.topMargin = margin;
                            adParams.bottomMargin = margin;
                            adParams.height = adHeight;
                            adRoot.setLayoutParams(adParams);
                        } else {
                            adImage.setVisibility(View.GONE);
                            adParams.height = margin;
                            adRoot.setLayoutParams(adParams);
                            cardHeight -= margin + adHeight;
                            cardParams.height = cardHeight;
                        }
                    } catch (Exception e) {
                    }

                    // Every row starts as loading, unfinished, at offset 0, with a null adapter
                    // and an empty list, which is the state onCategoryLoaded expects for a first
                    // page.
                    this.loadingFlags.put(videoSectionIdx, true);
                    this.endReachedFlags.put(videoSectionIdx, false);
                    this.categoryOffsets.put(videoSectionIdx, 0);
                    this.categoryKeys.put(videoSectionIdx, categoryKey);
                    this.categoryRecyclerViews.put(videoSectionIdx, recyclerView);
                    this.categoryAdapters.put(videoSectionIdx, null);
                    this.categoryItemLists.put(videoSectionIdx, new ArrayList<>());
                    this.runOnUiThread(new ViewAdder(this, videoView));
                    ++videoSectionIdx;
                }
            }
        } catch (Exception e) {
        } finally {
            // In finally, so the slideshow request is made even when building the menu fails part
            // way.
            this.loadSlideshow();
        }

    }

    /**
     * Adds the press-fade effect and a MenuClickListener carrying the key and the view; key is -1
     * for fixed items and a categoryList position for category labels.
     */
    private void setCategoryClickListener(View view, final int key) {
        AppHelper.getInstance().attachPressFade(view);
        view.setOnClickListener(new MenuClickListener(this, key, view));
    }

    /**
     * The slideshow is fetched with the same URL as loadSection, using stringTable[9] as the
     * section name, so loadSlideshowFromCache can rebuild the same cache key.
     */
    private void loadSlideshow() {
        Map params = new HashMap();
        params.put(AppState.stringTable[4], AppState.stringTable[9]);
        ContentResponseListener listener = new ContentResponseListener(this);
        MyNetworkRequest.getInstance().makeStringRequest(this, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3], (String) null, params, listener, new SlideshowErrorListener(this), false);
    }

    /**
     * Shows at most five slides from the response and then always starts the category page
     * requests.
     */
    final void showSlideshow(String jsonArrays) {
        if (!this.destroyed) {
            try {
                if (this.slideshowIndicator != null) {
                    this.slideshowIndicator.setVisibility(View.VISIBLE);
                }

                this.slideshowSlides.clear();
                this.slideshowItems = new JSONArray(jsonArrays);
                // Example: 8 items give 5 slides, 3 items give 3.
                int count = this.slideshowItems.length() > 5 ? 5 : this.slideshowItems.length();

                for (int idx = 0; idx < count; ++idx) {
                    JSONObject item = this.slideshowItems.getJSONObject(idx);
                    String screenShot = item.getString(AppState.stringTable[13]);
                    this.slideshowSlides.add(new b(AppHelper.getInstance().getScreenImageUrl(this, screenShot), "", "" + screenShot.hashCode(), R.drawable.loading, R.drawable.noimg, new BannerClickListener(this)));
                }

                this.slideshowIndicator.a(this.slideshowSlides);
                this.slideshowIndicator.c();
                // Rotation starts only with two or more slides; with none the slideshow is hidden,
                // and a single slide stays visible and still.
                if (this.slideshowSlides.size() > 1) {
                    this.slideshowIndicator.a();
                } else if (this.slideshowSlides.size() == 0) {
                    this.slideshowIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // The return does not skip finally, so category pages load even when the slideshow
                // response fails to parse.
                return;
            } finally {
                this.loadCategoryPages();
            }

        }
    }

    /**
     * Requests the first page of every video row. It walks categoryList with the same flag test as
     * buildCategoryMenu, so videoIdx lines up with the keys stored there.
     */
    final void loadCategoryPages() {
        int videoIdx = 0;

        // The loop also stops if the activity is destroyed part way.
        for (int idx = 0; idx < AppState.categoryList.length() && !this.destroyed; ++idx) {
            try {
                JSONObject item = AppState.categoryList.getJSONObject(idx);
                String isVideo = item.getString(AppState.stringTable[57]);
                if (isVideo.equals("1")) {
                    String categoryKey = this.categoryKeys.get(videoIdx);
                    try {
                        String url = AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3];
                        Map params = new HashMap();
                        params.put(AppState.stringTable[4], categoryKey);
                        // Both listeners receive the category key and row index so the reply can
                        // be routed to the right row.
                        CacheLoadListener listener = new CacheLoadListener(this, categoryKey, videoIdx);
                        PageErrorListener errorListener = new PageErrorListener(this, categoryKey, videoIdx);
                        MyNetworkRequest.getInstance().makeStringRequest(this, url, (String) null, params, listener, errorListener, false);
                    } catch (Exception e) {
                    }

                    ++videoIdx;
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Relies on loadingFlags keys running from 0 to size minus 1, as buildCategoryMenu assigns
     * them; an empty map gives false.
     */
    final boolean isAnyCategoryLoading() {
        boolean loading = false;

        for (int idx = 0; idx < this.loadingFlags.size(); ++idx) {
            if (this.loadingFlags.get(idx)) {
                loading = true;
                break;
            }
        }

        return loading;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            // The SearchView is set up only if the menu item provides one; otherwise the menu is
            // still shown.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            searchView.setOnSearchClickListener(new SearchButtonClickListener(this, searchItem, searchView));
            searchView.setOnQueryTextListener(new SearchQueryListener(this, searchItem));
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The search item is reported as handled because its action view does the work.
            case R.id.action_search:
                result = true;
                break;
            case android.R.id.home:
                result = true;
                AppHelper.getInstance().finishActivity(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * The file path is the item's stringTable[32] value with dots removed, a slash, then fileName,
     * e.g. "1.2" and "a.pdf" give "12/a.pdf". Returns true only when that file exists; otherwise
     * it may show DownloadDialog and returns false, also on any exception.
     */
    final boolean ensureFileDownloaded(String fileName, JSONObject item, boolean showDialog) {
        try {
            File file = AppHelper.getInstance().getExternalCacheFile(this, item.getString(AppState.stringTable[32]).replace(".", "") + "/" + fileName);
            if (file.exists()) {
                return true;
            }

            if (showDialog) {
                DownloadDialog dialog = new DownloadDialog(this, item);
                // The dismiss listener gets the file name and item, so the follow-up action can
                // run after the dialog closes.
                dialog.setOnDismissListener(new MainDownloadDismissListener(this, fileName, item));
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns true only when the R.string.pdf_package app is installed; otherwise a non-cancelable
     * dialog offers install or cancel and false is returned at once, before the user answers.
     */
    final boolean checkPdfPackage() {
        boolean result = false;

        try {
            if (!AppHelper.getInstance().isPackageInstalled(this, this.getString(R.string.pdf_package))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAlert);
                builder.setCancelable(false);
                builder.setTitle(this.getString(R.string.info));
                builder.setMessage(this.getString(R.string.pdf_required));
                builder.setPositiveButton(this.getString(R.string.install), new PdfInstallClickListener(this));
                builder.setNegativeButton(this.getString(R.string.cancel), new CancelClickListener(this));
                AlertDialog dialog = builder.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            } else {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Uses the cached slideshow response under the same URL and parameters as loadSlideshow. If
     * nothing is cached, it hides the slideshow and still starts the category pages, so they load
     * either way.
     */
    static void loadSlideshowFromCache(ActivityMain main) {
        // The cache key is built exactly as in loadFromCache, with stringTable[9] as the name,
        // matching the parameter loadSlideshow sends.
        String cacheParams = AppHelper.readCache(main, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[9]);
        String cacheKey = MyFunctionVolley.getInstance().getCacheKey(AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[9], cacheParams);
        String cache = MyNetworkRequest.getInstance().getCache(main, cacheKey);
        if (cache != null && cache.length() > 0) {
            main.showSlideshow(cache);
        } else {
            if (main.slideshowIndicator != null) {
                main.slideshowIndicator.setVisibility(View.GONE);
            }
            main.loadCategoryPages();
        }
    }
}
