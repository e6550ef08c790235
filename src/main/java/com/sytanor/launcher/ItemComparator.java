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

    public final int compare(Object obj, Object obj1)
    {
        return compareItems((WpItem)obj, (WpItem)obj1);
    }

    // orders by package name, then by resource name
    public final int compareItems(WpItem wpitem, WpItem wpitem1)
    {
        // The default -1 sorts a null left package first, and likewise a null left name when
        // packages are equal. A non-null left value against a null right gives 1; two nulls are
        // equal.
        int i = wpitem1.packageName == null ? 0 : -1;
        if(wpitem.packageName != null)
        {
            if(wpitem1.packageName == null)
            {
                i = 1;
            } else if(wpitem.packageName.equals(wpitem1.packageName))
            {
                if(wpitem.name != null)
                    i = wpitem1.name == null ? 1 : ChangeWallpaperWpFragment.collator.compare(wpitem.name, wpitem1.name);
                else if(wpitem1.name == null)
                    i = 0;
            } else
            {
                // When packages differ, names are not compared.
                i = ChangeWallpaperWpFragment.collator.compare(wpitem.packageName, wpitem1.packageName);
            }
        }
        return i;
    }
}
