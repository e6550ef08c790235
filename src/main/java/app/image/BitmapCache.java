/*
 * Keeps downloaded bitmaps in one static map keyed by URL and shared by every caller in the
 * process; as a WeakHashMap, an entry can vanish once its key string is no longer referenced
 * elsewhere.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class BitmapCache {

    private static Map cache = new WeakHashMap();
    
    /**
     * Returns null both for an absent key and for a key stored with a null bitmap.
     */
    public static Bitmap get( String url ) {
        if ( cache.containsKey( url ) ) {
            return (Bitmap) cache.get( url );
        }
        else {
            return null;
        }
    }
    
    public static void clearCache() {
        Set keys = cache.keySet();
        Iterator iterator = keys.iterator();
        while( iterator.hasNext() ) {
            String key = (String) iterator.next();
            Bitmap bitmap = (Bitmap) cache.get(key);
            // Failed downloads are cached as null
            if ( bitmap != null && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        }
        cache.clear();
        cache = null;
        cache = new WeakHashMap();
    }
    
    public static void put( String url, Bitmap bitmap ) {
        cache.put( url, bitmap );
    }
}
