/*
 * Widget host whose onCreateView returns a LongPressHostView for every widget, so each hosted
 * widget gets the long-press handling that view adds to touch events.
 */
package com.sytanor.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class LauncherWidgetHost extends AppWidgetHost {

    public LauncherWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
            AppWidgetProviderInfo appWidget) {
        return new LongPressHostView(context);
    }

}
