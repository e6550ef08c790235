/*
 * Broadcast receiver that, when the launcher is running from a theme, records the gallery as the
 * wallpaper source with an empty live wallpaper name. It then clears the launcher's wallpaper
 * change flag and the running-from-theme flag.
 */
package com.sytanor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GalleryResetReceiver extends BroadcastReceiver {
    private final Launcher mLauncher;
    GalleryResetReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // save the gallery as the wallpaper source and clear the live wallpaper
        if (Launcher.isRunningFromTheme()) {
            String wallpaperName =
                    String.format("GALLERY:GALLERY");
            LauncherPreferences.setWallpaperName(context, wallpaperName);
            LauncherPreferences.setLiveWallpaperName(context, "");
        }

        // These run on every broadcast; because the theme flag is cleared after the check, a
        // second broadcast leaves the preferences alone.
        mLauncher.setWallpaperChangeFlag(false);
        Launcher.setRunningFromTheme(false);
    }
}
