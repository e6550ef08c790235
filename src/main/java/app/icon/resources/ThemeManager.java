/*
 * Holds theme state in one shared instance: the selected theme package, the Resources that themed
 * assets are read from, and a ResourceManager built on them. init must run before addListener,
 * removeListener, loadTheme and queryThemes, because it creates the listener list, the helper and
 * the intent they use. The selected package comes from the stored theme setting. loadResources and
 * loadTheme turn that package into Resources, falling back to the default package when the
 * selected one is gone. queryThemes lists installed theme packages found through an intent action,
 * and parseThemes builds entries from an XML feed.
 */
package app.icon.resources;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import com.sytanor.launcher.LauncherPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeManager {

    /**
     * Created eagerly; the constructor is private, so all access goes through getInstance.
     */
    private static final ThemeManager INSTANCE = new ThemeManager();

    private static final String THEMES_ACTION = "com.sytanor.launcher.action.THEMES";

    public static final String DEFAULT_THEME_PACKAGE = "com.sytanor.launcher.df";

    /**
     * Same count as the ten wallpaper slots that ThemeInfo.setDefaultWallpapers probes.
     */
    private static final int WALLPAPER_COUNT = 10;

    private HashMap themeCache = new HashMap();

    /**
     * themePackage keeps the name passed to init; currentPackage holds the name resolved from the
     * stored setting and is updated by loadTheme.
     */
    private String themePackage, currentPackage;

    PackageManager packageManager;

    Context context = null;

    private Resources resources;

    private ArrayList listeners;

    private Intent themesIntent;

    /**
     * Guards init, so repeated calls keep the first context, package manager, listener list and
     * helper.
     */
    private boolean initialized = false;

    private ResourceManager helper;

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";

    private ThemeManager() {

    }

    public static final ThemeManager getInstance() {
        return INSTANCE;
    }


    /**
     * The two states exclude each other: normal shows when stateFocused is absent, matched by its
     * negated value, and selected shows when it is present. Passing android.R.attr.state_focused,
     * for example, shows normal when unfocused and selected when focused.
     */
    public static StateListDrawable createStateDrawable(Drawable normal,
                                                        Drawable selected, int stateFocused) {
        StateListDrawable state = new StateListDrawable();

        state.addState(new int[]{-stateFocused}, normal);
        state.addState(new int[]{stateFocused}, selected);

        return state;
    }

    /**
     * Walks the pull events once. A theme start tag opens an entry built with no package, and its
     * end tag appends that entry to themes and closes it. Child tags copy their text into the open
     * entry: id sets the title, title the caption, thumbnail_uri the tag, link_uri the hint and
     * disp_order the priority. Children outside an open theme are read but dropped. For example, a
     * theme with id a, title B and disp_order 3 yields one entry titled a, captioned B, priority
     * 3.
     */
    public static void parseThemes(List themes, XmlPullParser xml) throws NameNotFoundException, IOException, XmlPullParserException {

        int token = xml.getEventType();

        ThemeInfo metaInfo = null;

        while (token != XmlPullParser.END_DOCUMENT) {
            switch (token) {
                case XmlPullParser.START_TAG:
                    if (xml.getName().equalsIgnoreCase("theme")) {
                        if (metaInfo == null) {
                            metaInfo = new ThemeInfo(null);
                        }
                    } else if (xml.getName().equalsIgnoreCase("id")) {
                        // Advancing here consumes the text event, so the loop's own next step
                        // lands on the child's end tag. An empty child returns END_TAG here, and
                        // nothing is set.
                        token = xml.next();
                        if (token == XmlPullParser.TEXT) {
                            if (metaInfo != null) {
                                metaInfo.setTitle(xml.getText());
                            }
                        }
                    } else if (xml.getName().equalsIgnoreCase("title")) {
                        token = xml.next();
                        if (token == XmlPullParser.TEXT) {
                            if (metaInfo != null) {
                                metaInfo.setTitleValue(xml.getText());
                            }
                        }

                    } else if (xml.getName().equalsIgnoreCase("thumbnail_uri")) {
                        token = xml.next();
                        if (token == XmlPullParser.TEXT) {
                            if (metaInfo != null) {
                                metaInfo.setTag(xml.getText());
                            }
                        }
                    } else if (xml.getName().equalsIgnoreCase("link_uri")) {
                        token = xml.next();
                        if (token == XmlPullParser.TEXT) {
                            if (metaInfo != null) {
                                metaInfo.setHint(xml.getText());
                            }
                        }
                    } else if (xml.getName().equalsIgnoreCase("disp_order")) {
                        token = xml.next();
                        if (token == XmlPullParser.TEXT) {
                            if (metaInfo != null) {
                                // Text that isn't a number makes parseInt throw
                                // NumberFormatException, which ends the parse and reaches the
                                // caller.
                                metaInfo.setPriority(Integer.parseInt(xml
                                        .getText()));
                            }
                        }
                    }

                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:
                    if (xml.getName().equalsIgnoreCase("theme")) {
                        themes.add(metaInfo);
                        metaInfo = null;
                    }
                    break;

            }
            token = xml.next();
        }
    }

    /**
     * The order matters. context is stored before resolvePackage and loadResources read the stored
     * setting through it, and the helper is built only after resources are loaded. Once
     * initialized, later calls return the same instance and ignore their arguments.
     */
    public ThemeManager init(Context context, String theme,
                             Resources defaultResource, PackageManager packageManager) {
        if (!initialized) {
            this.currentPackage = theme;
            this.themePackage = theme;
            this.listeners = new ArrayList(1);
            this.packageManager = packageManager;
            this.themesIntent = new Intent(THEMES_ACTION);
            this.context = context;
            // Asks the stored setting, with the theme argument as the fallback value.
            this.currentPackage = resolvePackage(this.currentPackage);
            loadResources();
            helper = new ResourceManager(this);
            initialized = true;
        }
        return this;
    }

    /**
     * Returns the xml resource named defaultResName from the current package when the current
     * resources have one. If opening it fails, it falls back to defaultResId in the current
     * resources. Without that name, it returns the app's own defaultResId. The result may be null.
     * For example, a theme package without that name gives getIdentifier 0, and the else branch
     * opens the app's resource.
     */
    public XmlResourceParser getXmlResource(String defaultResName, int defaultResId) {
        XmlResourceParser parser = null;
        try {
            parser = resources.getXml(defaultResId);
        } catch (NotFoundException e1) {
            Log.w("ThemeManager", "xml defaultResource NotFound");
        }

        if (resources != null) {
            int defId = resources.getIdentifier(defaultResName, "xml",
                    currentPackage);
            if (defId != 0) {
                // The default parser opened above is replaced, so it is closed first.
                if (parser != null) {
                    parser.close();
                }
                try {
                    parser = resources.getXml(defId);
                } catch (NotFoundException e) {
                    try {
                        Log.e("ThemeManager", "resources NorFound");
                        parser = resources.getXml(defaultResId);
                    } catch (NotFoundException e1) {
                    }
                }
            } else {
                try {
                    // The app's parser is opened before the earlier one is closed, so a
                    // NotFoundException here leaves the earlier parser as the result.
                    XmlResourceParser appXml = context.getResources().getXml(defaultResId);
                    if (parser != null) {
                        parser.close();
                    }
                    parser = appXml;
                } catch (NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return parser;
    }

    public void addListener(ThemeListener listener) {
        this.listeners.add(listener);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPackageManager(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public boolean hasTheme(String packageName) {
        return this.themeCache.containsKey(packageName);
    }

    public void removeListener(ThemeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Takes the package from the stored theme setting. A non-default package replaces resources
     * and helper's resources; the default package puts this app's own resources back. If a
     * non-default package is gone, the stored setting reverts to the default and resources stay
     * as they were.
     */
    public void loadTheme(String packageName) {

        this.currentPackage = LauncherPreferences.getThemePackageName(context,
                DEFAULT_THEME_PACKAGE);

        if (!DEFAULT_THEME_PACKAGE.equals(currentPackage)) {
            try {
                this.resources = packageManager
                        .getResourcesForApplication(currentPackage);
                // helper is created by init, so loadTheme needs init to have run.
                helper.setResources(resources);
                LauncherPreferences.setThemePackageName(context, currentPackage);
            } catch (NameNotFoundException e2) {
                LauncherPreferences.setThemePackageName(context, DEFAULT_THEME_PACKAGE);
            }

        } else {
            this.resources = context.getResources();
            helper.setResources(resources);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ResourceManager getHelper() {
        return helper;
    }


    public String resolvePackage(String defaultTheme) {
        return LauncherPreferences.getThemePackageName(context, defaultTheme);
    }

    public Resources getResources() {
        return resources;
    }


    public Context getContext() {
        return context;
    }

    public String getThemePackage() {
        return themePackage;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    /**
     * Each package with an activity that resolves THEMES_ACTION becomes a ThemeInfo;
     * MATCH_DEFAULT_ONLY keeps only activities whose filter has the default category. A package
     * that vanishes before construction throws NameNotFoundException and is skipped. A package
     * with two matching activities appears twice.
     */
    public List queryThemes() {
        List result = new ArrayList();
        List resolved = packageManager.queryIntentActivities(themesIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (Object obj : resolved) {
            try {
                result.add(new ThemeInfo(
                        ((ResolveInfo) obj).activityInfo.packageName));
            } catch (NameNotFoundException e) {

            }
        }
        return result;
    }


    public String getThemeIcons() {
        return LauncherPreferences.getThemeIcons(context);
    }

    public PackageManager getPackageManager() {
        return packageManager;
    }


    /**
     * Unlike loadTheme, a missing selected package resets the stored setting to the default and
     * loads the default package's resources through the package manager. If that lookup also
     * fails, resources keeps its previous value, which is null on the call from init.
     */
    public void loadResources() {

        if (!ThemeManager.DEFAULT_THEME_PACKAGE.equals(LauncherPreferences
                .getThemePackageName(context, DEFAULT_THEME_PACKAGE))) {
            try {
                this.resources = packageManager
                        .getResourcesForApplication(LauncherPreferences
                                .getThemePackageName(context,
                                        DEFAULT_THEME_PACKAGE));
            } catch (NameNotFoundException e2) {

                LauncherPreferences.setThemePackageName(context, DEFAULT_THEME_PACKAGE);
                try {
                    this.resources = packageManager
                            .getResourcesForApplication(ThemeManager.DEFAULT_THEME_PACKAGE);

                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.resources = context.getResources();
        }

    }
}
