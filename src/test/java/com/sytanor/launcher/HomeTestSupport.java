/*
 * Holds the shared steps behind the launcher tests. startController launches with the HOME intent,
 * forces touch mode and polls the main looper until the loader has bound the desktop. The touch
 * helpers either dispatch events through the decor view or call the intercept methods directly.
 * The install helpers register packages with the ShadowPackageManager. The stored* helpers read
 * favorites rows through the content provider, with PLACE joining four columns into one string
 * that tests compare.
 */
package com.sytanor.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared steps of the launcher tests: start the Launcher the way Android does (MAIN + HOME), wait
 * for its loader threads, install an app, and look items up on the workspace and in the store.
 */
public final class HomeTestSupport {
    /**
     * The class has only static methods, so no instance is made.
     */
    private HomeTestSupport() {
    }

    public static Launcher start() {
        return startController().get();
    }

    /** Starts the Launcher and returns its controller, for the tests that pause it or send it intents. */
    static ActivityController<Launcher> startController() {
        // A device creates the provider when the process starts, before the launcher reads its
        // first-run preference; Robolectric creates it on first use, so it is touched first.
        storedCount(RuntimeEnvironment.getApplication(), null);
        // MAIN with CATEGORY_HOME is the intent the system uses for the home screen; setup takes
        // the activity through create, start and resume.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        // A finger on the screen puts the window in touch mode, which drags need; the touches here
        // are handed to the views directly, so the window enters it as a real touch would make it.
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle(launcher);
        return controller;
    }

    /** Runs the main looper while the loader threads work, until the desktop is bound. */
    static void settle(Launcher launcher) {
        // Returns once isBinding is false, so the workspace holds the stored items before any test
        // step.
        waitFor(() -> !launcher.isBinding());
    }

