/*
 * Backs a RecyclerView list of JSON objects. An object holding the stringTable[10] key becomes a
 * video row, and any other object becomes an ad row. A video row shows its title, duration and
 * thumbnail, then fills its view count in two steps: first from the cache under the id plus
 * "count", then from a network reply handled by PlaylistCountListener or
 * PlaylistCountErrorListener. Both listeners call back into updateViewCount, which checks the
 * position tag on the count view. Clicks go to PlaylistItemClickListener or
 * PlaylistAdClickListener.
 */
package com.valdator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final
class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * getItemViewType returns this for any object lacking the stringTable[10] key, and
     * onCreateViewHolder inflates the ad layout only for this value.
     */
    protected final int typeAds = 2;
    private final int typeVideo = 1;
    Context context;
    MovieListAdapter movieAdapter = null;
    /**
     * The list passed in is kept as the same reference. A null list gives zero items.
     */
    private ArrayList<JSONObject> items;

    public
    PlaylistAdapter(Context context, ArrayList<JSONObject> json)
    {
        this(context, json, null);
    }

    public
    PlaylistAdapter(Context context, ArrayList<JSONObject> json, MovieListAdapter movieAdapter)
    {
        this.context = context;
        this.items = json;
        this.movieAdapter = movieAdapter;
    }

    /**
     * A null list, or an exception such as an out-of-range position, falls back to the video type.
     */
    public final int getItemViewType(int position)
    {
        try
        {
            if (this.items != null)
            {
                if (this.items.get(position).has(AppState.stringTable[10]))
                {
                    return this.typeVideo;
                }
                return this.typeAds;
            }
        }
        catch (Exception e)
        {
        }
        return this.typeVideo;
    }

    public final int getItemCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView;
        RecyclerView.ViewHolder holder;
        // onBindViewHolder tells the two holder kinds apart with instanceof, so each holder class
        // must stay paired with its layout here.
        if (viewType == this.typeAds)
        {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_ads_margin, viewGroup, false);
            holder = new AdsViewHolder(itemView);
            return holder;
        }
        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_playlist, viewGroup, false);
        holder = new VideoViewHolder(itemView);
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // A missing stringTable[13], [8] or [44] field throws JSONException before any view is
        // set, so the row keeps whatever its views already held.
        if (holder instanceof VideoViewHolder)
        {
            try
            {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                JSONObject jsonObject = this.items.get(position);
                String thumbnailUrl = jsonObject.getString(AppState.stringTable[13]);
                String title = jsonObject.getString(AppState.stringTable[8]);
                String duration = jsonObject.getString(AppState.stringTable[44]);
                videoViewHolder.title.setText(title);
                videoViewHolder.duration.setText(duration);
                // updateViewCount later compares this tag with the position captured by the
                // listener. A reply that arrives after the view has been rebound for another row
                // is therefore dropped.
                videoViewHolder.count.setTag(position);

                try
                {
                    String vid = jsonObject.getString(AppState.stringTable[10]);
                    // The cached count is shown at once, before the network reply. Null or
                    // non-numeric cached text shows as 0 through parseCount.
                    String countStored = AppHelper.getInstance().readCache(this.context, vid + "count");
                    this.updateViewCount(countStored, videoViewHolder.count, position);

                    Map<String, String> postParams = new HashMap<String, String>();
                    postParams.put(AppState.stringTable[10], vid);

                    // Posts the id with the request. The success listener caches and shows the
                    // reply, and the error listener shows the cached count again.
                    MyNetworkRequest.getInstance().makeStringRequest(this.context, AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[51], null, postParams, new PlaylistCountListener(this, vid, videoViewHolder.count, position), new PlaylistCountErrorListener(this, vid, videoViewHolder.count, position), false);
                }
                catch (Exception ignored)
                {
                }

                // Stores the row position under MyImageLoader's position tag key, then requests a
                // thumbnail sized to the video_playlist_width dimension, passing the original
                // URL's hashCode as text.
                videoViewHolder.thumb.setTag(MyImageLoader.getInstance().getPositionTag(), position);
                MyImageLoader.getInstance().setImage(videoViewHolder.thumb, AppHelper.getInstance().buildUrlForWidth(thumbnailUrl, this.context.getResources().getDimensionPixelSize(R.dimen.video_playlist_width)), "" + thumbnailUrl.hashCode(), this.context.getResources().getDimensionPixelSize(R.dimen.video_playlist_width), 0, position, R.drawable.loading, R.drawable.noimg);
                // The listener captures this row's JSON object, so a tap acts on the item bound
                // here.
                videoViewHolder.itemView.setOnClickListener(new PlaylistItemClickListener(this, jsonObject));
            }
            catch (Exception ignored)
            {
            }
        }
        else if (holder instanceof AdsViewHolder)
        {
            try
            {
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                JSONObject jsonObject = this.items.get(position);

                // A missing stringTable[12] or [32] key throws here, leaving the row without a new
                // image or click listener.
                String thumbnail = jsonObject.getString(AppState.stringTable[12]);
                String link = jsonObject.getString(AppState.stringTable[32]);
                adsViewHolder.adView.setTag(MyImageLoader.getInstance().getPositionTag(), position);
                MyImageLoader.getInstance().setImage(adsViewHolder.adView, AppHelper.getInstance().buildThumbUrl(this.context, AppState.stringTable[49], thumbnail), "" + thumbnail.hashCode(), 0, 0, position, R.drawable.loading3, R.drawable.noimg3);
                adsViewHolder.itemView.setOnClickListener(new PlaylistAdClickListener(this, link));
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * The bind step and both count listeners call this. It writes only when the view's tag parses
     * to the given position. For example, a reply for position 3 that arrives after the view was
     * retagged 7 is ignored. A null or non-numeric tag throws, and the catch leaves the text
     * unchanged.
     */
    final
    void updateViewCount(String countStored, TextView count, int position)
    {
        try
        {
            // only update if the view still belongs to this position
            int tag = Integer.parseInt(count.getTag().toString());
            if (tag == position)
            {
                int vCount = parseCount(countStored);
                // Puts the formatted number into R.string.views and appends "s" only when the
                // count exceeds 1, so 0 and 1 get no suffix and 2 does.
                count.setText(new StringBuilder().append(this.context.getString(R.string.views, AppHelper.getInstance().formatNumber(vCount))).append(vCount > 1 ? "s" : "").toString());
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-int-range text. For example, "42" gives 42
     * and "abc" gives 0.
     */
    private static
    int parseCount(String vCount)
    {
        int count = 0;
        try
        {
            count = Integer.valueOf(vCount);
        }
        catch (Exception ignored)
        {
        }
        return count;
    }

    /**
     * Looks up the item_playlist views once per inflated row. The outer adapter reads the private
     * fields directly.
     */
    private final
    static class VideoViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView thumb;
        private TextView duration;
        private TextView count;
        private TextView title;

        public VideoViewHolder(View itemView)
        {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.ivVideo);
            this.duration = (TextView) itemView.findViewById(R.id.tvDuration);
            this.count = (TextView) itemView.findViewById(R.id.tvCount);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public final static
    class AdsViewHolder extends RecyclerView.ViewHolder
    {
        ImageView adView;

        public AdsViewHolder(View itemView)
        {
            super(itemView);
            adView = (ImageView) itemView.findViewById(R.id.ivAds);
        }
    }
}
