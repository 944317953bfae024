package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.os.SystemClock;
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
		ServerSupport.start();
		// What the splash and the home screen leave behind: the category list and the ad lists.
		JSONObject ads = new JSONObject(read("ads.json"));
		AppState.playlistItems = new JSONArray(read("category.json"));
		AppState.genres = ads.getJSONArray("ads_movie.json");
		AppState.categories = ads.getJSONArray("ads_home_top.json");
		AppState.movies = ads.getJSONArray("ads_home_bottom.json");
		AppState.favorites = ads.getJSONArray("ads_newsdetail_top.json");
		AppState.history = ads.getJSONArray("ads_newsdetail_bottom.json");
		AppState.episodes = ads.getJSONArray("ads_newsdetail_slide_top.json");
		AppState.cast = ads.getJSONArray("ads_newsdetail_slide_bottom.json");
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(ServerSupport.DATA.resolve(name)), "UTF-8");
	}

	private static <T extends Activity> T start(Class<T> screen, String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("map", map);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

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

	private static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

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

		View first = row(screen.recyclerView, 0);
		assertEquals("4", text(first, R.id.tvPlaylist));
		ServerSupport.idleUntil(() -> text(first, R.id.tvCount).equals("1,520 views"), 5000);
		assertEquals("1,520 views", text(first, R.id.tvCount));

		screen.recyclerView.scrollBy(0, 10000);
		ServerSupport.idleUntil(() -> screen.endReached && !screen.loading, 10000);
		assertEquals(36, videos(screen.items));

		first.performClick();
		assertEquals(ActivityPlaylist.class.getName(), nextScreen(screen));
		row(screen.recyclerView, 1).performClick();
		assertEquals(ActivityDetailMovie.class.getName(), nextScreen(screen));

		new CategoryRefreshListener(screen).onRefresh();
		ServerSupport.idleUntil(() -> !screen.endReached && !screen.swipeRefresh.isRefreshing(), 10000);
		assertEquals(30, videos(screen.items));
	}
}
