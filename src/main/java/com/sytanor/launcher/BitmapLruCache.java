package com.sytanor.launcher;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final IconCache iconCache;
    
    BitmapLruCache(IconCache iconcache, int i) {
        super(i);
        iconCache = iconcache;
    }

    /**
     * Counted in bytes, so the size given to the constructor is a byte budget.
     */
    @Override
    protected int sizeOf(String string, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
