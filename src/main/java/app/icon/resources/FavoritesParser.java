/*
 * Reads a favorites XML document from its root element onward and turns each shortcut, favorite,
 * search, clock or appwidget start tag that has attributes into a map from attribute name to
 * value, kept in document order. The constructor runs the whole parse, so getFavorites can be
 * called as soon as the object exists. Attribute names lose a leading launcher: prefix, and each
 * map also records the element name under tagname. An I/O or XML error only prints a trace and
 * keeps the entries read before it.
 */
package app.icon.resources;

import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.common.util.xml.XmlUtils;

/**
 * Parses a favorites XML document and stores the attributes of each entry
 */
public class FavoritesParser {

    /**
     * Key under which each map stores the element name; it is written before the attributes, so an
     * attribute of the same name replaces it.
     */
    public static final String ATTR_TAG_NAME = "tagname";
    private static final String TAG_FAVORITES = "favorites";
    private static final String TAG_SHORTCUT = "shortcut";
    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_SEARCH = "search";
    private static final String TAG_CLOCK = "clock";
    private static final String TAG_APPWIDGET = "appwidget";
    /**
     * One list per parse, so entries of earlier parses are not returned again.
     */
    private ArrayList favorites = new ArrayList();

    /**
     * Removed from attribute names, so launcher:screen is stored under screen.
     */
    public static final String PREFIX_LAUNCHER = "launcher:";

    /**
     * Keys a caller can look up in each entry map; they match attribute names once the prefix is
     * gone.
     */
    public static final String ATTR_CLASS_NAME = "className";
    public static final String ATTR_PACKAGE_NAME = "packageName";

    public static final String ATTR_SCREEN = "screen";
    public static final String ATTR_X = "x";
    public static final String ATTR_Y = "y";
    public static final String ATTR_SPAN_X = "spanX";
    public static final String ATTR_SPAN_Y = "spanY";

    public static final String ATTR_ICON = "icon";
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_URI = "uri";
    public static final String ATTR_CONTAINER = "container";
    public static final String ATTR_ICON_ID = "iconid";

    FavoritesParser(XmlPullParser xmlParser) {
        parse(xmlParser);
    }

    /**
     * Only a prefix at the very start is removed: since startsWith holds, indexOf gives 0, so the
     * cut is at character 9.
     */
    private String stripPrefix(String s) {
        if (s.startsWith(PREFIX_LAUNCHER)) {
            s = s.substring(s.indexOf(PREFIX_LAUNCHER) + PREFIX_LAUNCHER.length());
        }
        return s;
    }

    private void parse(XmlPullParser parser) {
        int next = 0;

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            // Get to first XML tag
            XmlUtils.beginDocument(parser, TAG_FAVORITES);

            int depth = parser.getDepth();

            // The loop ends at the end tag whose depth is at most the root's, which is the root's
            // own closing tag, or at the end of input; nested end tags keep it going.
            while ((((next = parser.next()) != XmlPullParser.END_TAG) || parser.getDepth() > depth)
                    && next != XmlPullParser.END_DOCUMENT) {

                String name = parser.getName();

                if (name == null) {
                    continue;
                }

                if (name.equals(0)) {
                    if (favorites != null) {
                        favorites.clear();
                    }
                    continue;
                } else if (name.equals(TAG_SHORTCUT)) {
                    // getAttributeCount returns -1 on end tags, so this check keeps each closing
                    // tag from adding the element a second time, and it also skips start tags with
                    // no attributes.
                    if (parser.getAttributeCount() > 0) {
                        addFavorite(parser, TAG_SHORTCUT);
                    }
                } else if (name.equals(TAG_FAVORITE)) {
                    if (parser.getAttributeCount() > 0) {
                        addFavorite(parser, TAG_FAVORITE);
                    }
                } else if (name.equals(TAG_SEARCH)) {
                    if (parser.getAttributeCount() > 0) {
                        addFavorite(parser, TAG_SEARCH);
                    }
                } else if (name.equals(TAG_CLOCK)) {
                    if (parser.getAttributeCount() > 0) {
                        addFavorite(parser, TAG_CLOCK);
                    }
                } else if (name.equals(TAG_APPWIDGET)) {
                    if (parser.getAttributeCount() > 0) {
                        addFavorite(parser, TAG_APPWIDGET);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    private void addFavorite(XmlPullParser parser, String tagName) {
        HashMap attrs = new HashMap();

        attrs.put(ATTR_TAG_NAME, tagName);

        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attrs.put(this.stripPrefix(parser.getAttributeName(i)), parser.getAttributeValue(i));
        }

        favorites.add(attrs);
    }

    public ArrayList getFavorites() {
        // Returns the parsed list itself, not a copy.
        return favorites;
    }
}
