/*
 * Turns a list of JSON items into a detail grid with four kinds of rows: a header at position 0,
 * video cards, ad cards and null loading placeholders. getItemViewType picks the row type,
 * onCreateViewHolder inflates its layout, and onBindViewHolder fills it and starts the rating and
 * view-count requests. The fields userRating and viewCount keep header values that are already
 * loaded, so later header binds skip those requests. firstLoad makes the header's description
 * setup run only once.
 */
package com.valdator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These type codes are returned by getItemViewType and checked in onCreateViewHolder. They are
     * instance fields, so other classes read them through an adapter instance.
     */
    protected final int TYPE_VIDEO = 1;
    protected final int TYPE_HEADER = 2;
    protected final int TYPE_LOADING = 3;
    protected final int TYPE_ADS = 4;
    private ArrayList<JSONObject> items;
    private String listTitle;
    /**
     * This stays true until the first header bind, which collapses the description and sets up the
     * toggle.
     */
    protected boolean firstLoad;
    /**
     * -1 means no count has been loaded yet, so the header reads the cache and requests a fresh
     * count. Any other value is shown directly.
     */
    protected int viewCount;
    /**
     * 0 means no rating has been loaded yet. setRatingFromText always sets a value from 1 to 5, so
     * after one header bind the rating request is skipped.
     */
    protected int userRating;
    protected CallbackManager callbackManager;
    /**
     * Every TYPE_HEADER request of this adapter returns this one holder once it exists.
     */
    protected HeaderViewHolder cachedHeaderHolder;
    /**
     * Used for inflation, cache access and strings. loadProfileForRating casts it to
     * ActivityDetailMovie.
     */
    Context context;

    /**
     * These static helpers let other classes in the package call the private setters below.
     */
    static void showRating(MovieListAdapter adapter, String ratingText, RatingBar ratingBar) {
        adapter.setRatingFromText(ratingText, ratingBar);
    }

    static void showViewCount(MovieListAdapter adapter, String countText, TextView countView) {
        adapter.setViewCountText(countText, countView);
    }

    /**
     * context must be an ActivityDetailMovie, or the cast throws. The Graph request asks for id,
     * name, gender, link and email, and its result goes to FacebookProfileCallback with the item data.
     */
    static void loadProfileForRating(MovieListAdapter adapter, JSONObject data) {
        ((ActivityDetailMovie) adapter.context).showLoading();
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback(adapter, data));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,link,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The items list is kept as given, not copied, so later changes to it appear after a notify
     * call.
     */
    public MovieListAdapter(Context context, ArrayList<JSONObject> items, String listTitle) {
        this.userRating = 0;
        this.viewCount = -1;
        this.firstLoad = true;
        this.context = context;
        this.items = items;
        this.listTitle = listTitle;
    }

    @Override
    public final int getItemViewType(int position) {
        int result;
        // Position 0 is always the header, whatever item is there. That item still supplies the
        // title, the description and the id.
        if (position == 0) {
            result = TYPE_HEADER;
        } else {
            result = TYPE_VIDEO;
            // A failing lookup, such as a position past the end of items, is caught and the row
            // stays TYPE_VIDEO.
            try {
                if (items != null) {
                    // A null item is a loading placeholder, and an item without the
                    // stringTable[10] key is an ad. Example: items [h, v, null] give the types 2,
                    // 1, 3.
                    if (items.get(position) == null) {
                        result = TYPE_LOADING;
                    } else if (!items.get(position).has(AppState.stringTable[10])) {
                        result = TYPE_ADS;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder is built once, so its views, click listener and expanded state
            // carry over between binds.
            if (cachedHeaderHolder == null) {
                View headerView = LayoutInflater.from(context).inflate(R.layout.item_detail_header, parent, false);
                cachedHeaderHolder = new HeaderViewHolder(headerView);
            }
            return cachedHeaderHolder;
        } else if (viewType == TYPE_LOADING) {
            View loadingView = LayoutInflater.from(context).inflate(R.layout.item_loading_vertical, parent, false);
            return new LoadingViewHolder(loadingView);
        } else if (viewType == TYPE_ADS) {
            View adsView = LayoutInflater.from(context).inflate(R.layout.item_ads_margin, parent, false);
            return new AdsViewHolder(adsView);
        } else {
            View videoView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(context, videoView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class rather than by view type, and each branch catches its own
        // exceptions.
        if (holder instanceof HeaderViewHolder) {
            try {
                JSONObject data = items.get(position);
                String title = data.getString(AppState.stringTable[11]);
                String descrip = data.getString(AppState.stringTable[14]);
                ((HeaderViewHolder) holder).titleView.setText(title);
                // This replaces the text set just above. A blank title shows the R.string.na text,
                // and any other title is shown trimmed.
                if (title == null || title.trim().length() <= 0) {
                    ((HeaderViewHolder) holder).titleView.setText(context.getString(R.string.na));
                } else {
                    ((HeaderViewHolder) holder).titleView.setText(title.trim());
                }
                // This runs once per adapter. It hides the description, tags the title container
                // "0" and shows the down arrow. Later binds keep whatever state
                // ExpandToggleListener left.
                if (firstLoad) {
                    firstLoad = false;
                    ((HeaderViewHolder) holder).descView.setVisibility(View.GONE);
                    ((HeaderViewHolder) holder).descTitleView.setVisibility(View.GONE);
                    ((HeaderViewHolder) holder).titleContainer.setTag("0");
                    ((HeaderViewHolder) holder).arrowView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    // Only a non-blank description gets the arrow and the toggle. Otherwise the
                    // title is not clickable.
                    if (descrip != null && descrip.trim().length() > 0) {
                        ((HeaderViewHolder) holder).arrowView.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).descView.setText(descrip.trim());
                        AppHelper.getInstance().attachPressFade(((HeaderViewHolder) holder).titleContainer);
                        ((HeaderViewHolder) holder).titleContainer.setOnClickListener(
                            new ExpandToggleListener(this, ((HeaderViewHolder) holder).descView, ((HeaderViewHolder) holder).descTitleView, ((HeaderViewHolder) holder).arrowView));
                    } else {
                        ((HeaderViewHolder) holder).arrowView.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).titleContainer.setOnClickListener(null);
                    }
                }
                RatingBar ratingBar = ((HeaderViewHolder) holder).ratingBar;
                try {
                    // The cached rating is shown first and then the server value is requested. A
                    // cached "4" shows 4 stars, and anything that is not "1" to "5" shows 5.
                    if (userRating == 0) {
                        String pid = data.getString(AppState.stringTable[10]);
                        String cached = AppHelper.getInstance().readCache(context, pid + "rate");
                        setRatingFromText(cached, ratingBar);
                        Map body = new HashMap<>();
                        body.put(AppState.stringTable[10], pid);
                        MyNetworkRequest.getInstance().makeStringRequest(
                            context,
                            AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[23],
                            null,
                            body,
                            new RatingResponseListener(this, pid, ratingBar),
                            new RatingErrorListener(this, pid, ratingBar),
                            false);
                    } else {
                        // The rating kept from an earlier bind is reused without a request.
                        ratingBar.setRating(userRating);
                    }
                } catch (Exception ex) {
                }
                View rateBtn = ((HeaderViewHolder) holder).rateContainer;
                AppHelper.getInstance().attachPressFade(rateBtn);
                // The rate button gets the item data so the login-gated rating flow knows which
                // item it is for.
                rateBtn.setOnClickListener(new LoginGateClickListener(this, data));
                TextView countText = ((HeaderViewHolder) holder).countView;
                // Like the rating, the count shows the cached value first and then a fresh one is
                // requested with the item id.
                if (viewCount == -1) {
                    String videoId = data.getString(AppState.stringTable[10]);
                    String cached = AppHelper.getInstance().readCache(context, videoId + "count");
                    setViewCountText(cached, countText);
                    Map body = new HashMap<>();
                    body.put(AppState.stringTable[10], videoId);
                    MyNetworkRequest.getInstance().makeStringRequest(
                        context,
                        AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[24],
                        null,
                        body,
                        new CountResponseListener(this, videoId, countText),
                        new CountErrorListener(this, videoId, countText),
                        false);
                } else {
                    // viewCount holds the last parsed count, which is turned back into text and
                    // parsed again. For example, 12 becomes "12" and then 12.
                    setViewCountText(viewCount + "", countText);
                }
            } catch (Exception ex) {
            }
        } else if (holder instanceof VideoViewHolder) {
            try {
                VideoViewHolder vh = (VideoViewHolder) holder;
                JSONObject data = items.get(position);
                // videoId comes from stringTable[12] and feeds the thumbnail. The counts use the
                // id at stringTable[10].
                String videoId = data.getString(AppState.stringTable[12]);
                String playlist = data.getString(AppState.stringTable[46]);
                if (playlist != null && playlist.length() > 0) {
                    vh.playlistContainer.setVisibility(View.VISIBLE);
                    // The playlist number is the count of comma-separated parts, so "a,b,c" shows
                    // 3. INVISIBLE keeps the card's layout space.
                    vh.playlistText.setText((playlist.split(",").length) + "");
                } else {
                    vh.playlistContainer.setVisibility(View.INVISIBLE);
                }
                // This position tag lets setViewCountAt ignore replies for a recycled view that is
                // now bound to another position.
                vh.countView.setTag(Integer.valueOf(position));
                TextView countText = vh.countView;
                try {
                    String pid = data.getString(AppState.stringTable[10]);
                    String cached = AppHelper.getInstance().readCache(context, pid + "count");
                    // The cached count is shown first, and then a fresh count is requested for
                    // this position.
                    setViewCountAt(cached, countText, position);
                    Map body = new HashMap<>();
                    body.put(AppState.stringTable[10], pid);
                    MyNetworkRequest.getInstance().makeStringRequest(
                        context,
                        AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[51],
                        null,
                        body,
                        new ViewCountListener(this, pid, countText, position),
                        new ViewCountErrorListener(this, pid, countText, position),
                        false);
                } catch (Exception ex) {
                }
                // The thumbnail is tagged with its position under the loader's tag key. setImage
                // receives the same position.
                vh.thumbnail.setTag(MyImageLoader.getInstance().getPositionTag(), Integer.valueOf(position));
                ImageView thumb = vh.thumbnail;
                String thumbUrl = AppHelper.getInstance().getThumbnailUrl(context, videoId);
                // The image key is the text form of the hash code of videoId.
                MyImageLoader.getInstance().setImage(thumb, thumbUrl, videoId.hashCode() + "", context.getResources().getDimensionPixelSize(R.dimen.video_width), 0, position, R.drawable.loading, R.drawable.noimg);
                View cardView = vh.itemView;
                cardView.setOnClickListener(new PlaylistOpenListener(this, data));
            } catch (Exception ex) {
            }
        } else if (holder instanceof AdsViewHolder) {
            try {
                AdsViewHolder ah = (AdsViewHolder) holder;
                JSONObject data = items.get(position);
                // An ad item gives an image name from stringTable[12] and a link from
                // stringTable[32].
                String imageName = data.getString(AppState.stringTable[12]);
                String link = data.getString(AppState.stringTable[32]);
                ah.adImage.setTag(MyImageLoader.getInstance().getPositionTag(), Integer.valueOf(position));
                ImageView adImg = ah.adImage;
                String imgUrl = AppHelper.getInstance().buildThumbUrl(context, AppState.stringTable[49], imageName);
                MyImageLoader.getInstance().setImage(adImg, imgUrl, "" + imageName.hashCode(), 0, 0, position, R.drawable.loading3, R.drawable.noimg3);
                View cardView = ah.itemView;
                cardView.setOnClickListener(new LinkClickListener(this, link));
            } catch (Exception ex) {
            }
        }
    }

    private void setRatingFromText(String ratingText, RatingBar ratingBar) {
        try {
            // Only the exact strings "1" to "5" are accepted. null, "0", "6" or " 3" set 5.
            if (ratingText != null && (ratingText.equals("1") || ratingText.equals("2") || ratingText.equals("3") || ratingText.equals("4") || ratingText.equals("5"))) {
                userRating = Integer.valueOf(ratingText);
                ratingBar.setRating(userRating);
            } else {
                userRating = 5;
                ratingBar.setRating(userRating);
            }
        } catch (Exception ex) {
        }
    }

    private void setViewCountText(String countText, TextView countView) {
        try {
            viewCount = parseIntSafe(countText);
            // "1" shows 1 with no "s" added, "25" shows 25 followed by "s", and text that is not a
            // number shows 0.
            countView.setText(context.getString(R.string.views, AppHelper.getInstance().formatNumber(viewCount)) + (viewCount > 1 ? "s" : ""));
        } catch (Exception ex) {
        }
    }

    final void setViewCountAt(String countText, TextView countView, int position) {
        try {
            // The text is written only while the view's tag still equals position. A view bound
            // elsewhere, or one without a tag, which throws into the catch, is left as it is.
            if (Integer.parseInt(countView.getTag().toString()) == position) {
                int vc = parseIntSafe(countText);
                countView.setText(context.getString(R.string.views, AppHelper.getInstance().formatNumber(vc)) + (vc > 1 ? "s" : ""));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns 0 for null or text that is not an integer, such as "abc" or "1.5".
     */
    private static int parseIntSafe(String s) {
        int result = 0;
        try {
            result = Integer.valueOf(s);
        } catch (Exception ex) {
        }
        return result;
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadmore);
            loadMoreText = (TextView) v.findViewById(R.id.tvLoadmore);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descTitleView;
        public TextView descView;
        public View titleContainer;
        public View rateContainer;
        public RatingBar ratingBar;
        public TextView countView;
        public ImageView arrowView;

        public HeaderViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            titleContainer = v.findViewById(R.id.linearTitle);
            rateContainer = v.findViewById(R.id.relativeRate);
            ratingBar = (RatingBar) v.findViewById(R.id.rbRate);
            countView = (TextView) v.findViewById(R.id.tvCount);
            descTitleView = (TextView) v.findViewById(R.id.tv_title_description);
            descView = (TextView) v.findViewById(R.id.tv_descripton);
            arrowView = (ImageView) v.findViewById(R.id.ivArrow);
        }
    }

    public static final class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;

        public AdsViewHolder(View v) {
            super(v);
            adImage = (ImageView) v.findViewById(R.id.ivAds);
        }
    }

    private static final class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private View playlistContainer;
        private Context context;
        private TextView playlistText;
        private TextView countView;

        public VideoViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            thumbnail = (ImageView) view.findViewById(R.id.ivVideo);
            // The height is the width divided by 0.71. Example: a width of 495 gives 697.18, which
            // truncates to 697.
            thumbnail.getLayoutParams().width = computeThumbWidth();
            thumbnail.getLayoutParams().height = (Double.valueOf(computeThumbWidth() / 0.71)).intValue();
            playlistContainer = view.findViewById(R.id.relativePlaylist);
            playlistText = (TextView) view.findViewById(R.id.tvPlaylist);
            countView = (TextView) view.findViewById(R.id.tvCount);
        }

        private int computeThumbWidth() {
            // There are columnCount + 1 gaps around the columns. Example: a margin10 of 30 with 2
            // columns takes 90 from the screen.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin10) * (AppState.columnCount + 1);
            int screenWidth = AppHelper.getInstance().getScreenWidth(context);
            // Integer division drops the remainder. For example, (1080 - 90) / 2 gives 495.
            return (screenWidth - margin) / AppState.columnCount;
        }
    }
}
