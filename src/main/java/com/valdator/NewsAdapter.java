/*
 * Renders a list of JSONObject rows in three forms. A null entry becomes a loading row, an object
 * without the key at stringTable[10] becomes an image banner, and any other object becomes a news
 * row with title, description, date and time. getItemViewType picks the form, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. News rows open
 * ActivityDetailNews through NewsClickListener with the whole object, and banner rows open their
 * link through NewsUrlClickListener. The list is the caller's ArrayList, so entries the caller
 * adds to it appear once the adapter is notified.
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

import java.util.ArrayList;

import org.json.JSONObject;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The values matter only as keys shared between getItemViewType and onCreateViewHolder.
     */
    protected final int VIEW_TYPE_NEWS = 1;
    protected final int VIEW_TYPE_LOADING = 2;
    protected final int VIEW_TYPE_ADS = 3;
    Context context;
    private ArrayList<JSONObject> items;

    public NewsAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemViewType(int i) {
        try {
            if (this.items != null) {
                // Null is checked first because calling has() on null would throw, and the catch
                // would then report the placeholder as a news row.
                if (this.items.get(i) == null) {
                    return this.VIEW_TYPE_LOADING;
                }
                if (!this.items.get(i).has(AppState.stringTable[10])) {
                    return this.VIEW_TYPE_ADS;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached for news rows, for a null list, and when get throws on a bad index.
        return this.VIEW_TYPE_NEWS;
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
        // Any type other than loading or ads, including unknown values, gets a news holder.
        if (i == this.VIEW_TYPE_LOADING) {
            viewHolder = new LoadingHolder(LayoutInflater.from(this.context).inflate(R.layout.item_loading_vertical, viewGroup, false));
        } else if (i == this.VIEW_TYPE_ADS) {
            viewHolder = new AdsHolder(LayoutInflater.from(this.context).inflate(R.layout.item_ads, viewGroup, false));
        } else {
            viewHolder = new NewsHolder(this.context, LayoutInflater.from(this.context).inflate(R.layout.item_news, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // LoadingHolder gets nothing from this method.
        if (holder instanceof NewsHolder) {
            try {
                NewsHolder tempCat = (NewsHolder) holder;
                JSONObject jsonObject = this.items.get(i);
                String title = jsonObject.getString(AppState.stringTable[11]);
                String description = jsonObject.getString(AppState.stringTable[63]);
                String tempdate = jsonObject.getString(AppState.stringTable[58]);
                // The stamp is split on spaces: words[0] must be yyyy-MM-dd and words[1] HH:mm:ss.
                // With no space, words[1] throws, the catch ends binding, and the time view and
                // click listener are left unset.
                String[] words = tempdate.split(" ");
                tempCat.titleView.setText(title);
                tempCat.descriptionView.setText(description);
                // Shown as dd-MM-yyyy for the date and hh:mma for the time.
                tempCat.dateView.setText(AppHelper.getInstance().reformatDate(words[0], "yyyy-MM-dd", "dd-MM-yyyy"));
                tempCat.timeView.setText(AppHelper.getInstance().reformatDate(words[1], "HH:mm:ss", "hh:mma"));
                // The listener holds the object itself rather than the position, so a tap opens
                // this object even after rows around it are inserted or removed.
                tempCat.itemView.setOnClickListener(new NewsClickListener(this, jsonObject));
            } catch (Exception ignored) {
            }
        } else if (holder instanceof AdsHolder) {
            try {
                AdsHolder tempCat = (AdsHolder) holder;
                JSONObject jsonObject = this.items.get(i);
                String imgName = jsonObject.getString(AppState.stringTable[12]);
                String url = jsonObject.getString(AppState.stringTable[32]);
                // Tags the image with its position before setImage, as the other adapters do. The
                // 0, 0 sizes and the loading3 and noimg3 drawables differ from the video and
                // category rows.
                tempCat.adsImage.setTag(MyImageLoader.getInstance().getPositionTag(), i);
                // The URL comes from buildThumbUrl with stringTable[49] and the image name. The
                // cache key is the name's hashCode in decimal.
                MyImageLoader.getInstance().setImage(tempCat.adsImage, AppHelper.getInstance().buildThumbUrl(context, AppState.stringTable[49], imgName),
                        imgName.hashCode() + "",
                        0, 0, i, R.drawable.loading3, R.drawable.noimg3);
                // Banner taps go straight to the link under stringTable[32] in a web view.
                tempCat.itemView.setOnClickListener(new NewsUrlClickListener(this, url));
            } catch (Exception errMsg) {
                String errormsg = errMsg.getMessage() + "-";
            }
        }
    }

    /**
     * Keeps the four text views of item_news so binding does not look them up again.
     */
    private static final class NewsHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView dateView;
        private TextView descriptionView;
        private TextView timeView;
        private TextView titleView;

        public NewsHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.titleView = view.findViewById(R.id.tv_title);
            this.descriptionView = view.findViewById(R.id.tv_description);
            this.dateView = view.findViewById(R.id.tv_created_date);
            this.timeView = view.findViewById(R.id.tv_created_time);
        }
    }

    /**
     * Holder for item_loading_vertical. Its fields are public and are not touched inside this
     * adapter.
     */
    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView loadMoreText;

        public LoadingHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.pbLoadmore);
            this.loadMoreText = view.findViewById(R.id.tvLoadmore);
        }
    }

    public static final class AdsHolder extends RecyclerView.ViewHolder {
        ImageView adsImage;

        public AdsHolder(View view) {
            super(view);
            this.adsImage = view.findViewById(R.id.ivAds);
        }
    }
}
