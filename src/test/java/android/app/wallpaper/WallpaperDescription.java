package android.app.wallpaper;

/**
 * Test-side stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and the Android 15 runtime used here lacks it, so WallpaperManager can't load.
 */
public final class WallpaperDescription {
}
