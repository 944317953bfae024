package com.android.volley.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.valdator.R;

/**
 * The app's own image helper: loads an image into an ImageView with Volley's ImageLoader and an
 * in-memory cache, with loading and error placeholders. A view tagged with a position (under
 * getPositionTag()) gets the image only while it still shows that position.
 */
public class MyImageLoader {
	private static MyImageLoader instance;
	private ImageLoader imageLoader;

	public static synchronized MyImageLoader getInstance() {
		if (instance == null)
			instance = new MyImageLoader();
		return instance;
	}

	public int getPositionTag() {
		return R.id.image_position_tag;
	}

	private synchronized ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
			imageLoader = new ImageLoader(MyNetworkRequest.getInstance().getRequestQueue(context), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return bitmaps.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					bitmaps.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}

	/**
	 * Images are cached by url and size, so cacheKey is not needed. maxWidth or maxHeight 0 is no
	 * limit; position -1 is a view without a position tag.
	 */
	public void setImage(ImageView imageView, String url, String cacheKey, int maxWidth, int maxHeight, int position,
			int loadingRes, int errorRes) {
		setImage(imageView, url, cacheKey, maxWidth, maxHeight, position, loadingRes, errorRes, null);
	}

	/**
	 * The same, with progressBar shown while loading and hidden after.
	 */
	public void setImage(final ImageView imageView, String url, String cacheKey, int maxWidth, int maxHeight,
			final int position, int loadingRes, final int errorRes, final ProgressBar progressBar) {
		imageView.setImageResource(loadingRes);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		getImageLoader(imageView.getContext()).get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null && showsPosition(imageView, position)) {
					imageView.setImageBitmap(response.getBitmap());
					if (progressBar != null)
						progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (showsPosition(imageView, position)) {
					imageView.setImageResource(errorRes);
					if (progressBar != null)
						progressBar.setVisibility(View.GONE);
				}
			}
		}, maxWidth, maxHeight);
	}

	private boolean showsPosition(ImageView imageView, int position) {
		return position == -1 || Integer.valueOf(position).equals(imageView.getTag(getPositionTag()));
	}
}
