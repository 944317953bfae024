/*
 * Drives the home and search screens under Robolectric. Each test starts ActivityMain with the
 * category list already in AppState, waits on ServerSupport until the asynchronous loads settle,
 * then asserts on views, adapters and the intents that taps start. Helpers lay out a RecyclerView
 * so its view holders exist and turn the next started intent into a short string. Another helper
 * makes every request fail by stopping the server and pointing the HTTP proxy at its freed port.
 * The offline tests depend on an earlier online load in the same test having filled the cache that
 * the second start falls back on.
 */
package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

/**
 * The home screen and the search screen, started as the splash and the home screen start them,
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Runs before every test. The server is started before the category list is read from
	 * ServerSupport.DATA.
	 */
	@Before
	public void setUp() throws Exception {
		ServerSupport.start();
		// What the splash leaves behind: the category list.
		AppState.categoryList = new JSONArray(Files.readString(ServerSupport.DATA.resolve("category.json")));
		// Logging out means no test begins signed in; the drawer sign-in test relies on this,
		// because its first tap must sign in rather than out.
		LoginManager.getInstance().logOut();
	}

	/**
	 * Stops the server after every test, including a server a test started on copied data.
	 */
	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	/** Starts the home screen and waits until its rows, slideshow and total views are in. */
	private static ActivityMain home(String views) {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// Waits up to 15 seconds for both conditions. The two asserts below repeat them, so a
		// timeout fails on whichever part never arrived: the settled rows or the toolbar total.
		ServerSupport.idleUntil(() -> settled(main) && text(main, R.id.toolbar_title).equals(views), 15000);
		assertTrue(settled(main));
		assertEquals(views, text(main, R.id.toolbar_title));
		return main;
	}

	/**
	 * True only once at least one category row adapter exists, no category reports loading and the
	 * pull-to-refresh spinner has stopped. With zero adapters the screen counts as not settled, so
	 * a screen that built nothing never passes.
	 */
	private static boolean settled(ActivityMain main) {
		return main.categoryAdapters.size() > 0 && !main.isAnyCategoryLoading() && !main.swipeRefreshLayout.isRefreshing();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ViewGroup slides(Activity screen, int id) {
		return (ViewGroup) screen.findViewById(id);
	}

	private static RecyclerView row(ActivityMain main, int index) {
		return main.categoryRecyclerViews.get(index);
	}

	/**
	 * Forces a measure and layout pass at 480 by 400 pixels so the RecyclerView binds its visible
	 * view holders. Without it, findViewHolderForAdapterPosition returns null and reading itemView
	 * throws. A position outside the laid-out area throws the same way.
	 */
	private static View cell(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The screen class (and extras) the last tap started. */
	private static String next(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		if (intent == null)
			return null;
		HashMap<?, ?> map = (HashMap<?, ?>) intent.getSerializableExtra("map");
		// The regex strips everything up to the last dot of the short class name, and the map's id
		// and url entries are appended, so a tapped category icon reads like "ActivityCategory 0
		// null". An intent without the map yields the bare class name. getNextStartedActivity
		// removes the intent it returns, so each call reads a later start, and null means nothing
		// more was started.
		return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + (map == null ? "" : " " + map.get("id") + " " + map.get("url"));
	}

	private static String dialogText() {
		// Reads the message of the most recently shown dialog. It throws if no dialog was ever
		// shown or if that dialog has no android.R.id.message view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Points the app at a closed port on this host, so every request fails at once. */
	private static void serverUnreachable() {
		// The port is read before the server stops, so the proxy properties name the very port the
		// server has just freed.
		int port = ServerSupport.server.port();
		ServerSupport.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	@Test
	public void homeShowsViewsSlideshowAdsIconsAndRows() {
		ActivityMain main = home("4,572 views");
		assertEquals(4, slides(main, R.id.infiniteSlideshow).getChildCount());
		assertEquals(2, slides(main, R.id.infiniteAdsTop).getChildCount());
		assertEquals(1, slides(main, R.id.infiniteAdsBottom).getChildCount());
		// The icon strip and the drawer's category container each hold one entry per category, six
		// in the default data.
		assertEquals(6, ((RecyclerView) main.findViewById(R.id.recycler_view_category)).getAdapter().getItemCount());
		assertEquals(6, main.categoryContainer.getChildCount());
		// One row for each category of type "1", each with its ad.
		assertEquals(2, main.videoContainer.getChildCount());
		// The first row holds a full page of 30 items and the second only 3; the paging test
		// relies on this difference to tell a full page from a short one.
		assertEquals(30, row(main, 0).getAdapter().getItemCount());
		assertEquals(3, row(main, 1).getAdapter().getItemCount());
		for (int i = 0; i < 2; i++)
			assertEquals(View.VISIBLE, main.videoContainer.getChildAt(i).findViewById(R.id.ivAds).getVisibility());
	}

	@Test
	public void pullToRefreshReloadsEverything() throws Exception {
		// Works on a copy of the data so that the edits below leave the shared files untouched.
		// The server is started again on the copy before the home screen loads.
		Path data = ServerSupport.copyData();
		ServerSupport.start(data);
		ActivityMain main = home("4,572 views");
		// The server's lists change: one top ad and one row ad go, a video of the second row goes.
		JSONObject ads = new JSONObject(Files.readString(data.resolve("ads.json")));
		ads.getJSONArray("ads_home_top.json").remove(1);
		ads.getJSONArray("ads_category.json").remove(1);
		Files.writeString(data.resolve("ads.json"), ads.toString());
		JSONObject videos = new JSONObject(Files.readString(data.resolve("videos.json")));
		videos.getJSONArray("videos").remove(7);
		Files.writeString(data.resolve("videos.json"), videos.toString());

		// Calls the listener directly instead of simulating a swipe. The wait also requires the
		// second row to drop from 3 to 2 items, because settled() is already true before the
		// reload begins and would otherwise pass at once.
		new RefreshListener(main).onRefresh();
		ServerSupport.idleUntil(() -> settled(main) && row(main, 1).getAdapter().getItemCount() == 2, 15000);
		assertEquals(2, row(main, 1).getAdapter().getItemCount());
		assertEquals(1, slides(main, R.id.infiniteAdsTop).getChildCount());
		// The second row's ad was removed from the list, so after the refresh its ad image must be
		// GONE.
		assertEquals(View.GONE, main.videoContainer.getChildAt(1).findViewById(R.id.ivAds).getVisibility());
	}

	@Test
	public void scrollingARowToItsEndLoadsTheNextPageUntilAShortPage() {
		ActivityMain main = home("4,572 views");
		RecyclerView films = row(main, 0);
		// The row is laid out first so that scrollBy has children to move; the large horizontal
		// offset reaches the end of the 30 loaded items.
		cell(films, 0);
		films.scrollBy(100000, 0);
		// The loading cell, then the short second page ends the row.
		assertNull(main.categoryItemLists.get(0).get(30));
		// The flag for row 0 turns true only after the second page comes back short. That page
		// brings the row to 30 + 6 = 36 items, and the null loading placeholder is gone again.
		ServerSupport.idleUntil(() -> main.endReachedFlags.get(0), 10000);
		assertEquals(36, films.getAdapter().getItemCount());
		assertFalse(main.categoryItemLists.get(0).contains(null));
		// The request count is taken here. Scrolling back and then to the end again must send no
		// further get_data request, because the row is already marked as ended.
		int requests = ServerSupport.server.requests().size();
		films.scrollBy(-100000, 0);
		films.scrollBy(100000, 0);
		// A predicate that is never true just idles for the full 300 ms, which gives any stray
		// page load time to start before the checks.
		ServerSupport.idleUntil(() -> false, 300);
		assertEquals(36, films.getAdapter().getItemCount());
		assertFalse(ServerSupport.server.requests().subList(requests, ServerSupport.server.requests().size()).toString().contains("get_data"));
		// The three-video row was short from its first page.
		assertTrue(main.endReachedFlags.get(1));
	}

	@Test
	public void tappingAVideoOrSlideOpensPlaylistOrDetail() {
		ActivityMain main = home("4,572 views");
		// In the default data, the first video opens a playlist and sets AppState.selectedVideo to
		// itself, while the second opens the movie detail. The first two slides split the same
		// way, and after the last tap selectedVideo is null.
		cell(row(main, 0), 0).performClick();
		assertEquals("ActivityPlaylist", next(main).split(" ")[0]);
		assertEquals("101", AppState.selectedVideo.optString("vid"));
		cell(row(main, 0), 1).performClick();
		assertEquals("ActivityDetailMovie", next(main).split(" ")[0]);
		slides(main, R.id.infiniteSlideshow).getChildAt(0).performClick();
		assertEquals("ActivityPlaylist", next(main).split(" ")[0]);
		slides(main, R.id.infiniteSlideshow).getChildAt(1).performClick();
		assertEquals("ActivityDetailMovie", next(main).split(" ")[0]);
		assertNull(AppState.selectedVideo);
	}

	@Test
	public void tappingAnAdOpensTheWebViewAtItsUrl() {
		ActivityMain main = home("4,572 views");
		slides(main, R.id.infiniteAdsTop).getChildAt(0).performClick();
		// Each ad in the default data carries the same url and no id, which is why null sits
		// between the screen name and the url.
		assertEquals("ActivityWebView null http://www.videoportal.example/", next(main));
		slides(main, R.id.infiniteAdsBottom).getChildAt(0).performClick();
		assertEquals("ActivityWebView null http://www.videoportal.example/", next(main));
		main.videoContainer.getChildAt(0).findViewById(R.id.rootView).performClick();
		assertEquals("ActivityWebView null http://www.videoportal.example/", next(main));
	}

	@Test
	public void tappingAnAdAfterAnEndedOneOpensTheShownAdsUrl() throws Exception {
		Path data = ServerSupport.copyData();
		// The first top ad is given an end that has already passed, and the list gains a third ad
		// copied from the second. The top slideshow must skip the ended ad: slide 0 opens the
		// second ad's url and slide 1 the third's.
		JSONObject ads = new JSONObject(Files.readString(data.resolve("ads.json")));
		JSONArray top = ads.getJSONArray("ads_home_top.json");
		top.getJSONObject(0).put("end", "2021-01-01").put("url", "http://www.videoportal.example/ended");
		top.getJSONObject(1).put("url", "http://www.videoportal.example/second");
		top.put(new JSONObject(top.getJSONObject(1).toString()).put("url", "http://www.videoportal.example/third"));
		Files.writeString(data.resolve("ads.json"), ads.toString());
		ServerSupport.start(data);
		ActivityMain main = home("4,572 views");
		slides(main, R.id.infiniteAdsTop).getChildAt(0).performClick();
		assertEquals("ActivityWebView null http://www.videoportal.example/second", next(main));
		slides(main, R.id.infiniteAdsTop).getChildAt(1).performClick();
		assertEquals("ActivityWebView null http://www.videoportal.example/third", next(main));
	}

	@Test
	public void categoriesDrawerEntriesAndTheDrawerButton() {
		ActivityMain main = home("4,572 views");
		RecyclerView icons = main.findViewById(R.id.recycler_view_category);
		// Icon 0 starts ActivityCategory and icon 4 starts ActivityNews, each with the tapped
		// position as its id. Drawer entry 2 does the same through the category container.
		cell(icons, 0).performClick();
		assertEquals("ActivityCategory 0 null", next(main));
		cell(icons, 4).performClick();
		assertEquals("ActivityNews 4 null", next(main));
		main.categoryContainer.getChildAt(2).performClick();
		assertEquals("ActivityCategory 2 null", next(main));
		main.findViewById(R.id.linearFavorite).performClick();
		assertEquals("ActivityFavorite", next(main));
		// Setting, about and help each only show the same notice. The assertNull after the loop
		// checks that none of them started a screen.
		for (int id : new int[] { R.id.linearSetting, R.id.linearAbout, R.id.linearHelp }) {
			main.findViewById(id).performClick();
			assertEquals("Available soon.", dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertNull(next(main));

		// The drawer toggle has no id, so it is found among the toolbar's children by its content
		// description.
		Toolbar toolbar = main.findViewById(R.id.toolbar);
		View button = null;
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (main.getString(R.string.drawer_open).equals(String.valueOf(toolbar.getChildAt(i).getContentDescription())))
				button = toolbar.getChildAt(i);
		button.performClick();
		// The slide moves on as the drawer is drawn: computeScroll stands in for the frames.
		ServerSupport.idleUntil(() -> {
			main.drawerLayout.computeScroll();
			return main.drawerLayout.isDrawerOpen(GravityCompat.START);
		}, 3000);
		assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void signingInAndOutFromTheDrawer() {
		ActivityMain main = home("4,572 views");
		// Because setUp logged out, the first tap signs in and fills the user's name and email,
		// and the icon switches to the sign-out drawable. The second tap clears both fields and
		// restores the sign-in drawable.
		View sign = main.findViewById(R.id.ivSignFacebook);
		sign.performClick();
		ServerSupport.idleUntil(() -> text(main, R.id.tvUserEmail).length() > 0, 3000);
		assertEquals("Local User", text(main, R.id.tvUserName));
		assertEquals("local.user@localhost", text(main, R.id.tvUserEmail));
		assertEquals(R.drawable.signout, shadowOf(((ImageView) sign).getDrawable()).getCreatedFromResId());
		sign.performClick();
		assertEquals("", text(main, R.id.tvUserName));
		assertEquals("", text(main, R.id.tvUserEmail));
		assertEquals(R.drawable.signin, shadowOf(((ImageView) sign).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void serverUnreachableShowsTheCachedHome() {
		// The first, online start fills the cache. The second start, with every request failing,
		// must show the same total and the same slide, ad and row counts.
		home("4,572 views");
		serverUnreachable();
		ActivityMain offline = home("4,572 views");
		assertEquals(4, slides(offline, R.id.infiniteSlideshow).getChildCount());
		assertEquals(2, slides(offline, R.id.infiniteAdsTop).getChildCount());
		assertEquals(2, offline.videoContainer.getChildCount());
		assertEquals(30, row(offline, 0).getAdapter().getItemCount());
		assertEquals(3, row(offline, 1).getAdapter().getItemCount());
		// It stays settled: no reload starts over and over.
		ServerSupport.idleUntil(() -> false, 1000);
		assertFalse(offline.swipeRefreshLayout.isRefreshing());
	}

	@Test
	public void serverUnreachableWithNothingCachedEndsTheLoad() {
		serverUnreachable();
		// With nothing cached, the total reads "0 view" and the slideshow is hidden. Both row
		// containers are still built, but the first row has no adapter.
		ActivityMain main = home("0 view");
		assertEquals(View.GONE, main.findViewById(R.id.infiniteSlideshow).getVisibility());
		assertEquals(2, main.videoContainer.getChildCount());
		assertNull(row(main, 0).getAdapter());
		// Idles a full second, so a retry loop would show up as the spinner turning on again.
		ServerSupport.idleUntil(() -> false, 1000);
		assertFalse(main.swipeRefreshLayout.isRefreshing());
	}

	@Test
	public void searchShowsMatchesNoContentOrTheCachedResultOffline() {
		ActivityMain main = home("4,572 views");
		Toolbar toolbar = main.findViewById(R.id.toolbar);
		// Submitting the query on the toolbar's SearchView starts ActivitySearch, and that same
		// intent is then used to build the search screen.
		SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
		field.setQuery("river", true);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), intent.getComponent().getClassName());

		ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
		// The query "river" matches four items in the default data, and the grid must show them
		// with the empty view hidden.
		ServerSupport.idleUntil(() -> search.adapter != null && !search.refreshLayout.isRefreshing(), 10000);
		assertEquals(4, search.adapter.getItemCount());
		assertEquals(View.GONE, search.emptyView.getVisibility());
		assertTrue(search.recyclerView.getChildCount() > 0);

		// With the server gone and nothing cached for the query, the grid empties.
		serverUnreachable();
		// The listener searches for AppState.searchQuery, so setting it before onRefresh chooses
		// what is searched.
		AppState.searchQuery = "never searched";
		new SearchRefreshListener(search).onRefresh();
		ServerSupport.idleUntil(() -> search.items.isEmpty() && !search.refreshLayout.isRefreshing(), 10000);
		// The extra 200 ms idle lets the emptied adapter reach the layout before its children are
		// counted.
		ServerSupport.idleUntil(() -> false, 200);
		assertEquals(0, search.recyclerView.getChildCount());
		// The server comes back on its default data for the next query.
		ServerSupport.start();

		SearchView again = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
		// A query with no match shows the empty view, with the query quoted in its message.
		again.setQuery("zzz", true);
		ServerSupport.idleUntil(() -> search.emptyView.getVisibility() == View.VISIBLE && !search.refreshLayout.isRefreshing(), 10000);
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
		assertEquals("No content found for \"zzz\".", search.emptyView.getText().toString());

		// Offline: the result cached for the query, or the no-network dialog.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the app takes the offline path. "river", cached by the first
		// search, comes back with its four items, while a query never searched shows the
		// no-network dialog instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppState.searchQuery = "river";
		new SearchRefreshListener(search).onRefresh();
		ServerSupport.idleUntil(() -> search.items.size() == 4 && !search.refreshLayout.isRefreshing(), 5000);
		assertEquals(4, search.adapter.getItemCount());
		AppState.searchQuery = "never searched";
		new SearchRefreshListener(search).onRefresh();
		ServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
		assertEquals(search.getString(R.string.no_network_content), dialogText());
	}
}
