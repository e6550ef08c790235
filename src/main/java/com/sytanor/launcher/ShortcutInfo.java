/*
 * Holds a launcher shortcut or application entry: title, launch intent, icon, badge, placement and
 * bookkeeping flags. setActivity turns it into an application entry that launches the component
 * through a MAIN/LAUNCHER intent. writeToValues adds its columns to ContentValues after the
 * superclass's, always with the resource icon type. copyFrom copies the title as text and the
 * intent and icon resource as new objects, while sharing the icon Drawable.
 */
package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShortcutInfo extends DragInfo {
	int sortOrder = 0;
	public String componentKey = null;
	public Drawable icon;
	public CharSequence title;
	public Intent intent;
	public long containerId = 0;
	public long screenId = 0;
	public int badgeCount;
	public int badgeStyle;
	public String uriString = null;
	public String iconPackage = null;
	Intent.ShortcutIconResource iconResource;
	boolean iconCustomized;
	boolean dirty;
	public boolean visible = true;
	public boolean deleted = false;
	public String iconId = null;

	ShortcutInfo() {
		itemType = FavoritesContract.ITEM_TYPE_SHORTCUT;
	}

	/**
	 * Sets only the component key; unlike the no-argument constructor, it does not assign
	 * itemType.
	 */
	public ShortcutInfo(ResolveInfo app) {
		this.componentKey = componentKeyOf(app);
		dirty = false;
	}

	public ShortcutInfo(ShortcutInfo info) {
		super(info);
		copyFrom(info);
	}

	/**
	 * Joins package and activity class with "|" and lowercases the result, so com.example.App with
	 * activity com.example.App.Main gives "com.example.app|com.example.app.main"; it gives null
	 * when resolveInfo or its activityInfo is null.
	 */
	public static String componentKeyOf(ResolveInfo resolveInfo) {
		return resolveInfo == null || resolveInfo.activityInfo == null ? null
				: (resolveInfo.activityInfo.packageName + "|" + resolveInfo.activityInfo.name)
						.toLowerCase();
	}

	final void setActivity(ComponentName component, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(component);
		intent.setFlags(launchFlags);
		itemType = FavoritesContract.ITEM_TYPE_APPLICATION;
	}

	@Override
	void writeToValues(ContentValues values) {
		super.writeToValues(values);
		// The title is stored as plain text and the intent as a URI string from toUri(0), or null
		// when absent.
		values.put("title", title != null ? title.toString()
				: null);

		values.put("intent", intent != null ? intent
				.toUri(0) : null);
		values.put("iconType", Integer.valueOf(FavoritesContract.ICON_TYPE_RESOURCE));
		if (iconResource != null) {
			values.put("iconPackage",
					iconResource.packageName);
			values.put("iconResource",
					iconResource.resourceName);
		} else {
			values.putNull("iconPackage");
			values.putNull("iconResource");
		}
		// icon_id is written only when set, so an unset id leaves that column out of the values.
		if (iconId != null) {
			values.put("icon_id", iconId);
		}
	}

	@Override
	void copyFrom(DragInfo info) {
		if (info instanceof ShortcutInfo) {
			ShortcutInfo shortcut = (ShortcutInfo) info;
			title = shortcut.title != null ? shortcut.title.toString() : null;
			intent = shortcut.intent != null ? new Intent(shortcut.intent) : null;
			// Without a source icon resource, this object's own iconResource is left as it was.
			if (shortcut.iconResource != null) {
				iconResource = new Intent.ShortcutIconResource();
				iconResource.packageName = shortcut.iconResource.packageName;
				iconResource.resourceName = shortcut.iconResource.resourceName;
			}
			icon = shortcut.icon;
			dirty = shortcut.dirty;
			iconCustomized = shortcut.iconCustomized;
			badgeCount = shortcut.badgeCount;
			badgeStyle = shortcut.badgeStyle;
			containerId = shortcut.containerId;
			screenId = shortcut.screenId;
			iconPackage = shortcut.iconPackage;
			visible = shortcut.visible;
			iconId = shortcut.iconId;
		}
	}

	@Override
	public String toString() {
		return this.title.toString();
	}
}
