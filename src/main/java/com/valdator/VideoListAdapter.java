/*
 * RecyclerView adapter over a list of JSON items that renders three kinds of row. A null entry is
 * a loading footer, an object without the key read as videoId (stringTable[10]) is an ad banner,
 * and any other entry is a card. Mode "1" shows cards as videos with a playlist badge; any other
 * mode shows them as documents with a share button and PDF opening. Binding a card shows the
 * cached view count at once and then requests a fresh one, whose listeners update the cache and
 * redraw the count only if the row still shows the same position.
 */
package com.valdator;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.my.MyImageLoader;
import com.android.volley.my.MyNetworkRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to differ from each other.
     */
    protected final int viewTypeVideo = 1;
    protected final int viewTypeLoading = 2;
    protected final int viewTypeAds = 3;
    Context context;
    /**
     * The list is held by reference, not copied, so the caller's changes show after a notify call;
     * null is treated as an empty list.
     */
    private ArrayList<JSONObject> items;
    /**
     * Mode "1" selects the video behaviour and any other value means documents; equals is called
     * on it, so it is expected to be non-null.
     */
    String mode;

    public VideoListAdapter(Context context, ArrayList<JSONObject> items, String mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Any exception, such as an out-of-range position, falls through to viewTypeVideo.
        try {
            if (items != null) {
                // The null check must come before has(), which would throw on a null entry and get
                // the row typed as a video.
                if (this.items.get(position) == null)
                    return viewTypeLoading;
                if (!this.items.get(position).has(AppState.stringTable[10]))
                    return viewTypeAds;
            }
        } catch (Exception e) {
        }
        return viewTypeVideo;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type that is neither loading nor ad, including an unknown code, gets the video
        // layout.
        if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading_vertical, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == viewTypeAds) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_margin, parent, false);
            viewHolder = new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            viewHolder = new VideoViewHolder(context, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders match neither check and are left exactly as inflated.
        if (holder instanceof VideoViewHolder) {
            try {
                final VideoViewHolder viewHolder = (VideoViewHolder) holder;
                final JSONObject item = this.items.get(position);
                String imageUrl = item.getString(AppState.stringTable[12]);
                String videoId = null;
                String viewCountId = null;
                String viewCountUrl = null;
                if (mode.equals("1")) {
                    viewHolder.shareLayout.setVisibility(View.GONE);
                    // The playlist field is comma-separated, and the badge shows its entry count;
                    // for example, "a,b,c" shows 3.
                    String playlist = item.getString(AppState.stringTable[46]);
                    if (playlist != null && playlist.length() > 0) {
                        viewHolder.playlistLayout.setVisibility(View.VISIBLE);
                        String[] playlists = playlist.split(",");
                        viewHolder.playlistText.setText("" + playlists.length);
                    } else
                        viewHolder.playlistLayout.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.shareLayout.setVisibility(View.VISIBLE);
                    View cell = viewHolder.shareLayout;
                    // The listener is set again on every bind, so a recycled share button always
                    // points at the current item.
                    AppHelper.getInstance().attachPressFade(cell);
                    cell.setOnClickListener(new DocumentShareClickListener(this, item));
                }
                // Tags the count view with this position; showViewCount draws only while the tag
                // still matches, which drops late replies meant for a row that has since been
                // recycled.
                viewHolder.countText.setTag(position);
                TextView countView = viewHolder.countText;
                try {
                    videoId = item.getString(AppState.stringTable[10]);
                    // The cache key separates the two modes; for example, id 42 gives "42count" or
                    // "42count-doc".
                    viewCountId = videoId + (mode.equals("1") ? "count" : "count-doc");
                    // This is the endpoint path appended to stringTable[0] below: two joined
                    // entries in mode "1", or a single entry otherwise.
                    viewCountUrl = mode.equals("1") ? (AppState.stringTable[22] + AppState.stringTable[51]) :
                            AppState.stringTable[61];
                    String cache = AppHelper.getInstance().readCache(context, viewCountId);
                    // The cached value is shown first, so the row has a count before the request
                    // answers.
                    showViewCount(cache, countView, position);

                    Map<String, String> params = new HashMap<>();
                    params.put(AppState.stringTable[10], videoId);
                    // Both listeners carry the cache key and position, so a reply can update the
                    // cache and still pass the row-tag check.
                    MyNetworkRequest.getInstance().makeStringRequest(context,
                            AppState.stringTable[0] + viewCountUrl, null, params,
                            new VideoListCountResponseListener(this, viewCountId, countView, position),
                            new VideoListCountErrorListener(this, viewCountId, countView, position), false);
                } catch (Exception e) {
                }
                // The URL builder differs by mode, but the image cache key below still uses the
                // hashCode of the raw image field.
                if (mode.equals("1"))
                    imageUrl = AppHelper.getInstance().getThumbnailUrl(context, imageUrl);
                else
                    imageUrl = AppHelper.getInstance().buildSizedImageUrl(context, AppState.stringTable[56], imageUrl);
                // The view is tagged with the position under the loader's own tag key, the same
                // position that setImage receives.
                viewHolder.thumbnail.setTag(MyImageLoader.getInstance().getPositionTag(), position);
                MyImageLoader.getInstance().setImage(((VideoViewHolder) holder).thumbnail, imageUrl, "" + item.getString(
                        AppState.stringTable[12]).hashCode(), context.getResources().getDimensionPixelSize(R.dimen.video_width),
                        0, position, R.drawable.loading, R.drawable.noimg);
                // The listener captures this item, so a recycled row is pointed at its new item on
                // every rebind.
                viewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, item));
            } catch (Exception e) {
            }
        } else if (holder instanceof AdViewHolder) {
            try {
                AdViewHolder viewHolder = (AdViewHolder) holder;
                JSONObject item = this.items.get(position);
                String imageUrl = item.getString(AppState.stringTable[12]);
                // When an ad row is tapped, this stringTable[32] value is opened as a URL in a web
                // view.
                final String url = item.getString(AppState.stringTable[32]);
                viewHolder.adImage.setTag(MyImageLoader.getInstance().getPositionTag(), position);
                MyImageLoader.getInstance().setImage(viewHolder.adImage, AppHelper.getInstance().buildThumbUrl(context, AppState.stringTable[49], imageUrl), item.getString(AppState.stringTable[12]).hashCode() + "", 0, 0, position, R.drawable.loading3, R.drawable.noimg3);
                viewHolder.itemView.setOnClickListener(new FileOpenClickListener(this, url));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示浏览量
     */
    void showViewCount(String number, TextView textView, int position) {
        try {
            // The update is skipped when the tag no longer equals position; a null tag throws and
            // is swallowed, so nothing is drawn.
            if (Integer.parseInt(textView.getTag().toString()) == position) {
                int count = parseCount(number);
                // An "s" is appended only for counts above 1, so 0 and 1 stay singular; a missing
                // or non-numeric value shows as 0.
                textView.setText(context.getString(R.string.views, AppHelper.getInstance().formatNumber(
                        count)) + (count > 1 ? "s" : ""));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 转换整型
     */
    private static int parseCount(String number) {
        int count = 0;
        try {
            // Integer.valueOf throws on null or on text such as "1.5" or "1,200", and the catch
            // then leaves count at 0.
            count = Integer.valueOf(number);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Holds a card's views and sizes its thumbnail from the screen width, so that
     * AppState.columnCount cards fit in one row.
     */
    private static final class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private View playlistLayout;
        private TextView playlistText;
        private TextView countText;
        private View shareLayout;
        private Context context;

        public VideoViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            thumbnail = (ImageView) itemView.findViewById(R.id.ivVideo);
            // Width and height are written into the existing layout params before the view is laid
            // out.
            thumbnail.getLayoutParams().width = getThumbWidth();
            thumbnail.getLayoutParams().height = getThumbHeight();
            playlistLayout = itemView.findViewById(R.id.relativePlaylist);
            playlistText = (TextView) itemView.findViewById(R.id.tvPlaylist);
            countText = (TextView) itemView.findViewById(R.id.tvCount);
            shareLayout = itemView.findViewById(R.id.relativeShare);
        }

        private int getThumbWidth() {
            // Allows one margin10 gap beside every column. With 2 columns, a 1080 px screen and a
            // 20 px margin, border is 60 and the width is (1080-60)/2 = 510. AppState.columnCount
            // must be at least 1, or the division throws.
            int border = context.getResources().getDimensionPixelSize(R.dimen.margin10) * (AppState.columnCount + 1);
            return (AppHelper.getInstance().getScreenWidth(context) - border) / AppState.columnCount;
        }

        private int getThumbHeight() {
            // Height is the width divided by 0.71, truncated; for example, 510 gives 718.
            return Double.valueOf(getThumbWidth() / 0.71).intValue();
        }
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.ivAds);
        }
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView loadMoreText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoadmore);
            loadMoreText = (TextView) itemView.findViewById(R.id.tvLoadmore);
        }
    }

    /**
     * 检测文档是否存在，不存在则去下载
     */
    boolean checkDownloaded(String url, JSONObject item, boolean download) {
        // The path is the item's stringTable[32] value with dots removed, then a slash, then url.
        // For example, "a.b.c" and "x.pdf" give "abc/x.pdf", resolved by getExternalCacheFile.
        try {
            File file = AppHelper.getInstance().getExternalCacheFile(context, item.getString(
                    AppState.stringTable[32]).replace(".", "") + "/" + url);
            if (file.exists())
                return true;
            // This returns false straight after showing the dialog; the file is opened later by
            // DownloadDismissListener when the dialog is dismissed.
            if (download) {
                DownloadDialog downloadDialog = new DownloadDialog(context, item);
                downloadDialog.setOnDismissListener(new DownloadDismissListener(this, url, item));
                downloadDialog.show();
            }
        } catch (Exception e) {
        }
        // False also covers any exception, so callers cannot tell a failure from a missing file.
        return false;
    }

    /**
     * 检测PDF插件是否存在
     */
    final boolean checkPdfPackage() {
        try {
            // Returns true only when the pdf_package app is installed; otherwise it shows a dialog
            // offering to install it and returns false.
            if (!AppHelper.getInstance().isPackageInstalled(context, context.getString(R.string
                    .pdf_package))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style
                        .DialogAlert);
                // Not cancelable, so BACK or an outside tap will not close it; the user has to
                // pick Install or Cancel.
                builder.setCancelable(false);
                builder.setTitle(context.getString(R.string.info));
                builder.setMessage(context.getString(R.string.pdf_required));
                builder.setPositiveButton(context.getString(R.string.install), new InstallPdfPositiveListener
                        (this));
                builder.setNegativeButton(context.getString(R.string.cancel), new PdfInstallCancelListener(this));
                builder.create().show();
            } else
                return true;
        } catch (Exception e) {
        }
        // This is also false when an exception is thrown while checking or while building the
        // dialog.
        return false;
    }
}
