package com.midenia.hpt.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads drawable thumbnails for list and grid cells, scaled down to the cell width, and keeps the
 * decoded bitmaps in a memory cache shared by all lists.
 */
public class ListBitmapHelper {
	private static ListBitmapHelper instance;

	private final Resources resources;
	private final int width;
	private final LruCache<Integer, Bitmap> cache;

	private ListBitmapHelper(Context context, int width) {
		this.resources = context.getApplicationContext().getResources();
		this.width = width;
		// An eighth of the memory the app may use, counted in kilobytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * One helper per cell width; asking with another width starts a new helper.
	 */
	public static synchronized ListBitmapHelper getInstance(Context context, int width) {
		if (instance == null || instance.width != width) {
			instance = new ListBitmapHelper(context, width);
		}
		return instance;
	}

	/**
	 * Shows the drawable resId in the image view; a resId of 0 (no drawable) clears the image.
	 */
	public void loadBitmap(int resId, ImageView imageView) {
		if (resId == 0) {
			imageView.setImageDrawable(null);
			return;
		}
		Bitmap bitmap = cache.get(resId);
		if (bitmap == null) {
			bitmap = decode(resId);
			if (bitmap == null) {
				imageView.setImageResource(resId);
				return;
			}
			cache.put(resId, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	private Bitmap decode(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		int sampleSize = 1;
		// Halves the picture while it stays at least as wide as the cell.
		while (width > 0 && options.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeResource(resources, resId, options);
	}
}
