package app.icon.resources;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.common.util.xml.XmlUtils;

/**
 * Parses an application dictionary XML into a map from package name to a
 * map of class names and item names, and a map from item name to the list
 * of components of that item
 */
class AppListParser {

    private static final String TAG_DICTIONARY = "application-dictionary";
    private static final String TAG_ITEM = "item";
    private static final String TAG_PACKAGE = "package";
    private static final String TAG_CATEGORY = "category";

    private static final String ATTR_NAME = "name";
    private static final String ATTR_CLASS = "class";

    private static final String DEFAULT_CLASS = "DEFAULT";

    /**
     * Package name to a HashMap of class name to item name.
     */
    private HashMap packageMap;
    /**
     * Category name to the item it was listed under; a repeated category keeps the last item.
     */
    private Map categoryMap;
    private Set itemNames;
    /**
     * Item name to its list of ComponentName entries.
     */
    HashMap activitiesByItem;

    /* Components of the current package whose class is DEFAULT */
    private ArrayList defaultComponents;
    /**
     * Components of the open item; replaced by a new list at each item tag.
     */
    private ArrayList currentItems;

    AppListParser(XmlPullParser xmlParser) {
        packageMap = new HashMap();
        categoryMap = new HashMap();
        itemNames = new TreeSet();
        activitiesByItem = new HashMap();
        currentItems = new ArrayList();
        defaultComponents = new ArrayList();

        // All parsing happens here; an IO or XML error is printed and the maps keep whatever was
        // read before it.
        parse(xmlParser);
    }

    /**
     * Parses XML and puts required info in package maps
     *
     * @param parser
     */
    private void parse(XmlPullParser parser) {
        int next = 0;

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            // Get to first XML tag
            Xml.asAttributeSet(parser);
            XmlUtils.beginDocument(parser, TAG_DICTIONARY);

            // Depth of the root tag: the loop ends at the root's end tag or the document end, and
            // visits nested tags at any depth.
            int depth = parser.getDepth();

            String currentItem = null;

            while ((((next = parser.next()) != XmlPullParser.END_TAG) || parser.getDepth() > depth)
                    && next != XmlPullParser.END_DOCUMENT) {

                // End tags of nested elements also reach the branches below; they have no
                // attributes (the count is -1), so only the list resets take effect.
                String name = parser.getName();

                if (name == null) {
                    continue;
                } else if (name.equals(0)) {
                    // Clear existing maps
                    if (packageMap != null) {
                        packageMap.clear();
                    }

                    if (categoryMap != null) {
                        categoryMap.clear();
                    }

                    if (itemNames != null) {
                        itemNames.clear();
                    }

                    if (activitiesByItem != null) {
                        activitiesByItem.clear();
                    }

                } else if (name.equals(TAG_ITEM)) {
                    // Get the name
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (parser.getAttributeName(i).equals(ATTR_NAME)) {
                            // Stays the current item for every following package and category tag
                            // until the next item tag.
                            currentItem = parser.getAttributeValue(i);
                            itemNames.add(currentItem);
                        }
                    }

                    // New list
                    currentItems = new ArrayList();
                } else if (name.equals(TAG_PACKAGE)) {
                    // New list
                    defaultComponents = new ArrayList();

                    // The name attribute must come before class in the tag, since each
                    // ComponentName uses the package name read so far.
                    String packageName = null;
                    String className = null;

                    // Get package and class name
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (parser.getAttributeName(i).equals(ATTR_NAME)) {
                            packageName = parser.getAttributeValue(i);
                        } else if (parser.getAttributeName(i).equals(ATTR_CLASS)) {
                            className = parser.getAttributeValue(i);

                            // DEFAULT components are held aside and appended to the item's list
                            // after the package is recorded.
                            if (className.equals(DEFAULT_CLASS)) {
                                defaultComponents.add(new ComponentName(packageName, className));
                                continue;
                            }
                            currentItems.add(new ComponentName(packageName, className));
                        }
                    }

                    // A package without a name is not mapped, though its non-DEFAULT component was
                    // already added to the item's list.
                    if (packageName == null || packageName.equals("")) {
                        continue;
                    }

                    // If there are classes in package
                    HashMap classMap = new HashMap();

                    if (className != null) {
                        classMap.put(className, currentItem);
                        activitiesByItem.put(currentItem, new ArrayList());
                    }
                    else
                    {
                        classMap.put(DEFAULT_CLASS, currentItem);
                    }

                    // For a package already seen, the entry goes into its existing map, under
                    // DEFAULT when the tag has no class attribute.
                    if (packageMap.containsKey(packageName)) {
                        ((HashMap)packageMap.get(packageName)).putAll(classMap);
                    } else {
                        packageMap.put(packageName, classMap);
                    }

                    /* Add the DEFAULT components to the item's list */
                    for (ComponentName defaultComp : (ArrayList<ComponentName>) defaultComponents) {
                        currentItems.add(defaultComp);
                    }

                    /* Replace the list for the item */
                    activitiesByItem.put(currentItem, currentItems);

                } else if (name.equals(TAG_CATEGORY)) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (parser.getAttributeName(i).equals(ATTR_NAME)) {
                            categoryMap.put(parser.getAttributeValue(i), currentItem);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Use this method to get the item name registered for a package and class
     *
     * @param packageName the package name
     * @param className the class name
     *
     * @return the item name for the class, else the package's DEFAULT item,
     *         else null
     */
    String getActivityName(String packageName, String className) {
        // The exact class name wins over the package's DEFAULT entry.
        if (packageMap.containsKey(packageName)) {

            // Try the exact class name first, then fall back to DEFAULT
            if (((HashMap)packageMap.get(packageName)).containsKey(className)) {
                return (String) ((HashMap) packageMap.get(packageName)).get(className);
            } else if (((HashMap)packageMap.get(packageName)).containsKey(DEFAULT_CLASS)) {
                return (String) ((HashMap) packageMap.get(packageName)).get(DEFAULT_CLASS);
            }
        }
        return null;
    }

    /**** GETTERS ****/
    ArrayList getComponents(String itemName) {
        // Returns the live list held by the parser, or null for an unknown item.
        if (activitiesByItem.containsKey(itemName)){
            return (ArrayList) activitiesByItem.get(itemName);
        } else {
            return null;
        }
        
    }

    Set<String> getItemNames() {
        // Live sorted set of every item name seen.
        return itemNames;
    }

}
