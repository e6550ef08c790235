package com.sytanor.launcher;

import java.util.Comparator;

/**
 * Compares WpItems by package name, then by resource name, using the fragment's collator.
 */
class ItemComparator
    implements Comparator
{

    ItemComparator()
    {
    }

    public final int compare(Object first, Object second)
    {
        return compareItems((WpItem)first, (WpItem)second);
    }

    // orders by package name, then by resource name
    public final int compareItems(WpItem item, WpItem other)
    {
        // The default -1 sorts a null left package first, and likewise a null left name when
        // packages are equal. A non-null left value against a null right gives 1; two nulls are
        // equal.
        int order = other.packageName == null ? 0 : -1;
        if(item.packageName != null)
        {
            if(other.packageName == null)
            {
                order = 1;
            } else if(item.packageName.equals(other.packageName))
            {
                if(item.name != null)
                    order = other.name == null ? 1 : ChangeWallpaperWpFragment.collator.compare(item.name, other.name);
                else if(other.name == null)
                    order = 0;
            } else
            {
                // When packages differ, names are not compared.
                order = ChangeWallpaperWpFragment.collator.compare(item.packageName, other.packageName);
            }
        }
        return order;
    }
}
