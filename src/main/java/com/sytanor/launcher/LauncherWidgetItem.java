/*
 * Desktop widget record keyed by its app widget id. Item type 4 is the widget type that ItemLoader
 * reads, and writeToValues adds the widget id after the base class's columns.
 */
package com.sytanor.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

class LauncherWidgetItem extends DragInfo {
	int appWidgetId;
	AppWidgetHostView hostView = null;
	
	LauncherWidgetItem(int appWidgetId) {
		itemType = 4;
		this.appWidgetId = appWidgetId;
	}
	
	@Override
	void writeToValues(ContentValues values) {
		super.writeToValues(values);
		values.put("appWidgetId", appWidgetId);
	}
	
	@Override
	public String toString() {
		return Integer.toString(appWidgetId);
	}
}
