/*
 * Binds a list of video JSON objects to a RecyclerView grid of thumbnail cards. Each bind shows a
 * playlist badge, fills the view count first from the local cache and then from the server, and
 * loads a scaled thumbnail through MyImageLoader. Because holders are recycled, the bound position
 * is stored as a tag on the count view and thumbnail, and updateViewCount writes only when that
 * tag still matches. Card size is derived from the screen width and AppState.columnCount.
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

import org.json.JSONObject;

public final class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Fixed at 1, and getItemViewType also returns 1, so every row uses the single VideoViewHolder
     * type.
     */
    protected final int viewType;
    Context context;
    private ArrayList<JSONObject> items;

    public VideoGridAdapter(final Context context, final ArrayList<JSONObject> items) {
        super();
        this.viewType = 1;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        int v0;
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder.
        if (this.items == null) {
            v0 = 0;
        }
        else {
            v0 = this.items.size();
        }
        return v0;
    }

    @Override
    public final int getItemViewType(final int n) {
        return 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        if (viewHolder instanceof VideoViewHolder) {
            // Any missing JSON key or other failure below ends the bind silently, which can leave
            // a card partly filled from its previous item.
            try {
                final VideoViewHolder videoViewHolder = (VideoViewHolder)viewHolder;
                final JSONObject jsonObject = this.items.get(n);
                final String imagePath = jsonObject.getString(AppState.stringTable[12]);
                final String playlistIds = jsonObject.getString(AppState.stringTable[46]);
                // The field is a comma-separated id list, and the badge shows how many ids it
                // holds; for example, "4,7,9" displays "3".
                if (playlistIds != null && playlistIds.length() > 0) {
                    videoViewHolder.playlistContainer.setVisibility(View.VISIBLE);
                    videoViewHolder.playlistTitle.setText("" + playlistIds.split(",").length);
                }
                else {
                    // INVISIBLE, unlike GONE, keeps the badge's layout space.
                    videoViewHolder.playlistContainer.setVisibility(View.INVISIBLE);
                }
                // Records which position this view now shows, so a late reply for a recycled view
                // fails the tag check in updateViewCount.
                videoViewHolder.countView.setTag((Object)n);
                final TextView countView = videoViewHolder.countView;
                // A failure here skips only the count; the thumbnail below still loads.
                try {
                    final String itemKey = jsonObject.getString(AppState.stringTable[10]);
                    // The cached value appears at once. On a first visit it may be null, which is
                    // parsed as 0.
                    this.updateViewCount(AppHelper.readCache(this.context, itemKey + "count"), countView, n);
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(AppState.stringTable[10], itemKey);
                    // Posts the item key. Both listeners receive the same key, view and position,
                    // so success can cache the fresh count and both can reuse the tag check.
                    MyNetworkRequest.getInstance().makeStringRequest(this.context, AppState.stringTable[0] + AppState.stringTable[22] + AppState.stringTable[51], null, hashMap, new ViewCountResponseListener(this, itemKey, countView, n), new GridViewCountErrorListener(this, itemKey, countView, n), false);
                }
                catch (Exception ex) {}
                videoViewHolder.thumbnail.setTag(MyImageLoader.getInstance().getPositionTag(), (Object)n);
                final StringBuilder append = new StringBuilder();
                append.append(AppHelper.getThumbnailUrl(this.context, imagePath)).append("-");
                final MyImageLoader instance = MyImageLoader.getInstance();
                final ImageView thumbnail = videoViewHolder.thumbnail;
                // The image is cached under the hash of the image path, sized to the video_width
                // dimension, and shows placeholder drawables while loading and on failure.
                instance.setImage(thumbnail, AppHelper.getThumbnailUrl(this.context, imagePath), "" + imagePath.hashCode(), this.context.getResources().getDimensionPixelSize(R.dimen.video_width), 0, n, R.drawable.loading, R.drawable.noimg);
                videoViewHolder.itemView.setOnClickListener(new GridVideoClickListener(this, jsonObject));
            }
            catch (Exception ex2) {
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new VideoViewHolder(this.context, LayoutInflater.from(this.context).inflate(R.layout.item_video, viewGroup, false));
    }

    /**
     * Returns without change when the view's tag no longer equals n. Otherwise it formats the
     * count with the views string and adds "s" when the count exceeds 1; for example, 1 shows no
     * suffix, while 2500 gets one.
     */
    final void updateViewCount(final String s, final TextView textView, final int n) {
        try {
            if (Integer.parseInt(textView.getTag().toString()) == n) {
                int count = 0;
                try {
                    // A null or non-numeric string throws here, and the count stays 0.
                    count = Integer.valueOf(s);
                }
                catch (Exception ex) {}
                final StringBuilder append = new StringBuilder();
                final Context context = this.context;
                final Object[] array = new Object[1];
                array[0] = AppHelper.formatNumber((long)count);
                append.append(context.getString(R.string.views, array));
                String suffix;
                if (count > 1) {
                    suffix = "s";
                }
                else {
                    suffix = "";
                }
                textView.setText(append.append(suffix).toString());
            }
        }
        catch (Exception ex2) {}
    }

    private static final class VideoViewHolder extends RecyclerView.ViewHolder
    {
        private Context context;
        private ImageView thumbnail;
        private View playlistContainer;
        private TextView playlistTitle;
        private TextView countView;

        public VideoViewHolder(final Context context, final View itemView) {
            super(itemView);
            this.context = context;
            this.thumbnail = (ImageView)itemView.findViewById(R.id.ivVideo);
            this.thumbnail.getLayoutParams().width = this.computeThumbnailWidth();
            // Height is width divided by 0.71, truncated; for example, a width of 300 gives 422.
            this.thumbnail.getLayoutParams().height = Double.valueOf(this.computeThumbnailWidth() / 0.71).intValue();
            this.playlistContainer = itemView.findViewById(R.id.relativePlaylist);
            this.playlistTitle = (TextView)itemView.findViewById(R.id.tvPlaylist);
            this.countView = (TextView)itemView.findViewById(R.id.tvCount);
        }

        private int computeThumbnailWidth() {
            final int n = 1 + AppState.columnCount;
            // The formula is (screen width − margin × (columns + 1)) / columns; for example, with
            // a 1080-pixel screen, a 30-pixel margin and 3 columns, (1080 − 120) / 3 = 320.
            return (AppHelper.getScreenWidth(this.context) - this.context.getResources().getDimensionPixelSize(R.dimen.margin10) * n) / AppState.columnCount;
        }
    }
}
