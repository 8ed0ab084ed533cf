package com.cytevan.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Image cache adapter backed by an in-memory LRU cache of Bitmap objects
 * holding up to 10 MB.
 */
@SuppressLint("NewApi")
public class BitmapCache implements ImageCache {

	/**
	 * Capacity is in bytes because BitmapLruCache sizes entries by pixel bytes: 10 * 1024 * 1024 =
	 * 10,485,760.
	 */
	private LruCache<String, Bitmap> cache = new BitmapLruCache(this, 10 * 1024 * 1024);

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
