/*
 * Model of a user folder: its title, an optional custom icon and the shortcuts it holds, stored
 * with item type 2. writeToValues adds the title and icon fields to the values the base class
 * writes.
 */
package com.sytanor.launcher;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

class UserFolderInfo extends DragInfo {

    boolean hasCustomIcon;
    public String iconPackage;
    int iconResourceId;
    public String iconResourceName;
    boolean customIconSet;
    public Drawable customIcon;
    CharSequence title;
    public FolderIcon folderIcon;
    /**
     * Shortcuts in insertion order; addItem appends to the end.
     */
    ArrayList contents;

    UserFolderInfo() {
        contents = new ArrayList();
        itemType = 2;
    }

    public int getItemCount() {
        return contents.size();
    }

    /**
     * Unchecked cast, so contents must hold only ShortcutInfo objects.
     */
    public ShortcutInfo getItem(int i) {
        return (ShortcutInfo) contents.get(i);
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // title must be non-null here, or toString throws.
        values.put("title", title.toString());
        // The icon type is the resource type in both branches; a custom icon only adds its package
        // and resource id, and only when both are set.
        if (!customIconSet) {
            values.put("iconType", Integer.valueOf(FavoritesContract.ICON_TYPE_RESOURCE));
        } else {
            values.put("iconType", Integer.valueOf(FavoritesContract.ICON_TYPE_RESOURCE));
            if ((iconPackage != null) && (iconResourceId != 0)) {
                values.put("iconPackage", iconPackage);
                values.put("iconResource", iconResourceId);
            }
        }
    }

    /**
     * Sets the flag that makes writeToValues emit the package and resource id; the drawable itself
     * is never written to the values.
     */
    public void setCustomIcon(Drawable drawable) {
        customIconSet = true;
        customIcon = drawable;
    }

    public void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void addItem(ShortcutInfo item) {
        contents.add(item);
    }

    public void removeItem(ShortcutInfo item) {
        // ArrayList.remove uses equals and removes only the first matching entry.
        contents.remove(item);
    }
}