    /** Runs the main looper while background threads work, until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 30000 ms ahead.
        long end = System.currentTimeMillis() + 30000;
        // One idle runs already posted work before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Each pass sleeps 10 ms so background threads can progress, then idles the main
                // looper to run what they posted; passing the deadline fails with "timed out".
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Installs an app with one launcher activity, as a package the launcher can show. */
    static ComponentName installApp(Context context, String packageName, String label) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity class is packageName + ".Main", found by MAIN/LAUNCHER queries.
        return install(context, packageName, packageName + ".Main", label, filter);
    }

    /** Installs a package with one activity that answers the filter. */
    static ComponentName install(Context context, String packageName, String className, String label, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(packageName, className);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        // The label is set on both the application and the activity, so either one the launcher
        // reads shows it.
        pkg.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(pkg);
        // addActivityIfNotPresent returns the registered ActivityInfo; the filter added next makes
        // intent queries resolve to this component.
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Stores an app item the way the launcher does, in a container (-10: the desktop; -200: a dock slot). */
    static ShortcutInfo store(ComponentName app, String title, long container, int screen, int x, int y) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        // The intent is MAIN/LAUNCHER with the component set; itemType is 0.
        info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app);
        info.itemType = 0;
        // The ShortcutInfo is returned so tests can use its id with storedPlace or storedTitle
        // after the insert.
        AppStore.insertItem(RuntimeEnvironment.getApplication(), info, container, screen, x, y, false);
        return info;
    }

    static CellLayout screen(Launcher launcher, int index) {
        return (CellLayout) launcher.getWorkspace().getChildAt(index);
    }

    /** The view on any workspace screen whose tag matches, or null. */
    static View findView(Launcher launcher, java.util.function.Predicate<Object> tag) {
        // Screens are searched in order and only their direct children; the first view whose tag
        // passes is returned, so items inside folders are never found.
        Workspace workspace = launcher.getWorkspace();
        for (int s = 0; s < workspace.getChildCount(); s++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (tag.test(screen.getChildAt(i).getTag())) {
                    return screen.getChildAt(i);
                }
            }
        }
        return null;
    }

    static View findItem(Launcher launcher, String title) {
        // String.valueOf turns each title into a String, so a null title becomes "null" rather
        // than throwing.
        return findView(launcher, t -> t instanceof ShortcutInfo && title.equals(String.valueOf(((ShortcutInfo) t).title))
                || t instanceof UserFolderInfo && title.equals(String.valueOf(((UserFolderInfo) t).title)));
    }


    /** A finger down on the cell, then the long press: on a free cell this opens the add menu. */
    static boolean longPressCell(Launcher launcher, int cellX, int cellY) {
        // The cell is on the current screen; 2 px inside its corner keeps the point within the
        // cell.
        CellLayout layout = screen(launcher, launcher.getWorkspace().getCurrentScreen());
        int[] point = new int[2];
        layout.cellToPoint(cellX, cellY, point);
        // The down is sent first so the workspace and layout see the touch position before
        // onLongClick runs on the layout.
        press(layout, point[0] + 2, point[1] + 2);
        boolean handled = launcher.onLongClick(layout);
        // Idling runs work the long press posted, such as showing the menu, before the caller
        // clicks in it.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /**
     * A finger held on the item until its long press, which starts a drag and shows the item
     * actions panel, then lifted without a move, which drops the item back where it was.
     */
    static void longPressItem(Launcher launcher, View item) {
        // A one-second frame first gives the item a laid-out position in the window.
        showFor(launcher, Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        touch(launcher, item, down, MotionEvent.ACTION_DOWN);
        // Twice the long-press timeout passes between down and up, so the long press fires while
        // the finger is held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
        touch(launcher, item, down, MotionEvent.ACTION_UP);
    }

    /** A finger's tap on the view's centre. */
    static void tap(Launcher launcher, View view) {
        showFor(launcher, Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        touch(launcher, view, down, MotionEvent.ACTION_DOWN);
        touch(launcher, view, down, MotionEvent.ACTION_UP);
    }

    /** The window shows for a while: time passes and a frame is laid out and drawn, which moves scrolls on. */
    static void showFor(Launcher launcher, Duration time) {
        // Time passes first, then the root is measured at its current size exactly, laid out and
        // drawn into an ARGB_8888 bitmap. Drawing calls computeScroll on the views, which moves
        // scrolls on.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A touch on the view's centre, sent through the window's views as a finger's is. */
    private static void touch(Launcher launcher, View view, long downTime, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The event time is now, while downTime ties it to the gesture's down.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        // Idling after each event runs callbacks the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finger goes down on the workspace, which passes it to the screen under it. */
    private static void press(ViewGroup layout, int x, int y) {
        Workspace workspace = (Workspace) layout.getParent();
        // The workspace sees the point in its own space: layout-local x plus the layout's left,
        // minus the workspace scroll. For example, a layout at left 960 with scrollX 960 gives
        // back the same x.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x + layout.getLeft() - workspace.getScrollX(), y + layout.getTop() - workspace.getScrollY(), 0);
        workspace.onInterceptTouchEvent(down);
        // The same event is then moved to layout-local coordinates for the layout's own intercept.
        down.setLocation(x, y);
        layout.onInterceptTouchEvent(down);
        down.recycle();
    }

    /** Clicks a button of the dialog the launcher shows now (the add-to-home menu and the like). */
    static void clickInMenu(int id) {
        // currentDialog is a static field of Launcher holding the dialog shown now.
        Launcher.currentDialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity the launcher started last for a result, checking its request code. */
    static void answer(Launcher launcher, int requestCode, Intent result) {
        // The next started-for-result intent is consumed, its request code checked, and RESULT_OK
        // with the given data delivered; idling then runs what the launcher posts in response.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        Assert.assertEquals(requestCode, started.requestCode);
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs an app and adds it on the pressed free cell through the add menu (shortcut, then
     * "applications"); returns its icon.
     */
    static View addAppThroughMenu(Launcher launcher, int cellX, int cellY, String packageName, String label) {
        ComponentName app = installApp(launcher, packageName, label);
        longPressCell(launcher, cellX, cellY);
        clickInMenu(R.id.add_shortcut);
        // The first answer's name is the launcher's pick_activity string, which takes the
        // applications path. The second names the installed component, so the app is added on the
        // pressed cell.
        answer(launcher, 7, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, launcher.getString(R.string.pick_activity)));
        answer(launcher, 6, new Intent().setComponent(app));
        View icon = findItem(launcher, label);
        Assert.assertNotNull(icon);
        return icon;
    }

    /** Title of the stored favorites row, or null when there is none. */
    static String storedTitle(Context context, long id) {
        return stored(context, id, "title");
    }

    /** A favorites row's place as one column: "container/screen/cellX/cellY". */
    static final String PLACE = "container||'/'||screen||'/'||cellX||'/'||cellY";

    /** The place of the stored favorites row, or null when there is none. */
    static String storedPlace(Context context, long id) {
        return stored(context, id, PLACE);
    }

    private static String stored(Context context, long id, String column) {
        // Only the row with that _id is queried; its first column is returned, or null when the
        // row is missing.
        try (Cursor c = context.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES,
                new String[] { column }, "_id=?", new String[] { String.valueOf(id) }, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static int storedCount(Context context, String where, String... args) {
        // A null where counts every row; callers also call this just to make the provider exist.
        try (Cursor c = context.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES,
                null, where, args, null)) {
            return c.getCount();
        }
    }
}
