/*
 * Starts each list or detail screen with the intent extras the home screen would pass, then checks
 * what the screen loads, shows and starts. The extras are a one-entry map under "map". setUp fills
 * AppState with the categories and ad lists that earlier screens would have stored. Tests wait on
 * each screen's own adapter, loading and endReached fields through ServerSupport.idleUntil, and
 * they lay out RecyclerViews so that view holders exist. The gallery is driven with hand-built
 * MotionEvents. The offline tests stop the server and rely on cache written by an earlier load in
 * the same test.
 */
package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The category, news, article, gallery and playlist screens, each started as the home screen
 * starts it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
	@Before
	public void setUp() throws Exception {
		// Runs before every test. The server starts first, and then the default data files are
		// read into AppState.
		ServerSupport.start();
		// What the splash and the home screen leave behind: the category list and the ad lists.
		JSONObject ads = new JSONObject(read("ads.json"));
		AppState.categoryList = new JSONArray(read("category.json"));
		AppState.movieAds = ads.getJSONArray("ads_movie.json");
		// an ad for categories 11 and 15, which no list here may show
		AppState.movieAds.put(new JSONObject(AppState.movieAds.getJSONObject(0).toString()).put("id", "11,15"));
		AppState.homeTopAds = ads.getJSONArray("ads_home_top.json");
		AppState.homeBottomAds = ads.getJSONArray("ads_home_bottom.json");
		AppState.newsDetailTopAds = ads.getJSONArray("ads_newsdetail_top.json");
		AppState.newsDetailBottomAds = ads.getJSONArray("ads_newsdetail_bottom.json");
		AppState.newsDetailSlideTopAds = ads.getJSONArray("ads_newsdetail_slide_top.json");
		AppState.newsDetailSlideBottomAds = ads.getJSONArray("ads_newsdetail_slide_bottom.json");
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	/**
	 * Decodes the whole file as UTF-8 from the default data directory, never from a copy that a
	 * test makes.
	 */
	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(ServerSupport.DATA.resolve(name)), "UTF-8");
	}

	/**
	 * Wraps the single key and value in a HashMap under the "map" extra. setup() then takes the
	 * screen through create, start and resume, so its first load has already begun when the screen
	 * is returned.
	 */
	private static <T extends Activity> T start(Class<T> screen, String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("map", map);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Counts only entries that have a vid. Null loading placeholders and ad entries are skipped,
	 * so 30 means a full first page no matter how many ads were inserted.
	 */
	private static int videos(List<JSONObject> items) {
		int n = 0;
		for (JSONObject item : items)
			if (item != null && item.has("vid"))
				n++;
		return n;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Lays out at 480 by 4000 pixels so a vertical list binds many rows at once. A position still
	 * outside that height gives a null holder, and reading itemView then throws.
	 */
	private static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Returns the class name of the next started screen, or its action when the intent has no
	 * component, or null when nothing was started. Reading it removes that intent from the queue.
	 */
	private static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	@Test
	public void videoCategoryPagesBadgesCountsAndTaps() {
		ActivityCategory screen = start(ActivityCategory.class, "id", "0");
		ServerSupport.idleUntil(() -> screen.adapter != null && !screen.swipeRefresh.isRefreshing(), 10000);
		assertEquals("Films", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
		assertEquals(30, videos(screen.items));
		// The first in-date ad of this category follows the first full row.
		assertFalse(screen.items.get(AppState.columnCount).has("vid"));
		assertEquals(2, screen.insertedPositions.size());

		// Row 0 shows 4 in its playlist badge right away. Its view count is filled in after the
		// row is bound, hence the separate wait.
		View first = row(screen.recyclerView, 0);
		assertEquals("4", text(first, R.id.tvPlaylist));
		ServerSupport.idleUntil(() -> text(first, R.id.tvCount).equals("1,520 views"), 5000);
		assertEquals("1,520 views", text(first, R.id.tvCount));

		// A long scroll triggers the next page. That page is short, so endReached is set and the
		// total becomes 30 + 6 = 36 videos.
		screen.recyclerView.scrollBy(0, 10000);
		ServerSupport.idleUntil(() -> screen.endReached && !screen.loading, 10000);
		assertEquals(36, videos(screen.items));
		// the next page places no ad of the first page again
		assertEquals(2, screen.insertedPositions.size());

		// Scrolling back to the top binds rows 0 and 1 again. As on the home screen, the first
		// video opens a playlist and the second opens the movie detail.
		screen.recyclerView.scrollToPosition(0);
		row(screen.recyclerView, 0).performClick();
		assertEquals(ActivityPlaylist.class.getName(), nextScreen(screen));
		row(screen.recyclerView, 1).performClick();
		assertEquals(ActivityDetailMovie.class.getName(), nextScreen(screen));

		// A refresh resets paging: endReached clears and only the first 30 videos remain.
		new CategoryRefreshListener(screen).onRefresh();
		ServerSupport.idleUntil(() -> !screen.endReached && !screen.swipeRefresh.isRefreshing(), 10000);
		assertEquals(30, videos(screen.items));

		// an index that names no category opens an empty screen
		assertNull(start(ActivityCategory.class, "id", "99").adapter);
	}

	@Test
	public void documentCategorySharesDownloadsOpensAndCounts() {
		ActivityCategory screen = start(ActivityCategory.class, "id", "2");
		ServerSupport.idleUntil(() -> screen.adapter != null && !screen.swipeRefresh.isRefreshing(), 10000);
		// Category 2 holds two documents in the default data.
		assertEquals(2, videos(screen.items));
		View first = row(screen.recyclerView, 0);
		ServerSupport.idleUntil(() -> text(first, R.id.tvCount).equals("42 views"), 5000);
		assertEquals("42 views", text(first, R.id.tvCount));

		// The share tap starts a chooser, so the shared text is read from the intent wrapped in
		// its EXTRA_INTENT.
		first.findViewById(R.id.relativeShare).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.videoportal.example/assets/html/document/3-201.html?v="));

		// Without a PDF app the tap offers to install one.
		first.performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		offer.dismiss();

		// Registering a package under the configured PDF package name makes the same tap show the
		// DownloadDialog instead of the install offer. The dialog must close by itself, and an
		// ACTION_VIEW intent of type application/pdf follows.
		PackageInfo pdf = new PackageInfo();
		pdf.packageName = screen.getString(R.string.pdf_package);
		shadowOf(screen.getPackageManager()).installPackage(pdf);
		first.performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(download instanceof DownloadDialog);
		ServerSupport.idleUntil(() -> !download.isShowing(), 10000);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		// The tap must also send a document/getdocview request, which may arrive after the viewer
		// starts, so it is waited for. The assert message lists every request seen.
		ServerSupport.idleUntil(() -> ServerSupport.server.requests().stream().anyMatch(r -> r.startsWith("document/getdocview")), 5000);
		assertTrue(ServerSupport.server.requests().toString(), ServerSupport.server.requests().stream().anyMatch(r -> r.startsWith("document/getdocview")));
	}

	@Test
	public void newsListPagesAndOpensTheArticle() throws Exception {
		// Thirty-five items in the first news list, so that a second page loads.
		Path data = ServerSupport.copyData();
		JSONArray news = new JSONArray(read("news.json"));
		// Thirty-two copies of the first item, with vids 400 to 431 and titles Item 0 to Item 31,
		// join the three default items to make 35. They are written only to the copy.
		for (int n = 0; n < 32; n++)
			news.put(new JSONObject(news.getJSONObject(0).toString()).put("vid", "" + (400 + n)).put("title", "Item " + n));
		Files.write(data.resolve("news.json"), news.toString().getBytes("UTF-8"));
		ServerSupport.start(data);

		// Index 4 is the news category, whose first page shows 30 items with a single ad.
		ActivityNews screen = start(ActivityNews.class, "id", "4");
		ServerSupport.idleUntil(() -> screen.adapter != null && !screen.refreshLayout.isRefreshing(), 10000);
		assertEquals("News", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
		assertEquals(30, videos(screen.items));
		View first = row(screen.recyclerView, 0);
		assertEquals("New films this week", text(first, R.id.tv_title));
		assertEquals("Five new short films join the festival selection.", text(first, R.id.tv_description));
		assertEquals("02-05-2024", text(first, R.id.tv_created_date));
		assertEquals("09:30AM", text(first, R.id.tv_created_time));
		assertEquals(1, screen.insertedPositions.size());

		// The second page holds the remaining 5 items, ending the list at 35 with no further ad
		// placed.
		screen.recyclerView.scrollBy(0, 10000);
		ServerSupport.idleUntil(() -> screen.endReached && !screen.loading, 10000);
		assertEquals(35, videos(screen.items));
		assertEquals(1, screen.insertedPositions.size());

		screen.recyclerView.scrollToPosition(0);
		row(screen.recyclerView, 0).performClick();
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityDetailNews.class.getName(), article.getComponent().getClassName());
		// The article screen receives the whole tapped item as JSON text under "data", here the
		// item whose vid is 301.
		assertTrue(((HashMap<?, ?>) article.getSerializableExtra("map")).get("data").toString().contains("\"vid\":\"301\""));

		// an index that names no category opens an empty screen
		assertNull(start(ActivityNews.class, "id", "99").adapter);
	}

	@Test
	public void articleShowsPageAdsImagesAndVideo() throws Exception {
		JSONObject item = new JSONArray(read("news.json")).getJSONObject(0);
		// The article is rendered as HTML passed to loadDataWithBaseURL, and the test reads it
		// back from the WebView shadow.
		ActivityDetailNews screen = start(ActivityDetailNews.class, "data", item.toString());
		WebView web = screen.findViewById(R.id.webView);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<div class=\"title\">New films this week</div>"));
		assertTrue(html.contains("news_top1_"));
		assertTrue(html.contains("news_bottom1_"));
		assertTrue(html, html.contains("<a href=\"imgapp://0\">"));
		assertTrue(html.contains("<a href=\"vidapp://0\">"));

		// Calling the client's shouldOverrideUrlLoading acts as a tap on image 0. It fills
		// AppState.galleryImages with the article's single image and starts the gallery.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "imgapp://0");
		assertEquals(ActivityGalleryViewer.class.getName(), nextScreen(screen));
		assertEquals(1, AppState.galleryImages.size());
		assertTrue(AppState.galleryImages.get(0).startsWith("http://www.videoportal.example/assets/upload/news/n301"));

		// Without the YouTube app the video offers to install it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "vidapp://0");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The share menu item also goes through a chooser, so its text is read from EXTRA_INTENT.
		shadowOf(screen).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.videoportal.example/assets/html/news/5-301.html?v="));

		// an article whose category is not listed still shows
		AppState.categoryList = new JSONArray();
		ActivityDetailNews unlisted = start(ActivityDetailNews.class, "data", item.toString());
		assertTrue(shadowOf((WebView) unlisted.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("New films this week"));
	}

	@Test
	public void galleryPagesAndZooms() {
		// The gallery reads its title, images and start page from AppState, so these are set
		// before the screen is built. Start page 1 shows as 2/2 because the indicator counts from
		// one.
		AppState.galleryTitle = "New films this week";
		AppState.galleryImages = new ArrayList<>(Arrays.asList(
				"http://www.videoportal.example/assets/upload/news/n301_480.jpg",
				"http://www.videoportal.example/assets/upload/news/n302_480.jpg"));
		AppState.galleryStartPage = 1;
		ActivityGalleryViewer screen = Robolectric.buildActivity(ActivityGalleryViewer.class).setup().get();
		assertEquals("2/2", screen.pageIndicator.getText().toString());
		ViewPager pager = screen.findViewById(R.id.viewPager);
		pager.setCurrentItem(0);
		assertEquals("1/2", screen.pageIndicator.getText().toString());

		TouchImageView image = screen.findViewById(R.id.ivGalleryPage);
		// Waits for the page image to decode into a BitmapDrawable, then lays it out at 400 by 600
		// so that the touch handling has a frame to work in.
		ServerSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10000);
		image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		image.layout(0, 0, 400, 600);
		// Two fingers spread apart zoom in, then one finger drags the zoomed image.
		long t = SystemClock.uptimeMillis();
		touch(image, t, MotionEvent.ACTION_DOWN, 100, 300);
		// The second finger goes down as pointer index 1, shifted into the action. Over five moves
		// the fingers spread from 200 to 400 pixels apart, doubling their distance.
		touch(image, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
		for (int step = 1; step <= 5; step++)
			touch(image, t + step * 20, MotionEvent.ACTION_MOVE, 100 - step * 20, 300, 300 + step * 20, 300);
		touch(image, t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 400, 300);
		touch(image, t + 140, MotionEvent.ACTION_UP, 0, 300);
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// The matrix scale after the pinch must exceed 1.5 times the view's matrixValues scale
		// divided by its saveScale.
		assertTrue(values[Matrix.MSCALE_X] > image.matrixValues[Matrix.MSCALE_X] / image.saveScale * 1.5f);
		float x = values[Matrix.MTRANS_X];
		// One finger then drags from 200 to 260. The zoomed image's x translation must move by the
		// same 60 pixels, within half a pixel.
		touch(image, t + 200, MotionEvent.ACTION_DOWN, 200, 300);
		touch(image, t + 220, MotionEvent.ACTION_MOVE, 230, 300);
		touch(image, t + 240, MotionEvent.ACTION_MOVE, 260, 300);
		touch(image, t + 260, MotionEvent.ACTION_UP, 260, 300);
		image.getImageMatrix().getValues(values);
		assertEquals(x + 60, values[Matrix.MTRANS_X], 0.5f);

		// the pages the pager restores for a recreated screen show their images again
		ActivityGalleryViewer again = Robolectric.buildActivity(ActivityGalleryViewer.class).setup().recreate().get();
		TouchImageView restored = again.findViewById(R.id.ivGalleryPage);
		ServerSupport.idleUntil(() -> restored.getDrawable() instanceof BitmapDrawable, 10000);
		assertTrue(restored.getDrawable() instanceof BitmapDrawable);
	}

	private static void touch(View view, long time, int action, float... xy) {
		// Any trailing value without a partner is dropped by the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Each x,y pair becomes one pointer, with ids counting up from 0. Down time and event time
		// are both set to time, and the event goes through the view's normal dispatch.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void playlistListsItsVideosWithAds() throws Exception {
		JSONObject video = new JSONObject(read("videos.json")).getJSONArray("videos").getJSONObject(0);
		// Opened with the first video as JSON under "data"; the toolbar shows the playlist's video
		// count.
		ActivityPlaylist screen = start(ActivityPlaylist.class, "data", video.toString());
		RecyclerView list = screen.findViewById(R.id.recycler_view);
		ServerSupport.idleUntil(() -> list.getAdapter() != null, 10000);
		assertEquals("4 videos", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
		// Four videos with an ad after the first and after the second.
		assertEquals(6, list.getAdapter().getItemCount());
		// View type 2 marks the ad rows, at adapter positions 1 and 3.
		assertEquals(2, list.getAdapter().getItemViewType(1));
		assertEquals(2, list.getAdapter().getItemViewType(3));
		View first = row(list, 0);
		assertEquals("12:30", text(first, R.id.tvDuration));
		ServerSupport.idleUntil(() -> text(first, R.id.tvCount).equals("1,520 views"), 5000);
		assertEquals("1,520 views", text(first, R.id.tvCount));
		first.performClick();
		assertEquals(ActivityDetailMovie.class.getName(), nextScreen(screen));

		// without its id the playlist still opens
		video.remove("id");
		ActivityPlaylist noId = start(ActivityPlaylist.class, "data", video.toString());
		assertEquals("4 videos", text(noId.getWindow().getDecorView(), R.id.toolbar_title));
	}

	@Test
	public void offlineListsShowTheirCachedPages() throws Exception {
		JSONObject video = new JSONObject(read("videos.json")).getJSONArray("videos").getJSONObject(0);
		// These first starts, made while the server runs, fill the cache that the second starts
		// fall back on.
		ActivityCategory category = start(ActivityCategory.class, "id", "0");
		ActivityNews news = start(ActivityNews.class, "id", "4");
		ActivityPlaylist playlist = start(ActivityPlaylist.class, "data", video.toString());
		ServerSupport.idleUntil(() -> category.adapter != null && news.adapter != null
				&& ((RecyclerView) playlist.findViewById(R.id.recycler_view)).getAdapter() != null, 10000);
		// The server goes away; the proxy setting stays, so requests fail at once.
		ServerSupport.server.stop();
		ServerSupport.server = null;

		ActivityCategory category2 = start(ActivityCategory.class, "id", "0");
		ActivityNews news2 = start(ActivityNews.class, "id", "4");
		ActivityPlaylist playlist2 = start(ActivityPlaylist.class, "data", video.toString());
		RecyclerView list = playlist2.findViewById(R.id.recycler_view);
		ServerSupport.idleUntil(() -> category2.adapter != null && news2.adapter != null && list.getAdapter() != null, 10000);
		// Each list must come back from cache: the full first category page, the three news items
		// and the playlist's six rows.
		assertEquals(30, videos(category2.items));
		assertEquals(3, videos(news2.items));
		assertEquals(6, list.getAdapter().getItemCount());
		// The category spinner must stop even though its request failed.
		assertFalse(category2.swipeRefresh.isRefreshing());
	}

	@Test
	public void unchangedStampShowsTheCachedFirstPage() {
		// Category 1 loads once. The refresh then requests the get_datemodify stamp again, two
		// stamp requests in all. Because the stamp is unchanged, no second get_data request
		// follows and the cached three videos stay.
		ActivityCategory screen = start(ActivityCategory.class, "id", "1");
		ServerSupport.idleUntil(() -> screen.adapter != null && !screen.swipeRefresh.isRefreshing(), 10000);
		new CategoryRefreshListener(screen).onRefresh();
		ServerSupport.idleUntil(() -> ServerSupport.server.requests().stream().filter(r -> r.startsWith("assets/json_generator/get_datemodify.php")).count() == 2, 10000);
		ServerSupport.idleUntil(() -> !screen.swipeRefresh.isRefreshing(), 10000);
		assertEquals(3, videos(screen.items));
		assertEquals(1, ServerSupport.server.requests().stream().filter(r -> r.startsWith("assets/json_generator/get_data.php")).count());
	}

	@Test
	public void failedNextPageDropsTheLoadingRowAndStops() throws Exception {
		ActivityCategory screen = start(ActivityCategory.class, "id", "0");
		ServerSupport.idleUntil(() -> screen.adapter != null && !screen.swipeRefresh.isRefreshing(), 10000);
		int shown = screen.items.size();
		// The server stops after the first page. Layout and a long scroll then start the next
		// page, which sets loading and appends a null loading row at the old end at once.
		ServerSupport.server.stop();
		ServerSupport.server = null;
		row(screen.recyclerView, 0);
		screen.recyclerView.scrollBy(0, 10000);
		assertTrue(screen.loading);
		assertNull(screen.items.get(shown));
		// Once the request fails, the null row is removed, bringing the size back to its value
		// before the scroll, and endReached is set so that no further page is tried.
		ServerSupport.idleUntil(() -> !screen.loading, 10000);
		assertEquals(shown, screen.items.size());
		assertTrue(screen.endReached);
	}
}
