/*
 * Checks the widget end to end under Robolectric: creating a widget must start
 * BelvevoWidgetService, whose run fills the widget's views, and clicking the search box must start
 * it again with the provider's search action, whose run opens BelvevoSearchActivity. Robolectric
 * only records started services, so each intent is taken from the application's queue and run by
 * hand. ProviderUpdates lets provider-wide updates reach the views the test reads.
 */
package jp.co.belvevo.android.zuckswidget.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import jp.co.belvevo.android.zuckswidget.R;
import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The search-box app widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BelvevoWidgetTest.ProviderUpdates.class)
public class BelvevoWidgetTest {

    /** Like the system's widget service, hands a provider-wide update to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Each id from getAppWidgetIds(provider) gets the views through the per-id overload,
            // so getViewFor(id) in the test sees an update the service addresses to the provider
            // as a whole.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void runService(Intent intent) {
        // Calls onCreate, then onStartCommand with flags 0 and start id 1, with the given intent
        // as the one the service was started with.
        Robolectric.buildService(BelvevoWidgetService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theUpdatePutsTheSearchBoxOnTheHomeScreenAndItsClickOpensTheSearchScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BelvevoWidgetProvider.class, R.layout.belvevo_widget_search);
        // getNextStartedService takes the oldest intent passed to startService, so the update
        // intent must be taken before the click queues another.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(BelvevoWidgetService.class.getName(), update.getComponent().getClassName());
        runService(update);

        View box = widgets.getViewFor(id).findViewById(R.id.belvevo_widget_search_window);
        box.performClick();
        Intent click = shadowOf(app).getNextStartedService();
        assertEquals("jp.co.belvevo.android.zuckswidget.widget.BelvevoWidgetProvider.ACTION_SEARCH_WINDOW",
                click.getAction());
        runService(click);

        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(BelvevoSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("search", search.getStringExtra("SearchType"));
    }
}
