/*
 * Describes one installed theme package as an IconSet entry. When built with a package name, it
 * loads the package's label, description, optional theme xml and version details. When built with
 * null, it stays empty and is filled later through setters, as parseThemes does for feed entries.
 * Each IconSet setter is routed to a setDefault* method. That method fills a null argument with a
 * drawable of a fixed name from the theme package, then stores it through the matching IconSet
 * setter. Construction reads the PackageManager and Context held by the ThemeManager singleton, so
 * those must be set first.
 */
package app.icon.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ThemeInfo extends IconSet {

    /**
     * Name-based UUID built from the package name's bytes, so the same package name gives the same
     * value.
     */
    private UUID uuid;

    private String packageName;

    /**
     * Parser over the package's xml resource named theme, or null when that resource is absent or
     * loading failed.
     */
    XmlResourceParser themeXml;

    private int themeXmlId;

    private int dispOrder;

    private Resources themeResources;

    private CharSequence label;

    private CharSequence themeDescription;

    private Context themeContext;

    public ThemeInfo(String packageName) throws NameNotFoundException {
        super();
        if (packageName != null) {

            PackageManager pm = ThemeManager.getInstance().getPackageManager();
            themeContext = ThemeManager.getInstance().getContext()
                    .createPackageContext(packageName, Context.CONTEXT_RESTRICTED);
            this.packageName = packageName;
            PackageInfo packageInfo = null;
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);

            themeResources = themeContext.getResources();
            // These steps share one catch, so a failure at any step leaves that field and the
            // later ones null. A failing description keeps the label, but a failing label also
            // loses the description.
            try {
                themeXmlId = themeResources.getIdentifier("theme", "xml",
                        packageName);

                // getIdentifier returns 0 when no such resource exists, so 0 becomes null instead
                // of being passed to getXml.
                themeXml = themeXmlId != 0 ? themeResources.getXml(themeXmlId) : null;
                label = themeResources.getText(appInfo.labelRes);

                themeDescription = themeResources.getText(appInfo.descriptionRes);

            } catch (Exception e) {
            }
            uuid = UUID.nameUUIDFromBytes(packageName.getBytes());

            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // The label becomes the caption, the package name the title, versionCode the index and
            // versionName the subtitle; a missing label gives a null caption.
            setTitleValue(label != null ? label.toString() : null);
            setTitle(packageInfo.packageName);
            setIndex(packageInfo.versionCode);
            setSubtitle(packageInfo.versionName);

        }
    }


    /**
     * Null for entries built without a package (the built-in default and parsed feed entries).
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Each override below routes through the matching setDefault* method, so a null argument picks
     * up the theme package's own drawable.
     */
    @Override
    public IconSet setDefaultIcon(Drawable icon) {
        return setDefaultThemeThumbnail(icon);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public IconSet setIconMap(Map map) {
        return setDefaultWallpapers(map);
    }

    @Override
    public IconSet setBaseIcon(Drawable smallIcon) {
        return setDefaultSmallThumbnail(smallIcon);
    }

    @Override
    public IconSet setFolderIcon(Drawable thumbnail) {
        return setDefaultFolderThumbnail(thumbnail);
    }

    @Override
    public IconSet setCaption(String caption) {
        return setTitleValue(caption);
    }

    @Override
    public IconSet setThumbnailIcon(Drawable thumbnail) {
        return setDefaultIconThumbnail(thumbnail);
    }

    @Override
    public IconSet setSmallIcon(Drawable smallIcon) {
        return setDefaultLiveWallpaperSmall(smallIcon);
    }

    @Override
    public IconSet setThumbIcon(Drawable thumbnail) {
        return setDefaultLiveWallpaperThumbnail(thumbnail);
    }


    /**
     * For example, setDefaultThemeThumbnail(null) looks up drawable theme_thum. If that name is
     * missing, getIdentifier yields 0, getDrawable throws, and the catch keeps icon null, so null
     * is stored. For an entry built without a package, themeResources is null and the same catch
     * applies.
     */
    public ThemeInfo setDefaultThemeThumbnail(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "theme_thum", "drawable", packageName));
            } catch (Exception e) {

            }
        }

        // The cast needs the superclass setter to return a ThemeInfo; the same holds for every
        // setDefault* method here.
        return (ThemeInfo) super.setDefaultIcon(icon);
    }

    /**
     * Calls IconSet.setCaption directly rather than this class's setCaption override, which itself
     * calls back here.
     */
    public ThemeInfo setTitleValue(String titleValue) {
        return (ThemeInfo) super.setCaption(titleValue);
    }


    public ThemeInfo setDefaultSmallThumbnail(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "theme_small", "drawable", packageName));
            } catch (Exception e) {

            }
        }
        return (ThemeInfo) super.setBaseIcon(icon);
    }


    public ThemeInfo setDefaultLiveWallpaperThumbnail(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "lwp_thum", "drawable", packageName));
            } catch (Exception e) {

            }

        }
        return (ThemeInfo) super.setThumbIcon(icon);
    }


    public ThemeInfo setDefaultLiveWallpaperSmall(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "lwp_small", "drawable", packageName));
            } catch (Exception e) {

            }

        }
        return (ThemeInfo) super.setSmallIcon(icon);
    }

    /**
     * A null map is filled with entries keyed wallpaper_00 to wallpaper_09, each holding the
     * drawable of that name plus _thum. For example, i = 3 gives key wallpaper_03 and resource
     * wallpaper_03_thum. A slot whose lookup throws is left out, so a package with none of these
     * drawables yields an empty map, not null.
     */
    public ThemeInfo setDefaultWallpapers(@SuppressWarnings("rawtypes") Map thumbnail) {

        if (thumbnail == null) {
            thumbnail = new HashMap();
            for (int i = 0; i < 10; i++) {
                try {
                    String tag = String.format("wallpaper_%02d", i);
                    thumbnail.put(tag, themeResources.getDrawable(
                            themeResources.getIdentifier(String.format(
                                    "%s_thum", tag), "drawable",
                                    packageName)));
                } catch (Exception e) {
                }

            }
        }


        return (ThemeInfo) super.setIconMap(thumbnail);
    }


    public ThemeInfo setDefaultFolderThumbnail(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "theme_folderset_thum", "drawable", packageName));
            } catch (Exception e) {

            }
        }

        return (ThemeInfo) super.setFolderIcon(icon);
    }


    public ThemeInfo setDefaultIconThumbnail(Drawable icon) {
        if (icon == null) {
            try {
                icon = themeResources.getDrawable(themeResources.getIdentifier(
                        "theme_iconset_thum", "drawable", packageName));
            } catch (Exception e) {

            }

        }

        return (ThemeInfo) super.setThumbnailIcon(icon);
    }

    /**
     * recycleAll and recycleAllImages both end in IconSet.recycleAll. recycleAllImages must call
     * super, not recycleAll, or the two loop.
     */
    @Override
    public IconSet recycleAll() {
        return recycleAllImages();
    }

    public ThemeInfo recycleAllImages() {
        return (ThemeInfo) super.recycleAll();
    }

}
