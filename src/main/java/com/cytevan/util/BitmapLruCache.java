/*
 * Measures each cached bitmap in bytes, so the LRU limit given to the constructor is a byte budget
 * rather than an entry count.
 */
package com.cytevan.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapCache owner;
	BitmapLruCache(BitmapCache outerClass, int maxSize) {
		super(maxSize);
		owner = outerClass;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return measureBitmap(key, value);
	}

	protected int measureBitmap(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
};
