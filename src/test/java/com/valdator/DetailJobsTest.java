/*
 * Robolectric tests that drive the movie detail screen, rating, favourites, sharing, the playlist
 * panel, document download and the web view against a local server run by ServerSupport. setUp
 * starts the server and refills the static AppState fields the screens read, and tearDown stops it
 * and signs out, so no test depends on another's leftovers. The helpers wrap the waits: detail
 * builds a detail screen and blocks until its header and cached view count are present, while
 * click and tap let pending work run briefly after each press. Most assertions read the latest
 * dialog or started intent, or the request paths the server recorded.
 */
package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The qualifier fixes the screen size, so sizes computed from the screen width come out the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DetailJobsTest {
	/**
	 * Runs before every test because AppState fields are static and would otherwise carry values
	 * over from an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		// Started first so the requests the activities make while being built are answered.
		ServerSupport.start();
		// what the splash and home screens leave behind: the categories, the movie ads and the detail sliders
		AppState.categoryList = new JSONArray(Files.readString(ServerSupport.DATA.resolve("category.json")));
		// The ads fixture is one object whose keys each hold one array of ads.
		JSONObject ads = new JSONObject(Files.readString(ServerSupport.DATA.resolve("ads.json")));
		AppState.movieAds = ads.getJSONArray("ads_movie.json");
		// an ad for categories 11 and 15, which no list here may show
		AppState.movieAds.put(new JSONObject(AppState.movieAds.getJSONObject(0).toString()).put("id", "11,15"));
		AppState.detailTopAds = ads.getJSONArray("ads_detail_top.json");
		AppState.detailBottomAds = ads.getJSONArray("ads_detail_bottom.json");
		// No selected video by default; the playlist test sets its own to make the panel appear.
		AppState.selectedVideo = null;
		// Must start false because the favourites test waits for it to turn true.
		AppState.favoritesChanged = false;
		// Every test starts signed out; signIn sets both values when a test needs a user.
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
		// The id a login started from a dialog signs in as; 9001 is the user whose earlier rating
		// and two favourites the tests expect, 9003 the one with no favourites.
		System.setProperty("stub.facebook.id", "9001");
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
		System.clearProperty("stub.facebook.id");
	}

	/**
	 * Parses the fixture again on each call, so each caller gets its own object; a missing vid
	 * fails the test with that vid as the message.
	 */
	static JSONObject video(String vid) throws Exception {
		JSONArray all = new JSONObject(Files.readString(ServerSupport.DATA.resolve("videos.json"))).getJSONArray("videos");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("vid").equals(vid))
				return all.getJSONObject(i);
		throw new AssertionError(vid);
	}

	/**
	 * The screens read their extras from one HashMap stored under "map".
	 */
	static Intent intent(Class<?> c, String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("map", map);
	}

	/**
	 * setup() takes the activity through create, start and resume before the wait below.
	 */
	static ActivityDetailMovie detail(String vid) throws Exception {
		ActivityDetailMovie a = Robolectric.buildActivity(ActivityDetailMovie.class,
				intent(ActivityDetailMovie.class, "data", video(vid).toString())).setup().get();
		// the header shows the cached count first; waits for the server's count
		ServerSupport.idleUntil(() -> header(a) != null && !AppHelper.readCache(a, vid + "count").isEmpty(), 10000);
		return a;
	}

	/**
	 * Gives null while position 0 is not laid out, for example when the list is scrolled past the
	 * header.
	 */
	static MovieListAdapter.HeaderViewHolder header(ActivityDetailMovie a) {
		RecyclerView.ViewHolder h = a.recyclerView.findViewHolderForAdapterPosition(0);
		return h instanceof MovieListAdapter.HeaderViewHolder ? (MovieListAdapter.HeaderViewHolder) h : null;
	}

	/**
	 * Sets a token and a profile with id fbid, so the screens see a signed-in user without the
	 * login prompt.
	 */
	static void signIn(String fbid) {
		AccessToken.setCurrentAccessToken(new AccessToken());
		Profile.setCurrentProfile(new Profile(fbid, "User " + fbid, fbid + "@localhost"));
	}

	/**
	 * The most recently shown dialog, so after a click it may already be a newer one.
	 */
	static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * Works with either AlertDialog class; the wait afterwards has a condition that never holds,
	 * so it just lets pending work run for 100 ms.
	 */
	static void click(Dialog d, int which) {
		if (d instanceof android.support.v7.app.AlertDialog)
			((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
		else
			((android.app.AlertDialog) d).getButton(which).performClick();
		ServerSupport.idleUntil(() -> false, 100);
	}

	static void tap(View v) {
		v.performClick();
		ServerSupport.idleUntil(() -> false, 100);
	}

	/**
	 * The drawable resource the favourite icon was created from, compared with the filled and
	 * border hearts.
	 */
	static int heart(ActivityDetailMovie a) {
		return shadowOf(((ImageView) a.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Recorded requests begin with their path and carry the query after a space, so a path prefix
	 * is enough here.
	 */
	static boolean requested(String path) {
		return ServerSupport.server.requests().stream().anyMatch(r -> r.startsWith(path));
	}

	@Test
	public void movieDetailShowsTheMovieAndPagesTheCategory() throws Exception {
		ActivityDetailMovie a = detail("101");
		assertEquals("12:30", ((TextView) a.findViewById(R.id.tvDuration)).getText().toString());
		assertEquals("River Journey - Part 1", header(a).titleView.getText().toString());
		assertEquals(View.GONE, header(a).descView.getVisibility());
		header(a).titleContainer.performClick();
		assertEquals(View.VISIBLE, header(a).descView.getVisibility());
		assertEquals(5f, header(a).ratingBar.getRating(), 0);
		assertEquals("1,521 views", header(a).countView.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linearAdsTop).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linearAdsBottom).getVisibility());
		// header, 29 other videos of the first page of 30, an ad after each full row
		assertEquals(32, a.movieList.size());
		assertEquals(2, a.adInsertPositions.size());
		assertFalse(a.movieList.get(a.adInsertPositions.get(0)).has("vid"));
		// At most 20 scrolls, each waiting for its page load to finish, stop once endReached is
		// set.
		for (int i = 0; i < 20 && !a.endReached; i++) {
			a.recyclerView.scrollBy(0, 3000);
			ServerSupport.idleUntil(() -> !a.loadingMore, 5000);
		}
		assertTrue(a.endReached);
		// Paging adds 6 rows and, as the next check shows, no further ads.
		assertEquals(32 + 6, a.movieList.size());
		// the next pages place no ad of the first page again
		assertEquals(2, a.adInsertPositions.size());
		assertFalse(a.movieList.contains(null));
		a.gridLayoutManager.scrollToPositionWithOffset(1, 0);
		ServerSupport.idleUntil(() -> a.recyclerView.findViewHolderForAdapterPosition(1) != null, 5000);
		// Position 1 is the first related video under the header; clicking it swaps the movie in
		// the same activity.
		a.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		ServerSupport.idleUntil(() -> header(a) != null && header(a).titleView.getText().toString().endsWith("Part 2"), 10000);
		assertEquals("River Journey - Part 2", header(a).titleView.getText().toString());
		// another detail screen opened while this one lives (as from the playlist screen)
		ActivityDetailMovie b = detail("105");
		assertEquals("Mountain Light", header(b).titleView.getText().toString());
	}

	@Test
	public void playShowsTheWarningFirstAndOpensYoutubeOrOffersIt() throws Exception {
		ActivityDetailMovie a = detail("104");
		// The first tap shows the restrict warning, and the negative button starts nothing.
		tap(a.findViewById(R.id.relativeVideo));
		assertTrue(latest() instanceof RestrictDialog);
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(a.findViewById(R.id.relativeVideo));
		// Without YouTube installed, accepting the warning leads to a prompt whose positive button
		// opens the store page.
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.youtube_required), message(latest()));
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.google.android.youtube", shadowOf(a).getNextStartedActivity().getDataString());

		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		// With the package installed, the same steps open the video in the YouTube app instead.
		shadowOf(a.getPackageManager()).installPackage(youtube);
		tap(a.findViewById(R.id.relativeVideo));
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("vnd.youtube:vpriver0104", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateNeedsLoginThenPrefillsAndSubmits() throws Exception {
		ActivityDetailMovie a = detail("101");
		// Signed out, rating asks for a login; accepting signs in as 9001, whose earlier 5 stars
		// and title prefill the dialog.
		tap(header(a).rateContainer);
		assertEquals(a.getString(R.string.login_required), message(latest()));
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		ServerSupport.idleUntil(() -> latest() instanceof RatingDialog && ((RatingDialog) latest()).progressBar.getVisibility() == View.GONE, 10000);
		RatingDialog rating = (RatingDialog) latest();
		assertEquals(5f, rating.ratingBar.getRating(), 0);
		assertEquals("Beautiful", rating.titleInput.getText().toString());
		TextView label = rating.findViewById(R.id.tvRateStatus);
		assertEquals(a.getString(R.string.excellent), label.getText().toString());
		// A zero rating is refused: the dialog stays both the latest one and open.
		rating.ratingBar.setRating(0);
		click(rating, DialogInterface.BUTTON_POSITIVE);
		assertSame(rating, latest());
		assertTrue(rating.isShowing());
		rating.ratingBar.setRating(2);
		// The status label follows the rating bar as it changes.
		assertEquals(a.getString(R.string.belowaverage), label.getText().toString());
		click(rating, DialogInterface.BUTTON_POSITIVE);
		ServerSupport.idleUntil(() -> !rating.isShowing(), 10000);
		assertEquals(a.getString(R.string.success_rate), message(latest()));
		// the stars are asked again: (2 + 4) / 2
		ServerSupport.idleUntil(() -> header(a) != null && header(a).ratingBar.getRating() == 3f, 10000);
		assertEquals(3f, header(a).ratingBar.getRating(), 0);

		// signed out, another movie's rate asks for the login again, which then rates that movie
		LoginManager.getInstance().logOut();
		a.gridLayoutManager.scrollToPositionWithOffset(1, 0);
		ServerSupport.idleUntil(() -> a.recyclerView.findViewHolderForAdapterPosition(1) != null, 5000);
		tap(a.recyclerView.findViewHolderForAdapterPosition(1).itemView);
		ServerSupport.idleUntil(() -> header(a) != null && header(a).titleView.getText().toString().endsWith("Part 2"), 10000);
		tap(header(a).rateContainer);
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		ServerSupport.idleUntil(() -> latest() != rating && latest() instanceof RatingDialog && ((RatingDialog) latest()).progressBar.getVisibility() == View.GONE, 10000);
		assertEquals(a.getString(R.string.unrated), ((TextView) latest().findViewById(R.id.tvRateStatus)).getText().toString());
	}

	@Test
	public void aResultBeforeTheListArrivesIsTaken() throws Exception {
		// With no server the list request fails, so movieAdapter stays null, the state this test
		// needs.
		ServerSupport.server.stop();
		ServerSupport.server = null;
		ActivityDetailMovie a = Robolectric.buildActivity(ActivityDetailMovie.class,
				intent(ActivityDetailMovie.class, "data", video("101").toString())).setup().get();
		ServerSupport.idleUntil(() -> false, 500);
		assertNull(a.movieAdapter);
		// A result arriving before the list exists must not finish the activity.
		a.onActivityResult(1, Activity.RESULT_OK, null);
		assertFalse(a.isFinishing());
	}

	@Test
	public void rateFailureSaysSoAndKeepsTheDialog() throws Exception {
		signIn("9001");
		ActivityDetailMovie a = detail("102");
		tap(header(a).rateContainer);
		ServerSupport.idleUntil(() -> latest() instanceof RatingDialog && ((RatingDialog) latest()).progressBar.getVisibility() == View.GONE, 10000);
		RatingDialog rating = (RatingDialog) latest();
		assertEquals(a.getString(R.string.unrated), ((TextView) rating.findViewById(R.id.tvRateStatus)).getText().toString());
		rating.ratingBar.setRating(4);
		// Stopped only after the dialog has loaded, so only the submit fails.
		ServerSupport.stop();
		click(rating, DialogInterface.BUTTON_POSITIVE);
		ServerSupport.idleUntil(() -> latest() != rating, 10000);
		assertEquals(a.getString(R.string.failed), message(latest()));
		// The failure message is shown over the rating dialog, which stays open and enabled for
		// another try.
		assertTrue(rating.isShowing());
		assertTrue(rating.ratingBar.isEnabled());
	}

	@Test
	public void favouriteHeartShowsAndToggles() throws Exception {
		signIn("9001");
		ActivityDetailMovie a = detail("101");
		// favoriteState 1 is waited for before reading the heart, since the filled icon is
		// expected only once it is set.
		ServerSupport.idleUntil(() -> ActivityDetailMovie.favoriteState == 1, 5000);
		assertEquals(R.drawable.ic_favorite_white_24dp, heart(a));
		a.findViewById(R.id.relativeFavorite).performClick();
		ServerSupport.idleUntil(() -> heart(a) == R.drawable.ic_favorite_border_white_24dp, 5000);
		assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(a));
		// Each toggle is checked against the request it sent and the shared favoritesChanged flag.
		assertTrue(requested("movies/removefavorite"));
		assertTrue(AppState.favoritesChanged);
		a.findViewById(R.id.relativeFavorite).performClick();
		ServerSupport.idleUntil(() -> heart(a) == R.drawable.ic_favorite_white_24dp, 5000);
		assertTrue(requested("movies/addfavorite"));
	}

	@Test
	public void favouriteNeedsLogin() throws Exception {
		// Signed out, the heart opens the login prompt and stays as the border icon.
		ActivityDetailMovie a = detail("101");
		a.findViewById(R.id.relativeFavorite).performClick();
		assertEquals(a.getString(R.string.login_required), message(latest()));
		assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(a));
	}

	@Test
	public void shareOpensTheChooserWithTitleAndLink() throws Exception {
		ActivityDetailMovie a = detail("101");
		a.findViewById(R.id.relativeShare).performClick();
		// The share goes through a chooser wrapping the send intent, so title and link are read
		// from the inner intent.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("River Journey - Part 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("vpriver0101"));
	}

	@Test
	public void playlistPanelLoadsTheListAndShowsOne() throws Exception {
		// a playlist of 1102 alone does not hold 102
		AppState.selectedVideo = new JSONObject(video("101").toString()).put("playlist", "1102");
		assertEquals(View.GONE, detail("102").playlistContainer.getVisibility());
		AppState.selectedVideo = video("101");
		ActivityDetailMovie a = detail("102");
		assertEquals(View.VISIBLE, a.playlistContainer.getVisibility());
		assertEquals("River Journey - Part 1", ((TextView) a.findViewById(R.id.tv_title_playlist)).getText().toString());
		a.playlistContainer.performClick();
		// Six rows: four videos and two ads, in the order given below.
		ServerSupport.idleUntil(() -> a.playlistRecycler.getAdapter() != null && a.playlistRecycler.getAdapter().getItemCount() == 6, 10000);
		assertEquals(6, a.playlistRecycler.getAdapter().getItemCount());
		a.playlistRecycler.scrollToPosition(4);
		ServerSupport.idleUntil(() -> a.playlistRecycler.findViewHolderForAdapterPosition(4) != null, 5000);
		// 101, ad, 102, ad, 103, 104
		a.playlistRecycler.findViewHolderForAdapterPosition(4).itemView.performClick();
		ServerSupport.idleUntil(() -> header(a) != null && header(a).titleView.getText().toString().endsWith("Part 3"), 10000);
		assertEquals("River Journey - Part 3", header(a).titleView.getText().toString());
	}

	@Test
	public void switchingMovieWithTheHeaderScrolledOffShowsTheNewMoviesStarsAndCount() throws Exception {
		// A writable copy of the fixtures, so the added rating by 9003 for video 130 reaches no
		// other test.
		java.nio.file.Path data = ServerSupport.copyData();
		JSONObject stats = new JSONObject(Files.readString(data.resolve("stats.json")));
		stats.getJSONArray("ratings").put(new JSONObject("{fbid:'9003',vid:'130',nstar:2,title:'',comment:''}"));
		Files.writeString(data.resolve("stats.json"), stats.toString());
		ServerSupport.start(data);
		ActivityDetailMovie a = detail("101");
		int p = 0;
		// Finds where video 130 sits among the related rows.
		while (!a.movieList.get(p).optString("vid").equals("130"))
			p++;
		final int related = p;
		a.gridLayoutManager.scrollToPositionWithOffset(related, 0);
		ServerSupport.idleUntil(() -> a.recyclerView.findViewHolderForAdapterPosition(related) != null, 5000);
		// The header is scrolled off, so switching must still refresh it once it is bound again.
		assertNull(header(a));
		tap(a.recyclerView.findViewHolderForAdapterPosition(related).itemView);
		ServerSupport.idleUntil(() -> header(a) != null && header(a).countView.getText().toString().equals("1 view"), 10000);
		assertEquals("Short Film 20", header(a).titleView.getText().toString());
		assertEquals("1 view", header(a).countView.getText().toString());
		assertEquals(2f, header(a).ratingBar.getRating(), 0);
		// The first movie's count was fetched once, when the screen opened; switching did not ask
		// for it again.
		assertEquals(1, ServerSupport.server.requests().stream().filter(r -> r.matches("movies/getvideocount .*\\bvid=101\\b.*")).count());
	}

	@Test
	public void favouritesScreenListsAndReloadsAfterAChange() throws Exception {
		signIn("9001");
		ActivityController<ActivityFavorite> c = Robolectric.buildActivity(ActivityFavorite.class).setup();
		ActivityFavorite f = c.get();
		ServerSupport.idleUntil(() -> f.adapter != null, 10000);
		assertEquals(2, f.adapter.getItemCount());
		assertEquals(View.GONE, f.emptyView.getVisibility());
		// Paused while another screen changes a favourite, so resume is what triggers the reload.
		c.pause();
		ActivityDetailMovie a = detail("102");
		// Movie 102 starts as not a favourite, so this click adds it, giving three.
		ServerSupport.idleUntil(() -> ActivityDetailMovie.favoriteState == 0, 5000);
		a.findViewById(R.id.relativeFavorite).performClick();
		ServerSupport.idleUntil(() -> AppState.favoritesChanged, 5000);
		c.resume();
		ServerSupport.idleUntil(() -> f.adapter.getItemCount() == 3, 10000);
		assertEquals(3, f.adapter.getItemCount());
	}

	@Test
	public void favouritesScreenNotSignedInOrEmpty() throws Exception {
		ActivityFavorite f = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
		// Signed out, the screen asks for a login, and declining finishes it.
		assertEquals(f.getString(R.string.login_required), message(latest()));
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(f.isFinishing());

		// A login as 9003 yields an empty list, which shows the empty view.
		System.setProperty("stub.facebook.id", "9003");
		ActivityFavorite g = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		ServerSupport.idleUntil(() -> g.adapter != null, 10000);
		assertEquals(0, g.adapter.getItemCount());
		assertEquals(View.VISIBLE, g.emptyView.getVisibility());
	}

	@Test
	public void documentDownloadsThenOpensAndCounts() throws Exception {
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.adobe.reader";
		// A PDF reader package has to be installed for the downloaded file to be opened.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reader);
		ActivityCategory c = Robolectric.buildActivity(ActivityCategory.class, intent(ActivityCategory.class, "id", "2")).setup().get();
		ServerSupport.idleUntil(() -> c.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
		c.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The first row of category 2 opens a download dialog with a progress ring, which closes
		// when the file is complete.
		DownloadDialog d = (DownloadDialog) latest();
		assertNotNull(d.findViewById(R.id.donut_progress));
		ServerSupport.idleUntil(() -> !d.isShowing(), 10000);
		Intent open = shadowOf(c).getNextStartedActivity();
		assertEquals("application/pdf", open.getType());
		assertTrue(new File(open.getData().getPath()).length() > 0);
		// The document's view count request is sent after the file opens, so it is waited for
		// separately.
		ServerSupport.idleUntil(() -> requested("document/getdocview"), 5000);
		assertTrue(requested("document/getdocview"));
	}

	@Test
	public void documentBackDeletesThePartialFile() throws Exception {
		Activity a = Robolectric.buildActivity(ActivityWebView.class, intent(ActivityWebView.class, "url", "")).setup().get();
		JSONObject missing = new JSONObject().put("url", "missing.pdf").put("title", "Missing").put("vid", "299");
		// The partial file is named after the url's hashCode inside the external cache directory.
		File part = new File(a.getExternalCacheDir(), "" + "missing.pdf".hashCode());
		DownloadDialog d = new DownloadDialog(a, missing);
		d.show();
		// Written after show() so the file exists when back is pressed.
		Files.writeString(part.toPath(), "partial");
		d.onBackPressed();
		assertFalse(d.isShowing());
		assertFalse(part.exists());
	}

	@Test
	public void webViewLoadsWithJavascriptKeepsLinksAndDropsTheSpinner() throws Exception {
		ActivityWebView a = Robolectric.buildActivity(ActivityWebView.class, intent(ActivityWebView.class, "url", "http://www.videoportal.example/")).setup().get();
		WebView web = a.findViewById(R.id.web_engine);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://www.videoportal.example/", shadowOf(web).getLastLoadedUrl());
		Dialog loading = latest();
		assertTrue(loading.isShowing());
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		// Links stay in the same WebView: the client claims the URL and loads it itself, and no
		// activity is started.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.videoportal.example/assets/html/news/5-301.html"));
		assertEquals("http://www.videoportal.example/assets/html/news/5-301.html", shadowOf(web).getLastLoadedUrl());
		// Finishing the page dismisses the loading dialog shown since the screen opened.
		client.onPageFinished(web, "http://www.videoportal.example/");
		ServerSupport.idleUntil(() -> !loading.isShowing(), 5000);
		assertFalse(loading.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
