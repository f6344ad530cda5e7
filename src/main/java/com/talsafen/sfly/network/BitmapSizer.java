/*
 * Sizes an LRU bitmap cache by the bytes each bitmap holds, so the cache limit acts as a byte
 * budget rather than an entry count.
 */
package com.talsafen.sfly.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizer extends LruCache<String, Bitmap> {
    final LruBitmapCache owner;

    BitmapSizer(final LruBitmapCache owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return this.sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(final String key, final Bitmap value) {
        // Row bytes times height: for example, 1600 bytes per row across 300 rows counts as
        // 480000.
        return value.getRowBytes() * value.getHeight();
    }
}
