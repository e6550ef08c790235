/*
 * Loads application icons and keeps a byte-bounded LRU cache of them keyed by component, with a
 * default app icon bitmap as the fallback. Drawables are read from each package's resources at a
 * density chosen in the constructor, one step above the screen's on large screens, through a
 * reflective getDrawableForDensity call. If that call fails, the system default icon is used
 * instead. Lookups, removals, clearing and snapshots all synchronize on the cache object, so they
 * run one at a time.
 */
package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.support.v4.util.LruCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public class IconCache {

    /**
     * BitmapLruCache weighs entries by byte count; one 144×144 ARGB_8888 icon takes 82,944 bytes,
     * so about 50 fit in 4,194,304.
     */
    private static final int CACHE_SIZE_BYTES = 4 * 1024 * 1024; // 4MB
    private final LruCache iconCache = new BitmapLruCache(this, CACHE_SIZE_BYTES);
    private final LauncherApplication app;
    private final Bitmap defaultIcon;
    private final PackageManager packageManager;
    /**
     * Density passed to getDrawableForDensity for every icon load.
     */
    private int iconDpi;

    public IconCache(LauncherApplication app) {
        this.app = app;
        packageManager = app.getPackageManager();
        int densityDpi = app.getResources().getDisplayMetrics().densityDpi;
        // Large screens load icons one density step higher, with extra-high mapped to itself; for
        // example, a 240 dpi large screen loads 320 dpi icons. Any other density on a large screen
        // leaves iconDpi at 0.
        if (LauncherApplication.isLargeScreen()) {
            if (densityDpi == DisplayMetrics.DENSITY_LOW) {
                iconDpi = DisplayMetrics.DENSITY_MEDIUM;
            } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                iconDpi = DisplayMetrics.DENSITY_HIGH;
            } else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
                iconDpi = DisplayMetrics.DENSITY_XHIGH;
            } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                iconDpi = DisplayMetrics.DENSITY_XHIGH;
            }
        } else {
            iconDpi = app.getResources().getDisplayMetrics().densityDpi;
        }
        defaultIcon = createDefaultIcon();
    }

    /**
     * Only the component name is used as the key; the other arguments are not read.
     */
    private IconEntry getEntry(ComponentName componentName, ResolveInfo resolveInfo, HashMap hashmap) {
        return (IconEntry) iconCache.get(componentName);
    }

    private Bitmap createDefaultIcon() {
        Bitmap bitmap;
        Drawable drawable;
        drawable = getDefaultDrawable();
        // Both sizes are clamped to at least 1, because Bitmap.createBitmap rejects non-positive
        // sizes and a drawable without an intrinsic size reports -1.
        int width = drawable.getIntrinsicWidth();
        width = Math.max(width, 1);
        int height = drawable.getIntrinsicHeight();
        height = Math.max(height, 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Returns null if either argument is null, and the default bitmap for a component not cached.
     */
    public Bitmap getIconBitmap(ComponentName componentName, ResolveInfo resolveInfo, HashMap hashmap) {
        synchronized (iconCache) {
            Bitmap bitmap;
            IconEntry entry;
            if (resolveInfo != null && componentName != null) {
                entry = getEntry(componentName, resolveInfo, hashmap);
                bitmap = entry != null ? entry.icon : defaultIcon;
            } else {
                bitmap = null;
            }
            return bitmap;
        }
    }

    /**
     * Falls back to the default bitmap when the intent doesn't resolve, names no component, or its
     * component is not cached.
     */
    public Bitmap getIconForIntent(Intent intent) {
        synchronized (iconCache) {
            Bitmap bitmap;
            IconEntry entry;
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            ComponentName componentName = intent.getComponent();
            if (resolveInfo != null && componentName != null) {
                entry = getEntry(componentName, resolveInfo, null);
                bitmap = entry != null ? entry.icon : defaultIcon;
            } else {
                bitmap = defaultIcon;
            }
            return bitmap;
        }
    }

    /**
     * Goes through loadDrawable, so the system icon is also taken at iconDpi.
     */
    public Drawable getDefaultDrawable() {
        return loadDrawable(Resources.getSystem(), android.R.drawable.sym_def_app_icon);
    }

    /**
     * Falls back to the default drawable when the application's resources cannot be found or the
     * icon resource id is 0; getIconResource uses the application's icon when the activity sets
     * none.
     */
    public Drawable getIconDrawable(ResolveInfo info) {
        Resources resources;
        int iconRes;
        try {
            resources = packageManager.getResourcesForApplication(info.activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            iconRes = info.activityInfo.getIconResource();
            if (iconRes != 0) {
                return loadDrawable(resources, iconRes);
            }
        }
        return getDefaultDrawable();
    }

    /**
     * The method is looked up and invoked by reflection on every call. Any failure leaves drawable
     * null and leads to the default drawable; a NotFoundException thrown inside the call arrives
     * wrapped in InvocationTargetException, which is also caught.
     */
    public Drawable loadDrawable(Resources resources, int resource) {
        Method method;
        Drawable drawable = null;
        try {
            method = Resources.class.getMethod("getDrawableForDensity",
                    new Class[]{Integer.TYPE, Integer.TYPE});
            drawable = (Drawable) method.invoke(resources,
                    new Object[]{Integer.valueOf(resource), Integer.valueOf(iconDpi)});
        } catch (Resources.NotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        if (drawable != null) {
            return drawable;
        } else {
            return getDefaultDrawable();
        }
    }

    /**
     * A package that is not installed, or an iconId of 0, gives the default drawable.
     */
    public Drawable getDrawableFromPackage(String pkg, int iconId) {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (resources != null && iconId != 0) {
            return loadDrawable(resources, iconId);
        } else {
            return getDefaultDrawable();
        }
    }

    public void removeIcon(ComponentName componentName) {
        synchronized (iconCache) {
            iconCache.remove(componentName);
        }
    }

    public void loadAppIcon(ShortcutInfo item, ResolveInfo resolveInfo, HashMap hashmap) {
        synchronized (iconCache) {
        }
    }

    /**
     * Compares references, so only the bitmap made by createDefaultIcon counts, not an identical
     * copy.
     */
    public boolean isDefaultIcon(Bitmap bitmap) {
        boolean isDefault;
        if (defaultIcon == bitmap) {
            isDefault = true;
        } else {
            isDefault = false;
        }

        return isDefault;
    }

    /**
     * After this, every lookup returns the default bitmap until the cache is filled again.
     */
    public void clearCache() {
        synchronized (iconCache) {
            iconCache.evictAll();
        }
    }

    /**
     * Iterates over LruCache.snapshot(), which is a copy, so the get calls that reorder entries
     * cannot disturb the iteration; the lock keeps other cache operations out meanwhile.
     */
    public HashMap snapshotIcons() {
        synchronized (iconCache) {
            HashMap map = new HashMap();
            Iterator keys = iconCache.snapshot().keySet().iterator();
            while (keys.hasNext()) {
                ComponentName componentName = (ComponentName) keys.next();
                IconEntry entry = (IconEntry) iconCache.get(componentName);
                map.put(componentName, entry.icon);
            }

            return map;
        }
    }

}
