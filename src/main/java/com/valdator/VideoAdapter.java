/*
 * Shows a list of videos as thumbnail rows, with a null entry standing for a horizontal loading
 * row. Each bound video row shows a playlist badge with the number of comma-separated entries, a
 * view count and a thumbnail, and taps go to VideoClickListener. The view count is drawn twice:
 * first from the cache under the video's file name plus "count", then again when the count request
 * answers through VideoCountResponseListener or VideoCountErrorListener. setViewCount ties these
 * together by checking the count view's tag, since a recycled row may belong to another position
 * by the time a reply arrives.
 */
package com.valdator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    Context context;
    private ArrayList<JSONObject> items;

    public VideoAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemViewType(int i) {
        try {
            // A null list or a non-null entry is a video row, and a null entry is the loading row.
            // An index out of range throws and is also treated as a video row.
            if (items == null || items.get(i) != null) {
                return this.VIEW_TYPE_ITEM;
            } else {
                return this.VIEW_TYPE_LOADING;
            }
        } catch (Exception e) {
            return this.VIEW_TYPE_ITEM;
        }
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than loading falls to the video layout.
        if (i == this.VIEW_TYPE_LOADING) {
            viewHolder = new LoadingHolder(LayoutInflater.from(this.context).inflate(R.layout.item_loading_horizontal, viewGroup, false));
        } else {
            viewHolder = new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof VideoHolder) {
            try {
                VideoHolder videoHolder = (VideoHolder) holder;
                JSONObject jsonObject = items.get(i);
                String videoName = jsonObject.getString(AppState.stringTable[12]);
                String playlist = jsonObject.getString(AppState.stringTable[46]);
                // Example: a playlist value of "a,b,c" shows 3. An empty string hides the badge,
                // but INVISIBLE still keeps its space in the layout.
                if (playlist != null && playlist.length() > 0) {
                    videoHolder.playlistView.setVisibility(View.VISIBLE);
                    videoHolder.playlistText.setText("" + playlist.split(",").length);
                } else {
                    videoHolder.playlistView.setVisibility(View.INVISIBLE);
                }
                // setViewCount compares against this tag, so it must be set before any count is
                // drawn, including the cached one just below.
                videoHolder.countView.setTag(Integer.valueOf(i));
                TextView finalTvCount = videoHolder.countView;
                // This inner try stops a missing file name or a failed request from skipping the
                // thumbnail and click listener below.
                try {
                    String fileName = jsonObject.getString(AppState.stringTable[10]);
                    // The cached count is shown at once, and the request below then replaces it.
                    String viewCount = AppHelper.getInstance().readCache(this.context, fileName + "count");
                    setViewCount(viewCount, finalTvCount, i);
                    Map<String, String> requestPostParams = new HashMap<>();
                    requestPostParams.put(AppState.stringTable[10], fileName);
                    // Each bind sends a new count request. Replies for a row that has since been
                    // rebound are dropped by setViewCount's tag check.
                    MyNetworkRequest.getInstance().makeStringRequest(this.context, AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[51], null,
                            requestPostParams, new VideoCountResponseListener(this, fileName, finalTvCount, i), new VideoCountErrorListener(this, fileName, finalTvCount, i), false);
                } catch (Exception e) {
                }
                // The position tag and setImage position follow the same pattern as the other
                // adapters. The cache key is the decimal hashCode of the video name.
                videoHolder.thumbnail.setTag(MyImageLoader.getInstance().getPositionTag(), i);
                MyImageLoader.getInstance().setImage(videoHolder.thumbnail, AppHelper.getInstance().getThumbnailUrl(context, videoName),
                        videoName.hashCode() + "",
                        context.getResources().getDimensionPixelSize(R.dimen.video_width), 0, i, R.drawable.loading, R.drawable.noimg);
                videoHolder.itemView.setOnClickListener(new VideoClickListener(this, jsonObject));
            } catch (Exception ignored) {
            }
        }
    }

    // Only updates the view if it is still bound to the same position
    final void setViewCount(String s, TextView textView, int i) {
        try {
            if (Integer.parseInt(textView.getTag().toString()) == i) {
                // Unparsable or null text counts as 0. The "s" suffix is added only above 1: 0 and
                // 1 get none, 2 gets one.
                int valderChartInt = parseCount(s);
                textView.setText(this.context.getString(R.string.views, AppHelper.getInstance().formatNumber(valderChartInt)) + (valderChartInt > 1 ? "s" : ""));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 0 instead of throwing for null, empty or non-numeric input.
     */
    private static int parseCount(String s) {
        int i = 0;
        try {
            i = Integer.valueOf(s);
        } catch (Exception ignored) {
        }
        return i;
    }

    /**
     * Holds the four views of item_video that binding writes to.
     */
    private static final class VideoHolder extends RecyclerView.ViewHolder {
        private TextView countView;
        private TextView playlistText;
        private View playlistView;
        private ImageView thumbnail;

        public VideoHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivVideo);
            this.playlistView = view.findViewById(R.id.relativePlaylist);
            this.playlistText = view.findViewById(R.id.tvPlaylist);
            this.countView = view.findViewById(R.id.tvCount);
        }
    }

    /**
     * Holder for item_loading_horizontal. This adapter never binds it.
     */
    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView thumbnail;

        public LoadingHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.pbLoadmore);
            this.thumbnail = view.findViewById(R.id.ivVideo);
        }
    }
}
