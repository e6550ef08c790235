/*
 * Process-wide state of the launcher: static screen flags set in onCreate, the running Launcher
 * set by attachLauncher, model and icon cache fields, a weak reference to the provider, and the
 * ThemeManager singleton, which onCreate initializes if it is not yet. Other classes reach these
 * through the getters.
 */
package com.sytanor.launcher;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeListener;
import app.icon.resources.ThemeManager;

import java.lang.ref.WeakReference;

public class LauncherApplication extends Application implements ThemeListener {
    static boolean sEnabled = false;
    private static Object sSharedToken;
    private static boolean sLargeScreen;
    private static float sDensity;

    public Launcher launcher;
    public AppStore model;
    public IconCache iconCache;
    /**
     * Weak, so this object does not keep the provider alive; getProvider can return null once it
     * is collected, and needs setProvider to have run first.
     */
    WeakReference providerRef;
    private ThemeManager manager = ThemeManager.getInstance();

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen() { return sLargeScreen; }
    public static float getDensity() { return sDensity; }

    static Object getSharedToken() { return sSharedToken; }
    Launcher getLauncher() { return launcher; }

    /**
     * Stores the launcher and gives it the shared model.
     */
    AppStore attachLauncher(Launcher launcher) {
        this.launcher = launcher;
        return model;
    }

    @Override
    public void onThemeSelected(ThemeInfo info) { }

    void setProvider(LauncherProvider provider) {
        providerRef = new WeakReference(provider);
    }

    IconCache getIconCache() { return iconCache; }
    AppStore getModel() { return model; }
    LauncherProvider getProvider() { return (LauncherProvider) providerRef.get(); }
    ThemeManager getManager() { return manager; }
    ResourceManager getCache() { return manager.getHelper(); }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the size bits of screenLayout are kept.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Both large and extra-large count as a large screen.
        sLargeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        // Scale factor against medium density, for example 2.0 on an xhigh screen.
        sDensity = getResources().getDisplayMetrics().density;

        // Initializes the theme manager only once per process.
        if (manager != null && !manager.isInitialized())
            manager.init(this, getPackageName(), getResources(), getPackageManager());

        // A new token object is made on each onCreate.
        sSharedToken = new Object();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
