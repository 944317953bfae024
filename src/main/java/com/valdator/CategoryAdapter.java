/*
 * Feeds a RecyclerView with one icon cell per entry of a JSONArray of categories. Every position
 * gets the same view type, and onCreateViewHolder inflates item_category_icon into a
 * CategoryHolder that keeps only the icon view. onBindViewHolder reads the thumbnail name of the
 * entry, hands the icon to MyImageLoader and attaches a CategoryClickListener that carries just
 * the position.
 */
package com.valdator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.my.MyImageLoader;

import org.json.JSONArray;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only type getItemViewType returns, so all cells share one layout and one holder class.
     */
    protected final int VIEW_TYPE_ITEM = 1;
    Context context;
    private JSONArray items;

    public CategoryAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemViewType(int i) {
        return this.VIEW_TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        // A null array is shown as an empty list instead of throwing.
        if (this.items == null) {
            return 0;
        }
        return this.items.length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryHolder(this.context, LayoutInflater.from(this.context).inflate(
                R.layout.item_category_icon, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CategoryHolder) {
            try {
                CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
                // The thumbnail name is the value under stringTable[12]. A missing key or a bad
                // index throws, and the empty catch below ends binding for this cell.
                String thumbName = items.getJSONObject(i).getString(AppState.stringTable[12]);
                // Tags the icon with its position under the loader's tag key before setImage runs,
                // and setImage gets the same position, so both carry one value for this cell.
                categoryHolder.icon.setTag(MyImageLoader.getInstance().getPositionTag(), i);
                // The cache key is the decimal hashCode of the name and the width is the
                // video_width dimension. loading and noimg are passed as the two drawables.
                MyImageLoader.getInstance().setImage(categoryHolder.icon, AppHelper.getInstance().buildSmallImageUrl(context, thumbName),
                        thumbName.hashCode() + "",
                        context.getResources().getDimensionPixelSize(R.dimen.video_width), 0, i, R.drawable.loading, R.drawable.noimg);
                // Only the position is kept. The click resolves it against AppState.categoryList,
                // not this adapter's array, so both must list the categories in the same order.
                categoryHolder.itemView.setOnClickListener(new CategoryClickListener(this, i));
            } catch (Exception e) {
            }
        }
    }

    private static final class CategoryHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView icon;

        public CategoryHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.icon = view.findViewById(R.id.ivCategoryIcon);
        }
    }
}
