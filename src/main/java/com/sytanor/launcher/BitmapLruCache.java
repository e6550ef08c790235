/*
 * Caches bitmaps by string key in least-recently-used order, with the size limit counted in bitmap
 * bytes rather than in entries.
 */
package com.sytanor.launcher;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final IconCache iconCache;
    
    BitmapLruCache(IconCache iconCache, int maxSize) {
        super(maxSize);
        this.iconCache = iconCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Each entry weighs its byte count, so maxSize acts as a byte budget.
        return bitmap.getByteCount();
    }
}
