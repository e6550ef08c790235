/*
 * Each test gets the theme engine from ThemeManager.getInstance, which the started Application has
 * already initialised. Drawable results are checked through Robolectric shadows that record the
 * resource id they were built from. The last test builds an AppListParser straight from an
 * in-memory XML string, with no resources involved.
 */
package app.icon.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.sytanor.launcher.LauncherApplication;
import com.sytanor.launcher.R;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The process starts from the manifest's Application, which sets up the theme engine on the
 * app's own default theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeEngineTest {

    @Test
    public void startedApplicationAnswersDefaultThemeResourcesByName() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Application class is the one Robolectric started, so its startup code has
        // run before the test body.
        assertTrue(app instanceof LauncherApplication);
        ThemeManager manager = ThemeManager.getInstance();
        // getHelper is only meaningful once initialisation has finished.
        assertTrue(manager.isInitialized());
        ResourceManager theme = manager.getHelper();

        assertEquals("wallpaper_00", theme.getLocalizedString("R.string.theme_wallpaper_default_drawable"));
        // A shadow reporting the app's own R id shows the default theme resolves names against the
        // app's own package.
        assertEquals(R.drawable.theme_thum,
                shadowOf(theme.getDrawableResource("R.drawable.theme_thum")).getCreatedFromResId());

        // The default home layout, one map per element with its tag name and attributes.
        List favorites = theme.loadXmlList("R.xml.favorite");
        // The default layout has exactly five top-level items, and the first is the search item.
        assertEquals(5, favorites.size());
        Map search = (Map) favorites.get(0);
        assertEquals("search", search.get(FavoritesParser.ATTR_TAG_NAME));
        // Attribute values stay strings, so a screen number comes back as "2".
        assertEquals("2", search.get("screen"));
        // A second read gives the same items, not the first ones again.
        assertEquals(5, theme.loadXmlList("R.xml.favorite").size());

        // The application dictionary read at start names the themed app icons.
        assertTrue(theme.getIconIdsByName(app.getPackageName()).containsKey("mail"));
    }

    @Test
    public void unknownNamesGiveTheDocumentedDefaults() {
        ResourceManager theme = ThemeManager.getInstance().getHelper();
        // Unknown names give the empty string, null and -1 instead of throwing.
        assertEquals("", theme.getLocalizedString("R.string.no_such_string"));
        assertEquals(null, theme.getDrawableResource("R.drawable.no_such_drawable"));
        assertEquals(-1, theme.getIntegerResource("R.integer.no_such_integer"));
    }

    @Test
    public void lookupsByNameFindWhatTheThemeDefines() throws Exception {
        ResourceManager theme = ThemeManager.getInstance().getHelper();
        // The name is found, so the fallback id R.string.theme_install is not used.
        assertEquals("wallpaper_00", theme.getStringResource("theme_wallpaper_default_drawable", R.string.theme_install));
        // The name is found, so the favorites XML comes back rather than the app_dict fallback.
        // Its root element proves which file was opened.
        XmlResourceParser favorites = theme.getXmlResource("favorite", R.xml.app_dict);
        while (favorites.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("favorites", favorites.getName());
    }

    @Test
    public void bitmapThatAPackageLacksComesFromTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.theme.plain";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        // The installed package has no resources, so the bitmap lookup has to fall back to the
        // app's drawable.
        shadowOf(app.getPackageManager()).installPackage(pkg);

        assertEquals(R.drawable.wallpaper_00_thum, shadowOf(ThemeManager.getInstance().getHelper()
                .loadBitmap(pkg.packageName, "R.drawable.wallpaper_00_thum")).getCreatedFromResId());
    }

    @Test
    public void packageListedAgainWithoutClassGivesItsDefaultItem() throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new StringReader("<application-dictionary>"
                + "<item name=\"contacts\"><package name=\"com.example.people\" class=\"com.example.people.List\" /></item>"
                + "<item name=\"dial\"><package name=\"com.example.people\" /></item>"
                + "</application-dictionary>"));
        // The parser reads the dictionary straight from the string, which starts with both items
        // under one package.
        AppListParser dictionary = new AppListParser(xml);
        // A package entry with a class matches only that class.
        assertEquals("contacts", dictionary.getActivityName("com.example.people", "com.example.people.List"));
        // Dialer is not listed, so the same package's entry without a class supplies the default,
        // "dial".
        assertEquals("dial", dictionary.getActivityName("com.example.people", "com.example.people.Dialer"));
    }
}
