/*
 * Backs Volley's ImageLoader with an in-memory map from URL to bitmap, evicting the least recently
 * used bitmaps once their summed byte size passes the limit.
 */
package com.talsafen.sfly.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Implementation of a simple LRU cache for images.
 */
public class LruBitmapCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> cache;

    public LruBitmapCache() {
        // 50*1024*1024 = 52428800 bytes, checked against the per-bitmap byte counts from
        // BitmapSizer.
        this.cache = new BitmapSizer(this, 50*1024*1024);
    }

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
