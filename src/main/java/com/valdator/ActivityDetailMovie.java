/*
 * Shows one movie's detail screen: its thumbnail, duration, play, favourite and share controls,
 * two rotating ad strips, an optional playlist panel, and a paged grid of other movies from the
 * same category with ad entries mixed in. onCreate reads the movie and its category from the
 * intent extras and wires the views. It then builds the ad strips, binds the movie and requests
 * the first page, and nearly every later method reads the movie and category fields. Network
 * results come back through listener classes into showMovieList, appendMovieList and showPlaylist.
 * These rebuild the movieList and playlistItems lists in place and notify the adapters those lists
 * were passed to. The destroyed flag makes all three ignore results that arrive after onDestroy.
 */
package com.valdator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.android.volley.my.MyFunctionVolley;
import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailMovie extends ActivityController {
	/**
	 * Favourite status shared by every instance, because it is static. -1 means not yet known, 1
	 * shows the filled icon, and any other value shows the outline icon; applyFavoriteState writes
	 * it.
	 */
	protected static int favoriteState = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_detail_movie);
		try {
			// The movie and its category are taken from the intent's extras. If the map is null,
			// both fields stay null, and later reads throw into the empty catch blocks.
			HashMap<String, String> mapItem=AppHelper.getInstance().getMapExtra(getIntent());
			if(mapItem!=null){
				// The movie arrives as a JSON string inside the extras map and is parsed here. The
				// category is then looked up from an id read out of that movie.
				movie = new JSONObject(mapItem.get(AppState.stringTable[17]));
				currentCategory=AppHelper.getInstance().findItemById(movie.getInt(AppState.stringTable[4]));
			}
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(true);

			gridLayoutManager = new GridLayoutManager(this, AppState.columnCount);
			recyclerView.setLayoutManager(gridLayoutManager);

			topAdsIndicator = (InfiniteIndicator) findViewById(R.id.infiniteAdsTop);
			topAdsIndicator.setInfinite(true);
			topAdsIndicator.setStopScrollWhenTouch(true);
			topAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);

			bottomAdsIndicator = (InfiniteIndicator) findViewById(R.id.infiniteAdsBottom);
			bottomAdsIndicator.setInfinite(true);
			bottomAdsIndicator.setStopScrollWhenTouch(true);
			bottomAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);

			videoContainer = findViewById(R.id.relativeVideo);
			ViewGroup.LayoutParams vp=videoContainer.getLayoutParams();
			// The layout params are changed in place before the first layout pass, so the video
			// area takes the height that getAspectHeight computes.
			vp.height=(int)(AppHelper.getInstance().getAspectHeight(this));
			videoThumb = (ImageView) findViewById(R.id.ivVideo);
			durationText = (TextView) findViewById(R.id.tvDuration);
			shareButton = findViewById(R.id.relativeShare);
			favoriteButton = findViewById(R.id.relativeFavorite);
			favoriteIcon = (ImageView) findViewById(R.id.ivFavorite);
			playlistTitle = (TextView) findViewById(R.id.tv_title_playlist);
			playlistArrow=(ImageView)findViewById(R.id.ivArrowPlaylist);
			playlistContainer = findViewById(R.id.linearPlaylist);
			playlistContainer.setOnClickListener(new DetailExpandListener(this));

			playlistRecycler = (RecyclerView) findViewById(R.id.recycler_view_playlist);
			playlistRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		} catch (Exception ex) {
		}
		// The order matters: the ad strips and movie views need the views found above, and
		// loadMovieList needs currentCategory from the extras.
		setupTopAds();
		setupBottomAds();
		bindMovieView();
		loadMovieList();
	}
	MovieListAdapter movieAdapter;
	ImageView playlistArrow;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the adapter has a callback manager, the result is passed on to it. Before the first
		// page loads the adapter is null, and nothing is forwarded.
		super.onActivityResult(requestCode, resultCode, data);
		if (movieAdapter != null && movieAdapter.callbackManager != null)
			movieAdapter.callbackManager.onActivityResult(requestCode, resultCode,
					data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Guarded by the same count as setupTopAds, which calls a() only when more than one slide
		// was added. A strip with one slide or none gets neither call.
		if (topAdsIndicator != null && topAdSlides.size() > 1)
			topAdsIndicator.b();
		if (bottomAdsIndicator != null && bottomAdSlides.size() > 1)
			bottomAdsIndicator.b();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (topAdsIndicator != null && topAdSlides.size() > 1) {
			topAdsIndicator.a();
		}
		if (bottomAdsIndicator != null && bottomAdSlides.size() > 1)
			bottomAdsIndicator.a();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With this flag set, showPlaylist, showMovieList and appendMovieList return at once, so
		// responses that arrive late do not touch released views.
		destroyed = true;
		if (movieAdapter != null) {
			// The adapter's header holds this activity's views, so it is dropped here.
			movieAdapter.cachedHeaderHolder = null;
		}
		topAdsIndicator = null;
		topAdSlides.clear();
		topAdIntervals.clear();
		bottomAdsIndicator = null;
		bottomAdSlides.clear();
		bottomAdIntervals.clear();
	}

	JSONObject movie, currentCategory;
	RecyclerView recyclerView;
	GridLayoutManager gridLayoutManager;
	/**
	 * adIndex and adCounter carry the ad-insertion position from one page to the next. The other
	 * three ints are not used in this file.
	 */
	int totalItemCount, visibleItemCount, firstVisibleItem, adIndex, adCounter;
	String categoryId, playlistFile;
	/**
	 * endReached is set when a page holds fewer than 30 items. loadingMore is set by
	 * markLoadingMore and cleared when a page is handled. includeCurrentMovie makes the first page
	 * put the current movie at index 0.
	 */
	boolean endReached, loadingMore, includeCurrentMovie, destroyed;
	private View videoContainer;
	private ImageView videoThumb;
	private TextView durationText;
	private View shareButton, favoriteButton;
	private ImageView favoriteIcon;
	private TextView playlistTitle;
	View playlistContainer;
	RecyclerView playlistRecycler;
	private PlaylistAdapter playlistAdapter;
	/**
	 * Grows by 30 for each full page received and is reset to 0 when loadMovieList starts over.
	 */
	int playlistOffset = 0;
	/**
	 * The same list object is passed to MovieListAdapter, so it is always cleared and refilled in
	 * place, never replaced.
	 */
	ArrayList<JSONObject> movieList = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> playlistItems = new ArrayList<JSONObject>();
	/**
	 * Holds the list indexes where ad entries were put into movieList. GridInsetDecoration is
	 * given this same list.
	 */
	final ArrayList<Integer> adInsertPositions = new ArrayList<Integer>();
	// auto slide
	private InfiniteIndicator topAdsIndicator, bottomAdsIndicator;
	/**
	 * Each slide list runs in step with its interval list: the slide at index i uses the interval
	 * at index i.
	 */
	private ArrayList<cn.lightsky.infiniteindicator.b.b> topAdSlides = new ArrayList<cn.lightsky.infiniteindicator.b.b>(),
			bottomAdSlides = new ArrayList<cn.lightsky.infiniteindicator.b.b>();
	private ArrayList<Long> topAdIntervals = new ArrayList<Long>();
	private ArrayList<Long> bottomAdIntervals = new ArrayList<Long>();

	private void loadMovieList() {
		try {
			showLoading();
			// Paging state is reset before the request, so this call always starts over from the
			// first page.
			playlistOffset = 0;
			endReached = false;
			includeCurrentMovie = true;
			categoryId = currentCategory.getString(AppState.stringTable[4]);
			Map<String, String> lstParam = new HashMap<String, String>();
			lstParam.put(AppState.stringTable[4], categoryId);
			// The response goes to MovieCheckListener. On a failed request,
			// MovieCacheFallbackErrorListener is called instead.
			MyNetworkRequest
					.getInstance()
					.makeStringRequest(
							this,
							AppState.stringTable[0] + AppState.stringTable[21]
							+ AppState.stringTable[3], null, lstParam,
							new MovieCheckListener(this),
							new MovieCacheFallbackErrorListener(this), false);
		} catch (Exception ex) {
		}
	}

	private void setupTopAds() {
		try {
			if (AppState.detailTopAds != null && AppState.detailTopAds.length() > 0) {
				findViewById(R.id.linearAdsTop).setVisibility(View.VISIBLE);
				topAdSlides.clear();
				topAdIntervals.clear();
				for (int i = 0; i < AppState.detailTopAds.length(); i++) {
					JSONObject json = AppState.detailTopAds.getJSONObject(i);
					// Only ads whose two date fields pass isDateInRange are kept, so the strip can
					// end up empty even when the source array is not.
					if (AppHelper.getInstance().isDateInRange(
							json.getString(AppState.stringTable[16]),
							json.getString(AppState.stringTable[43]))) {
						String photo = json.getString(AppState.stringTable[12]), label = json
								.getString(AppState.stringTable[44]);
						topAdSlides.add(createAdSlide(
								AppHelper.getInstance().buildThumbUrl(this,
										AppState.stringTable[48], photo),
								"", photo.hashCode() + "", 1));
						topAdIntervals.add(AppHelper.getInstance().toMillis(label));
					}
				}
				topAdsIndicator.a(topAdSlides);
				topAdsIndicator.setIntervalList(topAdIntervals);
				topAdsIndicator.c();
				// With 0 slides the strip is hidden. With 1 slide it stays visible, but a() is not
				// called. With 2 or more, a() is called.
				if (topAdSlides.size() > 1)
					topAdsIndicator.a();
				else if (topAdSlides.size() == 0)
					findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}
	}

	private void setupBottomAds() {
		try {
			if (AppState.detailBottomAds != null && AppState.detailBottomAds.length() > 0) {
				findViewById(R.id.linearAdsBottom).setVisibility(View.VISIBLE);
				bottomAdSlides.clear();
				bottomAdIntervals.clear();
				for (int i = 0; i < AppState.detailBottomAds.length(); i++) {
					JSONObject json = AppState.detailBottomAds.getJSONObject(i);
					if (AppHelper.getInstance().isDateInRange(
							json.getString(AppState.stringTable[16]),
							json.getString(AppState.stringTable[43]))) {
						String photo = json.getString(AppState.stringTable[12]), label = json
								.getString(AppState.stringTable[44]);
						bottomAdSlides.add(createAdSlide(
								AppHelper.getInstance().buildThumbUrl(this,
										AppState.stringTable[48], photo),
								"", photo.hashCode() + "", 2));
						bottomAdIntervals.add(AppHelper.getInstance().toMillis(
								label));
					}
				}
				bottomAdsIndicator.a(bottomAdSlides);
				bottomAdsIndicator.setIntervalList(bottomAdIntervals);
				bottomAdsIndicator.c();
				if (bottomAdSlides.size() > 1)
					bottomAdsIndicator.a();
				else if (bottomAdSlides.size() == 0)
					findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
			} else {
				findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}
	}

	private cn.lightsky.infiniteindicator.b.b createAdSlide(String imageUrl, String text, String imageCacheKey, int type) {
		// loading3 and noimg3 are passed as the two drawables for each slide image, and the click
		// listener is given the strip type.
		return new cn.lightsky.infiniteindicator.b.b(imageUrl, text, imageCacheKey,
				R.drawable.loading3, R.drawable.noimg3, new SliderItemClickListener(this, type));
	}

	final void showPlaylist(String jsonString) {
		if (!destroyed) {
			try {
				playlistItems.clear();
				JSONArray jArr = new JSONArray(jsonString);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject json = jArr.getJSONObject(i);
					playlistItems.add(json);
				}
				try {
					if (AppState.movieAds != null && AppState.movieAds.length() > 0){
						int n = 0;
						for (int i = 0; i < AppState.movieAds.length(); i++) {
							JSONObject json = AppState.movieAds.getJSONObject(i);
							String cats = json.getString(AppState.stringTable[4]);
							// The id is matched as a whole entry of the comma-separated list.
							if (AppHelper.listContains(cats, movie.getString(AppState.stringTable[4]))) {
								// n counts ads already placed, so the slots are 1, 3, 5 and so on:
								// an ad after each playlist entry. With 0 entries, slot 1 is past
								// the end and no ad is added.
								int pos = 2 * n + 1;
								if (pos <= playlistItems.size()) {
									playlistItems.add(pos, json);
									n++;
								}
							}
						}
					}
				} catch (Exception e) {
				}
				if (playlistAdapter == null) {
					// The adapter is built once and given the playlistItems list itself, so later
					// calls only refill the list and notify.
					playlistAdapter = new PlaylistAdapter(this,
							playlistItems, movieAdapter);
					playlistRecycler.setAdapter(playlistAdapter);
				} else
					playlistAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			} finally {
				hideLoading();
			}
		}
	}
	final boolean isInSelectedPlaylist(){
		try{
			// The selected video's list field is compared with this movie's id as a string. A
			// missing key, a bad value or a null selectedVideo all give false.
			if(AppState.selectedVideo!=null&&AppHelper.listContains(AppState.selectedVideo.getString(AppState.stringTable[46]), String.valueOf(movie.getInt(AppState.stringTable[10])))){
				return true;
			}
		}catch(Exception e){}
		return false;
	}
	final void bindMovieView() {
		try {
			String photo = movie.getString(AppState.stringTable[13]);
			MyImageLoader.getInstance().setImage(videoThumb,
					AppHelper.getInstance().getScreenImageUrl(this, photo),
					photo.hashCode() + "", AppHelper.getInstance().getScreenWidth(this), 0, -1,
					R.drawable.loading, R.drawable.noimg);
			String label = movie.getString(AppState.stringTable[44]);
			if (label != null && label.length() > 0) {
				durationText.setVisibility(View.VISIBLE);
				durationText.setText(label);
			} else
				durationText.setVisibility(View.GONE);
			View videoPlay = videoContainer;
			String videoId = movie.getString(AppState.stringTable[32]), restrictImage = null;
			// The restrict image is optional and stays null when the key is absent.
			if (movie.has(AppState.stringTable[59]))
				restrictImage = movie.getString(AppState.stringTable[59]);
			AppHelper.getInstance().attachPressFade(videoPlay);
			videoPlay.setOnClickListener(new DetailDialogClickListener(this, restrictImage, videoId));
			// Reset to unknown on every bind, so updateFavoriteState always takes its request
			// branch from here.
			favoriteState = -1;
			updateFavoriteState(movie, favoriteIcon);
			AppHelper.getInstance().attachPressFade(favoriteButton);
			favoriteButton.setOnClickListener(new FavoriteClickListener(this, movie));
			AppHelper.getInstance().attachPressFade(shareButton);
			shareButton.setOnClickListener(new ShareClickListener(this, movie));
			// The playlist panel is shown, with the selected video's title, only when this movie
			// belongs to the selected playlist.
			if(isInSelectedPlaylist()){
				playlistTitle.setText(""+AppState.selectedVideo.getString(AppState.stringTable[11]));
				playlistContainer.setVisibility(View.VISIBLE);
			}
			else
				playlistContainer.setVisibility(View.GONE);
		} catch (Exception ex) {
		}
	}

	private void updateFavoriteState(JSONObject item, ImageView icon) {
		// The favourite status is requested only when an access token exists. Without one, the
		// icon is left as it is.
		if (favoriteState == -1) {
			if (AccessToken.getCurrentAccessToken() != null) {
				GraphRequest request = GraphRequest.newMeRequest(
						AccessToken.getCurrentAccessToken(),
						new FavoriteStatusCallback(this, item, icon));
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,gender,link,email");
				request.setParameters(parameters);
				request.executeAsync();
			}
		} else
			applyFavoriteState("" + favoriteState, icon);
	}

	protected final void setMovie(JSONObject item) {
		// Scrolls back to the top before the list is replaced for the new movie. The header row
		// already holds the new movie, so a bind on the way asks for its stars and count.
		if (!movieList.isEmpty())
			movieList.set(0, item);
		gridLayoutManager.scrollToPositionWithOffset(0, 0);
		// bindMovieView and loadMovieList both read this field, so it must be set before they run.
		movie = item;
		bindMovieView();
		loadMovieList();
	}

	/**
	 * Shows the loading indicator and starts an asynchronous request for the current user.
	 * FacebookUserCallback receives the result along with the item.
	 */
	final void fetchFacebookUser(JSONObject item) {
		showLoading();
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new FacebookUserCallback(this, item));
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,gender,link,email");
		request.setParameters(parameters);
		request.executeAsync();
	}

	final void showMovieList(String jsonString) {
		if (!destroyed) {
			try {
				movieList.clear();
				JSONArray jArr = new JSONArray(jsonString);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject json = jArr.getJSONObject(i);
					// Leaves out the movie being shown. When isInSelectedPlaylist holds, it also
					// leaves out the selected video's id.
					if (json.getInt(AppState.stringTable[10]) != movie.getInt(AppState.stringTable[10])) {
						if (isInSelectedPlaylist()) {
							if (json.getInt(AppState.stringTable[10]) != AppState.selectedVideo.getInt(AppState.stringTable[10]))
								movieList.add(json);
						} else
							movieList.add(json);
					}
				}
				// A page is taken as full at 30 items. For example, 30 results add 30 to
				// playlistOffset, while 29 set endReached.
				if (jArr.length() < 30)
					endReached = true;
				else
					playlistOffset += 30;
				// Only true on the first page after loadMovieList, so the current movie goes to
				// index 0 once and pushes the others down by one.
				if (includeCurrentMovie) {
					includeCurrentMovie = false;
					movieList.add(0, movie);
				}
				try {
					adCounter = 1;
					adIndex = 0;
					// Cleared and refilled in place because the field is final. The same list
					// object is given to GridInsetDecoration when the adapter is first
					// created.
					adInsertPositions.clear();
					if (AppState.movieAds != null && AppState.movieAds.length() > 0) {
						for (int i = adIndex; i < AppState.movieAds.length(); i++) {
							JSONObject json = AppState.movieAds.getJSONObject(i);
							if (AppHelper.listContains(json.getString(AppState.stringTable[4]), currentCategory.getString(AppState.stringTable[4]))) {
								// one ad after every full row of movies
								int pos = adCounter * AppState.columnCount + (adCounter - 1) + 1;
								// A slot past the end is skipped and adCounter does not move, so
								// later ads in the loop get the same slot and are skipped too.
								if (pos <= movieList.size()) {
									movieList.add(pos, json);
									adInsertPositions.add(pos);
									adCounter++;
									// Records the genre after the last one inserted. appendMovieList
									// starts its genre loop from this index, and adCounter carries
									// over, so the next page continues the same slot sequence.
									adIndex = i + 1;
								}
							}
						}
					}
				} catch (Exception e) {
				}
				// First page only: the adapter, spacing decoration, span lookup and scroll
				// listener are set up once, and later pages only notify.
				if (movieAdapter == null) {
					movieAdapter = new MovieListAdapter(this, movieList,
							currentCategory.getString(AppState.stringTable[8]));
					recyclerView.setAdapter(movieAdapter);
					recyclerView.addItemDecoration(new GridInsetDecoration(AppState.columnCount,
							getResources().getDimensionPixelSize(R.dimen.margin10), adInsertPositions));
					gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
					recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
				} else
					movieAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			} finally {
				hideLoading();
			}
		}
	}

	/**
	 * Shows the loading indicator and requests the list for playlistFile. MovieDetailListener gets
	 * the response; on failure MovieErrorFallbackListener is called.
	 */
	final void loadPlaylist() {
		try {
			showLoading();
			Map<String, String> lstParam = new HashMap<String, String>();
			// playlistFile is sent under the same parameter name that loadMovieList uses for the
			// category id.
			lstParam.put(AppState.stringTable[4], playlistFile);
			MyNetworkRequest
					.getInstance()
					.makeStringRequest(
							this,
							AppState.stringTable[0] + AppState.stringTable[21]
							+ AppState.stringTable[3], null, lstParam,
							new MovieDetailListener(this),
							new MovieErrorFallbackListener(this), false);
		} catch (Exception ex) {
		}
	}

	final void appendMovieList(String jsonString) {
		if (!destroyed) {
			try {
				// drop the loading footer
				movieList.remove(movieList.size() - 1);
				movieAdapter.notifyDataSetChanged();
				// An empty string, the text "null" or "-1" counts as no more data and sets
				// endReached.
				if (jsonString != null && jsonString.length() > 0 && !jsonString.equals("null") && !jsonString.equals("-1")) {
					JSONArray jArr = new JSONArray(jsonString);
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject json = jArr.getJSONObject(i);
						// The same filter as showMovieList, so the current movie and the selected
						// video do not show up again on later pages.
						if (json.getInt(AppState.stringTable[10]) != movie.getInt(AppState.stringTable[10])) {
							if (isInSelectedPlaylist()) {
								if (json.getInt(AppState.stringTable[10]) != AppState.selectedVideo.getInt(AppState.stringTable[10]))
									movieList.add(json);
							} else
								movieList.add(json);
						}
					}
					try {
						if (AppState.movieAds != null && AppState.movieAds.length() > 0) {
							// Starts from adIndex, not 0, so ads already placed on earlier pages
							// are not added again.
							for (int i = adIndex; i < AppState.movieAds.length(); i++) {
								JSONObject json = AppState.movieAds.getJSONObject(i);
								if (AppHelper.listContains(json.getString(AppState.stringTable[4]), currentCategory.getString(AppState.stringTable[4]))) {
									int pos = adCounter * AppState.columnCount + (adCounter - 1) + 1;
									if (pos <= movieList.size()) {
										movieList.add(pos, json);
										adInsertPositions.add(pos);
										adCounter++;
										adIndex = i + 1;
									}
								}
							}
						}
					} catch (Exception e) {
					}
					if (jArr.length() < 30)
						endReached = true;
					else
						playlistOffset += 30;
				} else
					endReached = true;
			} catch (Exception ex) {
			} finally {
				// Runs even when parsing fails, so loadingMore is cleared and the adapter is
				// notified after the footer was removed.
				loadingMore = false;
				movieAdapter.notifyDataSetChanged();
			}
		}
	}

	final void playYoutube(String videoId) {
		// The dialog is shown only when openYoutube returns false. It cannot be cancelled and
		// offers install and cancel buttons.
		if (!AppHelper.getInstance().openYoutube(this, videoId)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAlert);
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.info));
			builder.setMessage(getString(R.string.youtube_required));
			builder.setPositiveButton(getString(R.string.install), new YoutubeInstallListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new DialogCancelListener(this));
			builder.create().show();
		}
	}

	final void loadCachedPlaylist() {
		// The saved request parameters are read back under the URL for playlistFile and combined
		// into the cache key. The cached response is then shown.
		String cacheParams = AppHelper.getInstance().readCache(this,
				AppState.stringTable[0] + AppState.stringTable[21] + playlistFile);
		String cacheKey = MyFunctionVolley.getInstance().getCacheKey(
				AppState.stringTable[0] + AppState.stringTable[21] + playlistFile, cacheParams);
		// A missing or unparseable cache string ends in showPlaylist's catch, and its finally
		// block still hides the loading indicator.
		showPlaylist(MyNetworkRequest.getInstance().getCache(this, cacheKey));
	}

	/**
	 * Sets loadingMore and always returns true.
	 */
	final boolean markLoadingMore() {
		loadingMore = true;
		return true;
	}

	static void applyFavoriteState(String value, ImageView view) {
		try {
			// Also stores the parsed value in favoriteState. For example, "1" gives the filled
			// icon, and "0", "abc" or null give 0 and the outline icon.
			if ((favoriteState = toInt(value)) == 1)
				view.setImageResource(R.drawable.ic_favorite_white_24dp);
			else
				view.setImageResource(R.drawable.ic_favorite_border_white_24dp);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns 0 for any text Integer.valueOf rejects, including null, so callers get no exception.
	 */
	static int toInt(String value) {
		int result = 0;
		try {
			result = Integer.valueOf(value);
		} catch (Exception ex) {
		}
		return result;
	}
}
