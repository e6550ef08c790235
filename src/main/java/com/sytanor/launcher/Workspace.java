/*
 * Lays out a row of CellLayout screens side by side, one screen width apart, and picks the visible
 * one through scrollX. onInterceptTouchEvent and onTouchEvent turn a horizontal drag into a target
 * position, targetScrollX, that computeScroll eases toward frame by frame. On release,
 * scrollToScreen starts a timed ScrollAnimator run, and computeScroll copies nextScreen into
 * currentScreen once that run ends. The drag-and-drop callbacks place and move items, or merge two
 * shortcuts into a new folder, and save the new positions through AppStore. A zoom mode draws
 * every screen as a scaled thumbnail arranged by spanLayouts, and wallpaper offsets follow the
 * scroll position throughout.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.icon.resources.ThemeManager;

import java.util.ArrayList;

import org.metalev.multitouch.controller.MultiTouchController;

/**
 * Acts as the pinch canvas for MultiTouchController, as a sliding listener through scrollLeft and
 * scrollRight, and as both drag source and drop target. onDrop compares the source with this to
 * tell moves inside the workspace from drops that come from elsewhere.
 */
public class Workspace extends ViewGroup implements MultiTouchController.MultiTouchObjectCanvas<Object>, SlidingListener,
        DragObject, DragEventHandler {
    /**
     * The two zooming states are 400 ms transitions that dispatchDraw and drawChild step through.
     * Zoomed out is the resting thumbnail view, and normal is the ordinary pager.
     */
    private static final int STATE_ZOOMING_IN = 1;
    private static final int STATE_ZOOMING_OUT = 2;
    private static final int STATE_ZOOMED_OUT = 3;
    private static final int STATE_NORMAL = 4;
    private static final double DAMPING_FACTOR = 1.6;
    private static final float NANOS_PER_SECOND = 1000000000.0f;
    private static final float SCROLL_FRICTION = 0.75f;
    /**
     * Used with FLING_BOOST in scrollToScreen: duration += duration / (velocity / 2500) * 0.4. For
     * a 200 ms base at 5000 px/s this adds 200 / 2 * 0.4 = 40 ms, so faster flings add less time.
     */
    private static final float FLING_SCALE = 2500.0f;
    private static final float FLING_BOOST = 0.4f;
    /**
     * isPointNearRect grows the rect on every side by this fraction of its width and height.
     */
    private static final float OVERLAP_MARGIN = 0.25f;
    /**
     * Divides the per-page wallpaper step in updateWallpaperOffset, so the steps set during a
     * finger drag are 1/96 of the steps updateWallpaperOffsets sets.
     */
    private static final int DEFAULT_DPI = 96;
    private static final int MAX_SPAN = 3;
    /**
     * nextScreen holds this value when no scroll target is pending, and SavedState uses it when no
     * screen was saved.
     */
    private static final int INVALID_SCREEN = -1;
    /**
     * Compared with the horizontal velocity from computeCurrentVelocity(1000, ...), so the unit is
     * pixels per second.
     */
    private static final int SNAP_VELOCITY = 600;
    /**
     * REST means no gesture. SCROLLING means a horizontal drag or a page still moving. PREV and
     * NEXT mean a vertical swipe (down and up) past twice the touch slop, which runs a swipe
     * action on up or cancel.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_PREV = 2;
    private static final int TOUCH_STATE_NEXT = 3;
    /**
     * log(scale) times this gives the number of 1.25x pinch steps. A scale of 0.8 gives ln 0.8 /
     * ln 1.25 = -1 step.
     */
    private static final double ZOOM_LOG_INVERSE;
    private static final float SCROLL_TIME_CONSTANT;
    /**
     * Set until the first onMeasure, which scrolls to currentScreen and sets the wallpaper offsets
     * once.
     */
    private boolean firstLayout = true;
    /**
     * The screen a running scroll animation is heading to. computeScroll commits it into
     * currentScreen when the animation finishes.
     */
    private int nextScreen = INVALID_SCREEN;
    /**
     * Reused as the output array of the cell lookups, so each drop overwrites the previous result.
     */
    private int[] targetCell = null;
    private int touchState = TOUCH_STATE_REST;
    /**
     * Vacant-cell snapshot of one layout, built lazily on the first lookup. It is reused until
     * clearDropTargetCache recycles it on screen changes, drag enter or exit, and drops.
     */
    private CellInfo dropTargetCache = null;
    /**
     * Filled by getLocationOnScreen so that a tap can be sent to the wallpaper in screen
     * coordinates.
     */
    private final int[] windowLocation = new int[2];
    private final int[] dragLocation = new int[2];
    int touchOffsetX;
    int touchOffsetY;
    /**
     * Cleared once a touch moves past the slop or a gesture ends, and set again on down.
     * selectObject also sets it from the zoom state.
     */
    private boolean allowLongPress = true;
    final Rect visibleRect = new Rect();
    final Rect tempRect = new Rect();
    /**
     * Read from preferences and reset to 0 in the constructor when it is past the last screen.
     * removeScreen resets it to 0 when that screen goes away.
     */
    private int defaultScreen;
    private Launcher launcher;
    /**
     * The cell being dragged from this workspace, set by startDrag and cleared by onDropCompleted.
     * Its screen field holds the origin screen index.
     */
    private CellInfo dragInfo;
    /**
     * While set, onInterceptTouchEvent takes every event and onTouchEvent ignores them. The end of
     * a zoom-out clears it through unlockTouch.
     */
    private boolean locked;
    private int currentScreen;
    /**
     * cellCountX holds the desktop row preference and cellCountY the column preference.
     * addViewAtCell therefore bounds x positions by cellCountY and y positions by cellCountX.
     */
    private int cellCountX;
    private int cellCountY;
    /**
     * Gates the wallpaper tap in onInterceptTouchEvent and keeps isOpaque false while it is true.
     */
    private boolean sendWallpaperTap = true;
    /**
     * zooming stays true through zoom-in and the zoomed-out rest, and becomes false only when a
     * zoom-out completes. fading selects thumbnail drawing in drawChild.
     */
    private boolean zooming = false;
    private boolean fading = false;
    private int zoomState = STATE_NORMAL;
    /**
     * Length in milliseconds of each zoom transition, measured against SystemClock.uptimeMillis.
     */
    private final int zoomDuration = 400;
    /**
     * Read only by isOpaque, and only after sendWallpaperTap is false and hasOpaqueBackground is
     * true.
     */
    private BitmapDrawable background;
    private boolean hasOpaqueBackground;
    /**
     * Shared with scroller. scrollToScreen configures it for each scroll, through setSteps or
     * reset, before starting the animation.
     */
    private OvershootInterpolator interpolator;
    private ScrollAnimator scroller;
    private MultiTouchController gestureDetector;
    private VelocityTracker velocityTracker;
    /**
     * Indexed by screen count minus one. Each inner array lists how many thumbnails each
     * zoomed-out row holds, and the counts of each entry add up to its screen count: {2,1,2} lays
     * out five screens as rows of 2, 1 and 2. The array has 11 entries, for 1 to 11 screens.
     */
    private int[][] spanLayouts = {{1}, {2}, {1, 2}, {2, 2}, {2, 1, 2}, {2, 2, 2}, {2, 3, 2}, {3, 2, 3}, {3, 3, 3}, {3, 4, 3}, {4, 3, 4}};
    /**
     * Size of each thumbnail as a fraction of a full screen, set by setZoomMode and read by
     * getTargetRectForView.
     */
    private float zoomScale = 1.0f;
    /**
     * Draws the rounded backdrop behind each thumbnail. Its alpha is changed for the backdrop and
     * set back to 255 afterwards.
     */
    private Paint paint;
    private int touchSlop;
    private int maxVelocity;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Value 1 gives DRAWING_CACHE_QUALITY_LOW, any other value but 3 gives AUTO, and 3 makes both
     * cache toggles do nothing.
     */
    private int drawingCacheQuality = 1;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Time in seconds of the last smoothing step or drag update. computeScroll uses the gap since
     * then to size its next step.
     */
    private float lastFrameTime;
    /**
     * Where the finger drag wants scrollX to be. computeScroll moves the real scroll toward it,
     * and the scrollTo override resets it to the actual position.
     */
    private float targetScrollX;
    public float wallpaperOffsetX = 0.0f;
    public float wallpaperOffsetY = 0.0f;
    /**
     * Applied to each screen by setOnLongClickListener, and to each item view added through this
     * class.
     */
    private View.OnLongClickListener longClickListener;
    private final WallpaperManager wallpaperManager;
    private DragListener dragController;
    /**
     * Zero means the current zoom transition has not drawn its first frame yet, and dispatchDraw
     * stamps the start time on that frame.
     */
    private long zoomStartTime;
    /**
     * The screen count read from preferences at construction. Only setLauncher reads it
     * afterwards; the other methods count children directly.
     */
    int screenCount = 0;

    static
    {
        ZOOM_LOG_INVERSE = 1.0D / Math.log(1.25D);
        SCROLL_TIME_CONSTANT = (float)(0.016D / Math.log(0.75D));
    }

    /**
     * Delegates with a defStyle of 0.
     */
    public Workspace(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        // Screens are inflated with attachToRoot false and then added through the CellLayout-only
        // addView, one per configured screen. A default of 5 with 3 screens is reset to 0.
        this.wallpaperManager = WallpaperManager.getInstance(context);

        this.screenCount = LauncherPreferences.getDesktopScreenCount(context);
        this.defaultScreen = LauncherPreferences.getDefaultScreen(context);

        if (defaultScreen > screenCount - 1) defaultScreen = 0;

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < screenCount; i++)
        {
            CellLayout screen = (CellLayout)inflater.inflate(R.layout.workspace_screen, this, false);
            addView(screen);
        }

        // Must run after defaultScreen is read and clamped, because initWorkspace copies it into
        // currentScreen.
        initWorkspace();
        // windowParams starts as null, so this always builds the parameters during construction.
        if (this.windowParams == null)
        {
            createWindowParams();
        }
    }

    /**
     * Cubic ease-out from b to c over duration d at time t. With d = 400 and t = 200, value = -0.5
     * and t becomes 0.875, giving b + 0.875(c - b): 87.5 for 0 to 100.
     */
    static float interpolateEaseOut(float t, float b, float c, float d)
    {
        float value = t / d - 1;
        t = value * value * value + 1;

        float current = t * (c - b) + b;
        // Clamps past the end whichever way the motion runs. At t = 500 the raw result is 101.56
        // for 0 to 100, which becomes 100.
        if (c - b > 0 && current > c)
        {
            current = c;
        }
        else if (c - b < 0 && current < c)
        {
            current = c;
        }

        return current;
    }

    /**
     * Returns the first direct child that is a Search view, or null when there is none.
     */
    private Search findSearchWidget(CellLayout screen)
    {
        int count = screen.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = screen.getChildAt(i);
            if (view instanceof Search)
            {
                return (Search)view;
            }
        }

        return null;
    }

    /**
     * Handles a tap in the zoomed-out view. The thumbnail rects include scrollX, so the tap is
     * shifted by the scroll before testing. A thumbnail other than the current screen starts a
     * snap to that screen; either way the drag-layer panel is hidden.
     */
    private void snapToChildAt(float x, float y)
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            RectF rc = getTargetRectForView(child);
            if (rc.contains(getScrollX() + x, getScrollY() + y))
            {
                if (currentScreen != i)
                {
                    launcher.hideDragLayerPanel();
                    snapToScreen(i);
                    postInvalidate();
                }
                else
                {
                    launcher.hideDragLayerPanel();
                }
            }
        }
    }

    /**
     * Wallpaper update used during a finger drag, fed with a predicted scrollX. With 3 screens of
     * 1080 px, max is 2160 and scrollX 1620 gives an offset of 0.75. With one screen max is 0, but
     * the single-screen branch centers the wallpaper instead of using the offset.
     */
    private void updateWallpaperOffset(int screenScroll, float scrollX)
    {
        IBinder token = getWindowToken();
        float max = screenScroll;
        float offset = Math.max(0.0f, Math.min(scrollX / max, 1.0f));
        int pages = getChildCount() == 1 ? 1 : getChildCount() - 1;
        float scrollWidth = 1f / pages;
        float scrollSpace = scrollWidth / DEFAULT_DPI;

        // Without a window token (before attach) no wallpaper call is made.
        if (token != null)
        {
            if (getChildCount() != 1)
            {
                wallpaperManager.setWallpaperOffsetSteps(scrollSpace, 0.0f);
                wallpaperManager.setWallpaperOffsets(token, offset, 0.0f);
            }
            else
            {
                centerWallpaper();
            }
        }
    }

    private void addItemAt(int x, int y, Object data, CellLayout cellLayout)
    {
        addItemToLayout(x, y, data, cellLayout, false);
    }

    /**
     * Clamps the target to the existing screens, records it in nextScreen and animates there from
     * the current scroll. computeScroll commits the target when the animation ends.
     */
    private void scrollToScreen(int screen, int velocity, boolean slow)
    {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));

        boolean screenChanged = screen != currentScreen;
        clearDropTargetCache();
        // Turns on child drawing caches for every screen between the current screen and the
        // target, inclusive.
        setChildrenCacheRange(currentScreen, screen);
        nextScreen = screen;

        // Focus is cleared only when it sits on the screen being left for another one.
        View currentChildFocus = getFocusedChild();
        if (currentChildFocus != null && screenChanged && currentChildFocus == getChildAt(currentScreen))
        {
            currentChildFocus.clearFocus();
        }

        final int spaces = Math.abs(screen - currentScreen);
        // delta is the pixel distance still to travel. From scrollX 1080 to screen 3 at width 1080
        // it is 3240 - 1080 = 2160.
        final int newX = screen * getWidth() - getScrollX();
        int delta = newX;

        // 100 ms per screen crossed plus 100. Two screens give 300 ms, and without a fling another
        // 100 ms is added, giving 400.
        int duration = (spaces + 1) * 100;
        // Any running animation is stopped first, so the new one starts from where the page is
        // now.
        if (!scroller.isFinished()) scroller.abortAnimation();
        // Slow scrolls give the interpolator the number of screens crossed; the other scrolls
        // reset it.
        if (slow)
        {
            interpolator.setSteps(spaces);
        }
        else
        {
            interpolator.reset();
        }

        velocity = Math.abs(velocity);
        if (velocity > 0)
        {
            // The compound assignment truncates the float to int. From 2 to 1 at 3000 px/s: 200 +
            // 200 / 1.2 * 0.4 = 266 ms.
            duration += duration / (velocity / FLING_SCALE) * FLING_BOOST;
        }
        else
        {
            duration += 100;
        }

        scroller.startScrollTimed(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    /**
     * The tracker is obtained on first use and released by recycleVelocityTracker on up or cancel.
     */
    private void trackVelocity(MotionEvent event)
    {
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    /**
     * Merges two shortcuts into a new folder at the cell of item on the current screen. The folder
     * is inserted and registered first, then both shortcuts are placed inside it at cell 0,0 and
     * dropped from the desktop item list. Finally its icon view is added at the cell and the
     * folder is saved with its icon fields.
     */
    private void createUserFolder(CellInfo item, ShortcutInfo targetItem, ShortcutInfo draggedItem)
    {
        UserFolderInfo folderInfo = new UserFolderInfo();
        folderInfo.title = getContext().getText(R.string.folder_name);
        AppStore appStore = Launcher.getAppStore();

        // A CellInfo's screen holds its screen index throughout this class; see startDrag and
        // addShortcutAt.
        item.screen = getCurrentScreen();

        // insertItem runs before the two placeItem calls, which pass folderInfo.id as the
        // container.
        AppStore.insertItem(getContext(), folderInfo, FavoritesContract.CONTAINER_DESKTOP, getCurrentScreen(), item.cellX, item.cellY, false);
        appStore.addItem(folderInfo);
        appStore.addFolder(folderInfo);

        folderInfo.addItem(targetItem);
        AppStore.placeItem(launcher, targetItem, folderInfo.id, 0, 0, 0);
        folderInfo.addItem(draggedItem);
        AppStore.placeItem(launcher, draggedItem, folderInfo.id, 0, 0, 0);

        appStore.addFolder(folderInfo);
        appStore.removeItem(targetItem);
        appStore.removeItem(draggedItem);

        // The folder icon is inflated against the current screen and appended there as a 1x1 view.
        View view = FolderIcon.fromXml(R.layout.folder_icon, launcher, (ViewGroup)getChildAt(getCurrentScreen()), folderInfo);
        addInCurrentScreen(view, item.cellX, item.cellY, 1, 1, false);

        // The icon comes from the current theme package when it has a drawable of that name.
        // getIdentifier returns 0 when the package has no such resource.
        folderInfo.iconPackage = ThemeManager.getInstance().getCurrentPackage();
        try
        {
            folderInfo.iconResourceId = launcher.getPackageManager().getResourcesForApplication(folderInfo.iconPackage).getIdentifier("folder_icon_00", "drawable", folderInfo.iconPackage);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // When the theme package cannot be found, a fixed package name is used and the
            // resource is looked up through this app's Resources.
            folderInfo.iconPackage = "com.sytanor.launcher.df";
            folderInfo.iconResourceId = getResources().getIdentifier("folder_icon_00", "drawable", "com.sytanor.launcher.df");
        }

        // Saving comes last, after the icon package and resource id are set.
        AppStore.saveItem(launcher, folderInfo);
    }

    /**
     * Finds the cell for a span at pixel x,y. The vacancy snapshot is built for the first layout
     * passed and then reused for any layout until clearDropTargetCache runs.
     */
    private int[] findCellForView(int x, int y, int spanX, int spanY, View view, CellLayout cellLayout, int[] recycle)
    {
        if (dropTargetCache == null)
            dropTargetCache = cellLayout.findVacantCells(null, view);

        return cellLayout.findCellForSpan(x, y, spanX, spanY, dropTargetCache, recycle);
    }

    /**
     * Probes four points around x,y, each a third of the child's own width and height away
     * (up-left, down-left, up-right, down-right), and returns the cell of the first child that
     * contains one. For a 150 px wide child and x = 500 the probes sit at x = 450 and 550. The
     * dragged item is skipped by id, and null means no hit.
     */
    private int[] findDropTargetInLayout(int x, int y, CellLayout layout, DragInfo dragInfo)
    {
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            Rect bounds = new Rect();
            View view = layout.getChildAt(i);
            // Bounds are in screen coordinates, so x and y must be screen coordinates as well.
            view.getGlobalVisibleRect(bounds);

            int objectWidth = bounds.right - bounds.left;
            int objectHeight = bounds.bottom - bounds.top;

            if (!(view.getTag() instanceof DragInfo) || ((DragInfo)view.getTag()).id != dragInfo.id)
            {
                // The comparisons are strict, so a probe lying exactly on an edge does not count.
                if (bounds.left < (x - objectWidth / 3) && bounds.right > (x - objectWidth / 3) &&
                        bounds.top < (y - objectHeight / 3) && bounds.bottom > (y - objectHeight / 3))
                {
                    DragInfo target = (DragInfo)view.getTag();
                    if (target != null)
                    {
                        int[] currentItem = new int[2];
                        currentItem[0] = target.cellX;
                        currentItem[1] = target.cellY;
                        return currentItem;
                    }
                }
                else if (bounds.left < (x - objectWidth / 3) && bounds.right > (x - objectWidth / 3) &&
                        bounds.top < (y + objectHeight / 3) && bounds.bottom > (y + objectHeight / 3))
                {
                    DragInfo target = (DragInfo)view.getTag();
                    if (target != null)
                    {
                        int[] currentItem = new int[2];
                        currentItem[0] = target.cellX;
                        currentItem[1] = target.cellY;
                        return currentItem;
                    }
                }
                else if (bounds.left < (x + objectWidth / 3) && bounds.right > (x + objectWidth / 3) &&
                        bounds.top < (y - objectHeight / 3) && bounds.bottom > (y - objectHeight / 3))
                {
                    DragInfo target = (DragInfo)view.getTag();
                    if (target != null)
                    {
                        int[] currentItem = new int[2];
                        currentItem[0] = target.cellX;
                        currentItem[1] = target.cellY;
                        return currentItem;
                    }
                }
                else if (bounds.left < (x + objectWidth / 3) && bounds.right > (x + objectWidth / 3) &&
                        bounds.top < (y + objectHeight / 3) && bounds.bottom > (y + objectHeight / 3))
                {
                    DragInfo target = (DragInfo)view.getTag();
                    if (target != null)
                    {
                        int[] currentItem = new int[2];
                        currentItem[0] = target.cellX;
                        currentItem[1] = target.cellY;
                        return currentItem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Cubic ease-in: the fraction of the way is (t/d)³. At half the duration that is 0.125, giving
     * b + 0.125(c - b). Results past c are clamped as in interpolateEaseOut.
     */
    static float interpolateEaseIn(float t, float b, float c, float d)
    {
        t /= d;
        float value = t * ((c - b) * t * t) + b;
        if (c - b > 0 && value > c)
        {
            value = c;
        }
        else if (c - b < 0 && value < c)
        {
            value = c;
        }

        return value;
    }

    /**
     * Computes the zoomed-out rect of a screen. Rows come from spanLayouts for the current screen
     * count and are centered vertically, each row is centered horizontally, and children fill the
     * slots left to right, top to bottom. With 3 screens of 1080x1920 and zoomScale 0.5, screen 0
     * gets (270, 0, 810, 960) and screens 1 and 2 get (0, 960, 540, 1920) and (540, 960, 1080,
     * 1920), all shifted by scrollX.
     */
    private RectF getTargetRectForView(View targetView)
    {
        int startY = 0;
        int screenCount = getChildCount();
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int screenScroll = getScrollX();
        int screenIndex = screenCount - 1;

        int outerWidth = (int)(screenWidth * zoomScale);
        int outerHeight = (int)(screenHeight * zoomScale);
        // Starts the first row so the block of rows sits in the vertical middle. Two rows of 960
        // px in a 1920 px view start at 0.
        int startingY = screenHeight / 2 - (spanLayouts[screenIndex].length * outerHeight) / 2;

        int curViewIndex = 0;
        for (int i = 0; i < spanLayouts[screenIndex].length; i++)
        {
            int startingX = screenWidth / 2 - (spanLayouts[screenIndex][i] * outerWidth) / 2;
            
            int left = startingX;
            for (int j = 0; j < spanLayouts[screenIndex][i]; j++)
            {
                if (curViewIndex <= getChildCount() - 1)
                {
                    View currentView = getChildAt(curViewIndex);
                    if (targetView == currentView)
                    {
                        // The rect is shifted by scrollX so that it lies over the part of the
                        // content now on screen.
                        return new RectF(left + screenScroll, startY + startingY, left + screenScroll + outerWidth, startY + startingY + outerHeight);
                    }

                    curViewIndex++;
                }

                left += outerWidth;
            }

            startingY += outerHeight;
            screenScroll = getScrollX();
        }

        // A view that is not a child gets an empty rect.
        return new RectF();
    }

    /**
     * Builds a view for a shortcut (types 0 and 1) or a folder (type 2), appends or inserts it
     * into cellLayout, and moves it to the vacant cell nearest x,y as a 1x1 item. It then
     * registers the item and stores it under container -10 on currentScreen at the cell the layout
     * assigned.
     */
    private void addItemToLayout(int x, int y, Object data, CellLayout cellLayout, boolean insert)
    {
        View view;
        DragInfo info = (DragInfo)data;

        switch (info.itemType)
        {
            case 0:
            case 1:
                {
                    // Items with container -1 are replaced by a new ShortcutInfo built from them, so
                    // the object passed in is not the one placed and stored.
                    if (info.container == -1)
                    {
                        info = new ShortcutInfo((ShortcutInfo)info);
                    }

                    // The type 0 and 1 view is built from the handle layout against the target
                    // cellLayout.
                    view = launcher.createItemView(R.layout.handle, cellLayout, (ShortcutInfo)info);
                    break;
                }
            case 2:
                view = FolderIcon.fromXml(R.layout.folder_icon, launcher, (ViewGroup)getChildAt(currentScreen), (UserFolderInfo)info);

                // A folder with customIconSet uses its stored folderIcon, refreshed first, as the
                // view. The freshly inflated icon is then not used.
                if (info instanceof UserFolderInfo)
                {
                    UserFolderInfo userFolderInfo = (UserFolderInfo)info;
                    if (userFolderInfo.customIconSet)
                    {
                        FolderIcon folderIcon = userFolderInfo.folderIcon;
                        userFolderInfo.folderIcon.updateIcon(userFolderInfo);
                        userFolderInfo.copyFrom(userFolderInfo);

                        view = userFolderInfo.folderIcon;
                    }
                }
                break;
            default:
                // Any other item type, widgets included, is refused with an exception.
                throw new IllegalStateException("Unknown item type: " + info.itemType);
        }

        // insert true puts the view at child index 0, ahead of the others in drawing order; -1
        // appends it.
        cellLayout.addView(view, insert ? 0 : -1);
        view.setOnLongClickListener(longClickListener);
        // The span is 1x1 whatever the item's own span is.
        targetCell = findCellForView(x, y, 1, 1, view, cellLayout, targetCell);
        cellLayout.setViewPosition(view, targetCell);

        // The layout params are read after setViewPosition, so the saved cell is the one the
        // layout applied.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();
        AppStore appStore = Launcher.getAppStore();
        appStore.addItem(info);
        AppStore.placeItem(launcher, info, -10, currentScreen, lp.cellX, lp.cellY);
        invalidate();
    }

    /**
     * Cubic ease-in-out with no clamp. The first half rises as t³ and the second half mirrors it.
     * With d = 400, t = 100 is 6.25% of the way and t = 300 is 93.75%.
     */
    static float interpolateEaseInOut(float t, float b, float c, float d)
    {
        t /= d / 2;
        float value;
        if (t < 1) value = (c - b) / 2 * t * t * t + b;
        else
        {
            t -= 2;
            value = (c - b) / 2 * (t * (t * t) + 2) + b;
        }
        return value;
    }

    /**
     * Renumbers every screen after index by steps and saves the shifted screen of each desktop
     * item on it. addScreen calls it after inserting the new screen, and removeScreen before
     * removing the old one, so in both cases the loop covers exactly the screens whose position
     * changes.
     */
    private void shiftScreensAfter(int index, int steps)
    {
        for (int i = index + 1; i < getChildCount(); i++)
        {
            CellLayout screen = (CellLayout)getChildAt(i);
            screen.setScreen(screen.getScreen() + steps);

            int childCount = screen.getChildCount();
            for (int j = 0; j < childCount; j++)
            {
                View view = screen.getChildAt(j);
                DragInfo info = (DragInfo)view.getTag();
                // Only items whose container is the desktop are saved again. Items with other
                // containers or no tag are left alone.
                if (info != null && info.container == FavoritesContract.CONTAINER_DESKTOP)
                {
                    AppStore.updateItemCell(launcher, info, info.container, info.screen + steps, info.cellX, info.cellY);
                }
            }
        }
    }

    /**
     * Sets the wallpaper offset from the real scrollX. With 5 screens the step is 1/4, and scrollX
     * 2160 out of 4320 gives an offset of 0.5. A single screen centers the wallpaper instead.
     */
    private void updateWallpaperOffsets(int screenScroll)
    {
        IBinder token = getWindowToken();
        float max = screenScroll;
        float offset = Math.max(0.0f, Math.min(getScrollX() / max, 1.0f));
        int pages = getChildCount() == 1 ? 1 : getChildCount() - 1;
        float scrollWidth = 1f / pages;

        if (token != null)
        {
            if (getChildCount() != 1)
            {
                wallpaperManager.setWallpaperOffsetSteps(scrollWidth, 0.0f);
                wallpaperManager.setWallpaperOffsets(token, offset, 0.0f);
            }
            else
            {
                centerWallpaper();
            }
        }
    }

    /**
     * While a scroll is animating, drops go to the screen it is heading to. getChildAt returns
     * null for an out-of-range index such as -1, and the current screen is then used.
     */
    private CellLayout getCurrentDropLayout()
    {
        CellLayout nextLayout = (CellLayout)getChildAt(scroller.isFinished() ? currentScreen : nextScreen);
        return nextLayout == null ? (CellLayout)getChildAt(this.currentScreen) : nextLayout;
    }

    /**
     * Creates the interpolator before the scroller that shares it, starts on the default screen
     * and publishes that screen to Launcher. It also reads the touch slop, the maximum fling
     * velocity and the grid size.
     */
    private void initWorkspace()
    {
        interpolator = new OvershootInterpolator();
        scroller = new ScrollAnimator(getContext(), interpolator);
        currentScreen = defaultScreen;
        Launcher.setWorkspaceScreen(currentScreen);

        paint = new Paint();
        paint.setDither(false);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // The workspace registers itself as the only object the pinch controller works on; see
        // getDraggableObjectAtPoint.
        gestureDetector = new MultiTouchController(this, false);
        maxVelocity = configuration.getScaledMaximumFlingVelocity();

        cellCountX = LauncherPreferences.getDesktopRows(getContext());
        cellCountY = LauncherPreferences.getDesktopColumns(getContext());
    }

    /**
     * Recycles the snapshot and nulls it, so the next lookup builds a new one for whichever layout
     * it is given.
     */
    private void clearDropTargetCache()
    {
        if (dropTargetCache != null)
        {
            dropTargetCache.recycleCells();
            dropTargetCache = null;
        }
    }

    /**
     * Puts the wallpaper in the middle with a half step. Used whenever there is a single screen.
     */
    private void centerWallpaper()
    {
        IBinder token = getWindowToken();
        if (token != null)
        {
            wallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
            wallpaperManager.setWallpaperOffsets(token, 0.5f, 0.0f);
        }
    }

    /**
     * Returns the tracker to the system pool so the next gesture obtains a new one.
     */
    private void recycleVelocityTracker()
    {
        if (velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Describes a full-size translucent overlay window that cannot be focused or touched and keeps
     * the screen on.
     */
    private void createWindowParams()
    {
        this.windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // -1 is MATCH_PARENT for both dimensions.
        windowParams.height = -1;
        windowParams.width = -1;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        // getLeft and getTop are still 0 when this runs from the constructor, before any layout.
        windowParams.x = getLeft();
        windowParams.y = getTop();
    }

    /**
     * Every addView overload refuses children that are not CellLayout. The casts of getChildAt
     * results throughout this class depend on that.
     */
    @Override
    public void addView(View child)
    {
        if (!(child instanceof CellLayout))
        {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index)
    {
        if (!(child instanceof CellLayout))
        {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height)
    {
        if (!(child instanceof CellLayout))
        {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }

        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        if (!(child instanceof CellLayout))
        {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }

        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, LayoutParams params)
    {
        if (!(child instanceof CellLayout))
        {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, params);
    }

    /**
     * Compares tags by identity, not equals, and returns the first match while scanning screens in
     * order.
     */
    View findViewByTag(Object tag)
    {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            CellLayout cellLayout = (CellLayout)getChildAt(i);
            int cellCount = cellLayout.getChildCount();

            for (int j = 0; j < cellCount; j++)
            {
                View view = cellLayout.getChildAt(j);
                if (view.getTag() == tag)
                {
                    return view;
                }
            }
        }

		return null;
    }

    /**
     * Returning the workspace itself makes a pinch anywhere act on one object, whose scale
     * setPositionAndScale reads.
     */
    @Override
    public Object getDraggableObjectAtPoint(MultiTouchController.PointInfo point)
    {
        return this;
    }

    /**
     * A pending target is committed first, so the step is taken from where a running scroll was
     * heading. Moving from 2 to 3, a call here sets current to 3 and snaps to 2. The item actions
     * are hidden afterwards.
     */
    @Override
    public void scrollLeft()
    {
        clearDropTargetCache();
        if (nextScreen != INVALID_SCREEN)
        {
            currentScreen = nextScreen;
            nextScreen = INVALID_SCREEN;
        }
        if (nextScreen == INVALID_SCREEN && currentScreen > 0)
        {
            snapToScreen(currentScreen - 1);
        }
        if (launcher.isItemActionsVisible()) launcher.setItemActionsVisibility(View.GONE);
    }

    /**
     * A plain snap: no velocity and a reset interpolator, so one screen takes 100 * 2 + 100 = 300
     * ms.
     */
    void snapToScreen(int whichScreen)
    {
        scrollToScreen(whichScreen, 0, false);
    }

    /**
     * Enables child drawing caches for every screen in the range, clamped to the existing screens.
     * (currentScreen - 1, currentScreen + 1) with current 0 covers screens 0 and 1.
     */
    void setChildrenCacheRange(int fromScreen, int toScreen)
    {
        // Order the range so that toScreen holds the lower index
        if (fromScreen <= toScreen)
        {
            int temp = toScreen;
            toScreen = fromScreen;
            fromScreen = temp;
        }

        final int count = getChildCount();
        int first = Math.max(toScreen, 0);
        final int last = Math.min(fromScreen, count - 1);

        for (; first <= last; first++)
        {
            CellLayout layout = (CellLayout)getChildAt(first);
            layout.setChildrenDrawnWithCacheEnabled(true);
            layout.setChildrenDrawingCacheEnabled(true);
        }
    }

    /**
     * Deletes the saved record of each item on the screen, along with folder records and the ids
     * of widgets it holds. It shifts the later screens down by one before removing the view, and
     * moves currentScreen and defaultScreen to 0 when they fall past the end.
     */
    protected void removeScreen(int screenIndex)
    {
        CellLayout screen = (CellLayout)getChildAt(screenIndex);
        int childCount = screen.getChildCount();
        final AppStore appStore = Launcher.getAppStore();

        // Desktop items are taken out of the in-memory store first, widgets through removeWidget
        // and all others through removeItem.
        for (int j = 0; j < childCount; j++)
        {
            View view = screen.getChildAt(j);
            DragInfo info = (DragInfo)view.getTag();
            if (info != null && info.container == FavoritesContract.CONTAINER_DESKTOP)
            {
                if (info instanceof LauncherWidgetItem)
                {
                    appStore.removeWidget((LauncherWidgetItem)info);
                }
                else
                {
                    appStore.removeItem(info);
                }
            }
            // Folders also lose their saved folder row and their store entry. Widgets give their
            // id back to the widget host when one exists.
            if (info != null && info instanceof UserFolderInfo)
            {
                UserFolderInfo userFolderInfo = (UserFolderInfo)info;
                AppStore.deleteFolder(launcher, userFolderInfo);
                appStore.removeFolder(userFolderInfo);
            }
            else if (info != null && info instanceof LauncherWidgetItem)
            {
                LauncherWidgetItem launcherWidgetInfo = (LauncherWidgetItem)info;
                final LauncherWidgetHost appWidgetHost = launcher.getAppWidgetHost();

                if (appWidgetHost != null)
                {
                    appWidgetHost.deleteAppWidgetId(launcherWidgetInfo.appWidgetId);
                }
            }
            AppStore.deleteItem(launcher, info);
        }

        // Must run while the screen is still a child, so that the screens after screenIndex keep
        // their old indexes during renumbering.
        shiftScreensAfter(screenIndex, -1);
        removeView(getChildAt(screenIndex));
        // With 4 screens, current 3, and screen 1 removed, 3 screens remain and 3 <= 3 sends the
        // workspace to screen 0.
        if (getChildCount() <= currentScreen)
        {
            currentScreen = 0;
            setCurrentScreen(currentScreen);
        }
        if (getChildCount() <= defaultScreen)
        {
            LauncherPreferences.setDefaultScreen(launcher, 0);
            defaultScreen = 0;
        }

        // The indicator and the stored screen preference follow the new child count, which is
        // saved minus one as in addScreen.
        if (launcher.getDesktopIndicator() != null) launcher.getDesktopIndicator().setItems(getChildCount());
        LauncherPreferences.setDesktopScreens(launcher, getChildCount() - 1);
    }

    /**
     * Gives each screen the other's number, saves the new screen of their desktop items, and then
     * moves the from screen to index screenTo. For adjacent indexes this exchanges them: [A, B]
     * with from 0 and to 1 becomes [B, A].
     */
    protected void swapScreens(int screenFrom, int screenTo)
    {
        CellLayout fromScreen = (CellLayout)getChildAt(screenFrom);
        fromScreen.setScreen(screenTo);

        int childCount = fromScreen.getChildCount();
        for (int j = 0; j < childCount; j++)
        {
            View view = fromScreen.getChildAt(j);
            DragInfo info = (DragInfo)view.getTag();
            if (info != null && info.container == FavoritesContract.CONTAINER_DESKTOP)
            {
                AppStore.updateItemCell(launcher, info, info.container, screenTo, info.cellX, info.cellY);
            }
        }

        CellLayout toScreen = (CellLayout)getChildAt(screenTo);
        toScreen.setScreen(screenFrom);

        childCount = toScreen.getChildCount();
        for (int j = 0; j < childCount; j++)
        {
            View view = toScreen.getChildAt(j);
            DragInfo info = (DragInfo)view.getTag();
            if (info != null && info.container == FavoritesContract.CONTAINER_DESKTOP)
            {
                AppStore.updateItemCell(launcher, info, info.container, screenFrom, info.cellX, info.cellY);
            }
        }

        CellLayout cl = (CellLayout)getChildAt(screenFrom);
        LayoutParams lp = cl.getLayoutParams();
        // Detaching and reattaching moves the view within the child list without going through the
        // removeView and addView paths.
        detachViewFromParent(cl);
        attachViewToParent(cl, screenTo, lp);
        requestLayout();
    }

    @Override
    public void scrollRight()
    {
        clearDropTargetCache();
        if (nextScreen != INVALID_SCREEN)
        {
            currentScreen = nextScreen;
            nextScreen = INVALID_SCREEN;
        }
        // Same as scrollLeft, stepping one screen right.
        if (nextScreen == INVALID_SCREEN && currentScreen < getChildCount() - 1)
        {
            snapToScreen(currentScreen + 1);
        }
        if (launcher.isItemActionsVisible()) launcher.setItemActionsVisibility(View.GONE);
    }

    /**
     * Inflates a new screen with the launcher context, inserts it at insertAt, gives it the
     * long-click listener, updates the indicator and the stored count, and renumbers the screens
     * after it.
     */
    protected CellLayout addScreen(int insertAt)
    {
        Context context = launcher;
        LayoutInflater inflater = LayoutInflater.from(context);
        
        CellLayout screen = (CellLayout)inflater.inflate(R.layout.workspace_screen, this, false);
        this.addView(screen, insertAt);
        screen.setOnLongClickListener(longClickListener);

        if (launcher.getDesktopIndicator() != null) launcher.getDesktopIndicator().setItems(getChildCount());
        LauncherPreferences.setDesktopScreens(launcher, getChildCount() - 1);
        // Runs after the insert, so the screens from insertAt + 1 on are the older ones pushed
        // right.
        shiftScreensAfter(insertAt, 1);

        return screen;
    }

    /**
     * Advances one of three kinds of motion each frame. While the animation runs it moves the
     * page, the wallpaper and the indicator. When the animation has just ended it commits
     * nextScreen. During a finger drag it takes one smoothing step toward targetScrollX.
     */
    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            scrollToEnd();

            if (launcher.getDesktopIndicator() != null)
            {
                // Progress is the scroll over the total content width: 2160 / (3 * 1080) is about
                // 0.67.
                launcher.getDesktopIndicator().setScrollProgress((float)scroller.getCurrX() / (getChildCount() * getWidth()));
                if (launcher.isAllAppsOpen())
                {
                    launcher.getDesktopIndicator().show();
                }
            }
            postInvalidate();
        }
        else if (nextScreen != INVALID_SCREEN)
        {
            // The committed index is clamped in case screens were removed while the animation ran.
            currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            Launcher.setWorkspaceScreen(currentScreen);
            nextScreen = INVALID_SCREEN;

            // The caches enabled for the scroll are switched off once the page has settled.
            disableDrawingCache();
            if (launcher.getDesktopIndicator() != null)
            {
                launcher.getDesktopIndicator().setPage(currentScreen);
                if (launcher.isAllAppsOpen())
                {
                    launcher.getDesktopIndicator().show();
                }
            }
        }
        else if (touchState == TOUCH_STATE_SCROLLING)
        {
            // Smoothing step toward targetScrollX. SCROLL_TIME_CONSTANT is 0.016 / ln 0.75, about
            // -0.0556 s, so a 16 ms gap between frames gives fraction = 0.75, and the view moves three
            // quarters of the gap. super.scrollTo keeps targetScrollX, which this override would
            // reset to the new position.
            final float now = System.nanoTime() / NANOS_PER_SECOND;
            final float fraction = (float)Math.exp((now - lastFrameTime) / SCROLL_TIME_CONSTANT);
            final float dx = targetScrollX - getScrollX();
            super.scrollTo((int)(getScrollX() + dx * fraction), getScrollY());
            lastFrameTime = now;

            // Keeps requesting frames until the page is within 1 px of the target.
            if (dx > 1.0f || dx < -1.0f)
            {
                scrollToEnd();
                postInvalidate();
            }
        }
    }

    /**
     * Sets wallpaper offsets from the largest possible scroll: the right edge of the last screen
     * minus the view width, so 3240 - 1080 = 2160 for 3 screens of 1080 px. A single screen
     * centers the wallpaper.
     */
    void scrollToEnd()
    {
        if (getChildCount() != 1)
        {
            updateWallpaperOffsets(getChildAt(getChildCount() - 1).getRight() - (getRight() - getLeft()));
        }
        else
        {
            centerWallpaper();
        }
    }

    /**
     * Normally draws only what can be seen: the current screen when idle, the current and next
     * screen during a scroll to a neighbour, and every screen otherwise. While zooming it steps
     * the timed transition and draws every screen through drawChild's thumbnail path.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (!zooming)
        {
            // With the app drawer open no screen is drawn here; only the screen preview is
            // refreshed in edit mode.
            if (launcher.isAllAppsOpen())
            {
                if (Launcher.getAppStore().getAppAdapter().isEditMode() && launcher.hasScreenPreviewContent())
                {
                    launcher.refreshScreenPreview();
                }
            }
            else
            {
                final boolean fastDraw = touchState != TOUCH_STATE_SCROLLING && nextScreen == INVALID_SCREEN;
                if (fastDraw)
                {
                    drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
                }
                else
                {
                    final long drawingTime = getDrawingTime();
                    // Two screens are enough only when the target is a direct neighbour; longer
                    // jumps draw every screen.
                    if (nextScreen >= 0 && nextScreen < getChildCount() && Math.abs(currentScreen - nextScreen) == 1)
                    {
                        drawChild(canvas, getChildAt(currentScreen), drawingTime);
                        drawChild(canvas, getChildAt(nextScreen), drawingTime);
                    }
                    else
                    {
                        final int count = getChildCount();
                        for (int i = 0; i < count; i++)
                        {
                            drawChild(canvas, getChildAt(i), drawingTime);
                        }
                    }
                }
            }
        }
        else
        {
            long deltaTime = 0;

            // The first zoom frame only records the start time, so the transition counts from its
            // first drawn frame.
            if (zoomStartTime == 0)
            {
                zoomStartTime = SystemClock.uptimeMillis();
            }
            else
            {
                deltaTime = (SystemClock.uptimeMillis() - zoomStartTime);
            }

            // After 400 ms a zoom-in settles as zoomed out with zooming still true, so the
            // thumbnails keep drawing. A zoom-out returns to normal, turns off the caches and
            // unlocks touch.
            if (deltaTime >= zoomDuration)
            {
                fading = false;
                if (zoomState == STATE_ZOOMING_IN)
                {
                    zoomState = STATE_ZOOMED_OUT;
                }
                else if (zoomState == STATE_ZOOMING_OUT)
                {
                    zoomState = STATE_NORMAL;
                    zooming = false;
                    disableDrawingCache();
                    unlockTouch();
                    postInvalidate();
                }
            }
            else
            {
                postInvalidate();
            }

            final int count = getChildCount();
            for (int i = 0; i < count; i++)
            {
                drawChild(canvas, getChildAt(i), getDrawingTime());
            }
        }
    }

    /**
     * Returning false on a down while the app drawer is open turns down the whole gesture, so no
     * child or handler here sees its later events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (launcher.isAllAppsOpen())
            {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Directional focus moving past the edge of a screen snaps to the neighbouring screen and
     * consumes the move, when one exists.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction)
    {
        if (direction == View.FOCUS_LEFT)
        {
            if (getCurrentScreen() > 0)
            {
                snapToScreen(getCurrentScreen() - 1);
                return true;
            }
        }
        else if (direction == View.FOCUS_RIGHT)
        {
            if (getCurrentScreen() < getChildCount() - 1)
            {
                snapToScreen(getCurrentScreen() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * While zooming, either draws the screen directly or draws it as a thumbnail. A thumbnail's
     * left, top and right edges are eased between the full-size position and the rect from
     * getTargetRectForView, and a rounded backdrop whose alpha eases between 0 and 100 is drawn
     * behind it. Outside zoom it defers to the normal child drawing.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        final int save = canvas.save();
        if (zooming)
        {
            // Outside fading and the zoomed-out rest, the screen is drawn without any thumbnail
            // transform.
            if ((!fading) && zoomState != STATE_ZOOMED_OUT)
            {
                child.draw(canvas);
            }
            else
            {
                final long deltaTime = SystemClock.uptimeMillis() - zoomStartTime;

                Rect childRect = new Rect(0, 0, child.getWidth(), child.getHeight());
                RectF thumbRect = getTargetRectForView(child);

                float start = 0.0f;
                float end = 0.0f;
                float offsetX = 0.0f;
                float offsetY = 0.0f;
                float alpha = 255.0f;

                // Zooming in eases from the screen's own bounds to its thumbnail; zooming out
                // eases back; zoomed out uses the thumbnail rect as it is.
                if (zoomState == STATE_ZOOMING_IN)
                {
                    start = 0.0f;
                    end = 100.0f;
                    alpha = interpolateEaseOut(deltaTime, start, end, zoomDuration);
                    offsetX = interpolateEaseOut(deltaTime, child.getLeft(), thumbRect.left, zoomDuration);
                    offsetY = interpolateEaseOut(deltaTime, child.getTop(), thumbRect.top, zoomDuration);
                    end = interpolateEaseOut(deltaTime, child.getRight(), thumbRect.right, zoomDuration);
                }
                else if (zoomState == STATE_ZOOMING_OUT)
                {
                    start = 100.0f;
                    end = 0.0f;
                    alpha = interpolateEaseOut(deltaTime, start, end, zoomDuration);
                    offsetX = interpolateEaseOut(deltaTime, thumbRect.left, child.getLeft(), zoomDuration);
                    offsetY = interpolateEaseOut(deltaTime, thumbRect.top, child.getTop(), zoomDuration);
                    end = interpolateEaseOut(deltaTime, thumbRect.right, child.getRight(), zoomDuration);
                }
                else if (zoomState == STATE_ZOOMED_OUT)
                {
                    offsetX = thumbRect.left;
                    offsetY = thumbRect.top;
                    end = thumbRect.right;
                    alpha = 100.0f;
                }

                // One factor is taken from the width and used for both axes. A 1080 px screen
                // shown 540 px wide is drawn at 0.5.
                final float scaleX = (end - offsetX) / childRect.width();
                canvas.save();
                canvas.translate(offsetX, offsetY);
                canvas.scale(scaleX, scaleX);
                paint.setAlpha((int)alpha);
                // The backdrop is inset 5 px with 15 px corner radii, in the child's own unscaled
                // coordinates.
                RectF rect = new RectF(childRect.left + 5, childRect.top + 5, childRect.right - 5, childRect.bottom - 5);
                canvas.drawRoundRect(rect, 15.0f, 15.0f, paint);
                paint.setAlpha(255);
               
                child.draw(canvas);
				canvas.restore();
			}
		}
        else
        {
            // getChildAt returns null for an out-of-range index, which dispatchDraw can pass here.
            if (child != null)
            {
                super.drawChild(canvas, child, drawingTime);
            }
        }
        // Restoring to the first save also undoes the inner save in the thumbnail path.
        canvas.restoreToCount(save);
        return true;
    }

    /**
     * Called when a pinch picks the workspace. Long press is allowed only in the zoomed-out view.
     */
    @Override
    public void selectObject(Object obj, MultiTouchController.PointInfo point)
    {
        if (zoomState != STATE_ZOOMED_OUT)
            allowLongPress = false;
        else
            allowLongPress = true;
    }

    /**
     * Sets the drawing cache quality from drawingCacheQuality and turns on child caching for the
     * screens; quality 3 leaves everything as it is.
     */
    void enableDrawingCache()
    {
        if (drawingCacheQuality != 3)
        {
            final int count = getChildCount();
            for (int i = 0; i < count; i++)
            {
                if (i >= currentScreen - 1 || i <= currentScreen + 1)
                {
                    CellLayout layout = (CellLayout)getChildAt(i);
                    if (drawingCacheQuality == 1)
                    {
                        layout.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
                    }
                    else
                    {
                        layout.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
                    }

                    layout.setChildrenDrawnWithCacheEnabled(true);
                    layout.setChildrenDrawingCacheEnabled(true);
                }
            }
        }
    }

    /**
     * Turns off drawing children from their caches for every screen, unless the quality is 3. The
     * per-child drawing cache flag is left as it is.
     */
    void disableDrawingCache()
    {
        if (drawingCacheQuality != 3)
        {
            final int count = getChildCount();
            for (int i = 0; i < count; i++)
            {
                CellLayout layout = (CellLayout)getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(false);
            }
        }
    }

    /**
     * Opaque only with wallpaper taps off, the opaque flag set and a fully opaque background
     * drawable. While sendWallpaperTap is true, background is not read.
     */
    @Override
    public boolean isOpaque()
    {
        return !sendWallpaperTap && hasOpaqueBackground && background.getOpacity() == PixelFormat.OPAQUE;
    }

    /**
     * Removes every desktop shortcut whose intent is ACTION_MAIN with a component in packageName,
     * from the store, from saved data and from its screen. Matching entries inside folders are
     * deleted and taken out of the folder contents, and the open folder is refreshed when any
     * went.
     */
    void removePackageItems(String packageName)
    {
        final ArrayList<View> childrenToRemove = new ArrayList<>();
        final AppStore appStore = Launcher.getAppStore();
        int childCount = getChildCount();

        for (int screen = 0; screen < childCount; screen++)
        {
            CellLayout layout = (CellLayout)getChildAt(screen);
            int packageChildCount = layout.getChildCount();
            // The removal list is per screen, so views are removed from the layout that holds
            // them.
            childrenToRemove.clear();

            for (int item = 0; item < packageChildCount; item++)
            {
                View view = layout.getChildAt(item);
                Object tag = view.getTag();

                if (tag instanceof ShortcutInfo)
                {
                    ShortcutInfo appInfo = (ShortcutInfo)tag;
                    final Intent intent = appInfo.intent;
                    ComponentName componentName = intent.getComponent();

                    // Shortcuts without a component, or with another action, are kept even if they
                    // belong to the package.
                    if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null && packageName.equals(componentName.getPackageName()))
                    {
                        appStore.removeItem(appInfo);
                        AppStore.deleteItem(launcher, appInfo);
                        childrenToRemove.add(view);
                    }
                }
                else if (tag instanceof UserFolderInfo)
                {
                    final ArrayList contents = ((UserFolderInfo)tag).contents;
                    final ArrayList toRemove = new ArrayList<>(1);
                    final int contentsCount = contents.size();
                    boolean removedFromFolder = false;

                    for (int k = 0; k < contentsCount; k++)
                    {
                        final ShortcutInfo appInfo = (ShortcutInfo)contents.get(k);
                        final Intent intent = appInfo.intent;
                        ComponentName componentName = intent.getComponent();

                        if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null && packageName.equals(componentName.getPackageName()))
                        {
                            toRemove.add(appInfo);
                            AppStore.deleteItem(launcher, appInfo);
                            removedFromFolder = true;
                        }
                    }

                    // Matches are collected first and removed afterwards, so the index loop over
                    // contents is not disturbed.
                    contents.removeAll(toRemove);
                    if (removedFromFolder)
                    {
                        Folder folder = launcher.getOpenFolder();
                        if (folder != null)
                        {
                            folder.refresh();
                        }
                    }
                }
            }

            // Views are removed after the scan so the child indexes stay valid during it.
            // removeViewInLayout does not request a layout, so layout and redraw are requested
            // once per screen that changed.
            int removeCount = childrenToRemove.size();
            for (int k = 0; k < removeCount; k++)
            {
                layout.removeViewInLayout(childrenToRemove.get(k));
            }

            if (removeCount > 0)
            {
                layout.requestLayout();
                layout.invalidate();
            }
        }
    }

    /**
     * For each shortcut, and each shortcut inside a folder, that launches a component of
     * packageName, asks the store for the current icon. A different drawable replaces the old one,
     * scaled to icon size, and the item is marked dirty. Desktop views get the new icon as their
     * top compound drawable; changes inside a folder refresh the open folder.
     */
    void refreshPackageItems(String packageName)
    {
        int childCount = getChildCount();
        for (int screen = 0; screen < childCount; screen++)
        {
            CellLayout currentScreen = (CellLayout)getChildAt(screen);
            int packageChildCount = currentScreen.getChildCount();
            for (int item = 0; item < packageChildCount; item++)
            {
                View view = currentScreen.getChildAt(item);
                Object updatedTag = view.getTag();

                if (updatedTag instanceof ShortcutInfo)
                {
                    ShortcutInfo appInfo = (ShortcutInfo)updatedTag;
                    final Intent intent = appInfo.intent;
                    ComponentName componentName = intent.getComponent();

                    if ((appInfo.itemType == 0 || appInfo.itemType == 1) && Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null)
                    {
                        final String currentPackageName = componentName.getPackageName();

                        if (packageName.equals(currentPackageName))
                        {
                            Drawable packageDrawable = Launcher.getAppStore().getItemIcon(launcher.getPackageManager(), appInfo, launcher);
                            // A null result or the same drawable leaves the item untouched.
                            if (packageDrawable != null && packageDrawable != appInfo.icon)
                            {
                                // The old drawable is detached from its callback before it is
                                // replaced.
                                appInfo.icon.setCallback(null);
                                appInfo.icon = IconLoader.scaleDrawableToIconSize(packageDrawable, launcher);
                                appInfo.dirty = true;

                                // Desktop shortcut views are taken to be TextViews that show the
                                // icon above the label.
                                TextView textView = (TextView)view;
                                textView.setCompoundDrawablesWithIntrinsicBounds(null, appInfo.icon, null, null);
                            }
                        }
                    }
                }
                else if (updatedTag instanceof UserFolderInfo)
                {
                    UserFolderInfo userFolderInfo = (UserFolderInfo)updatedTag;
                    final ArrayList contents = userFolderInfo.contents;
                    final int contentsCount = contents.size();

                    for (int userFolderPackageCount = 0; userFolderPackageCount < contentsCount; userFolderPackageCount++)
                    {
                        final ShortcutInfo appInfo = (ShortcutInfo)contents.get(userFolderPackageCount);
                        final Intent intent = appInfo.intent;
                        ComponentName componentName = intent.getComponent();
 
                        if ((appInfo.itemType == 0 || appInfo.itemType == 1) && Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null)
                        {
                            final String currentPackageName = componentName.getPackageName();

                            if (packageName.equals(currentPackageName))
                            {
                                final Drawable folderPackageDrawable = Launcher.getAppStore().getItemIcon(launcher.getPackageManager(), appInfo, launcher);
                                boolean updateIcon = false;

                                if (folderPackageDrawable != null && folderPackageDrawable != appInfo.icon)
                                {
                                    appInfo.icon.setCallback(null);
                                    appInfo.icon = IconLoader.scaleDrawableToIconSize(folderPackageDrawable, launcher);
                                    appInfo.dirty = true;
                                    updateIcon = true;
                                }

                                if (updateIcon)
                                {
                                    Folder folder = launcher.getOpenFolder();
                                    if (folder != null)
                                    {
                                        folder.refresh();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the view of the folder with the same id on each screen, refreshes the folder's icon
     * and title (the title only while labels are shown), and swaps the view for
     * folderInfo.folderIcon at the stored cell and span.
     */
    void updateItem(UserFolderInfo folderInfo)
    {
        int childCount = getChildCount();
        for (int screen = 0; screen < childCount; screen++)
        {
            CellLayout layout = (CellLayout)getChildAt(screen);
            int itemCount = layout.getChildCount();

            for (int item = 0; item < itemCount; item++)
            {
                View view = layout.getChildAt(item);
                Object tag = view.getTag();

                if (tag instanceof UserFolderInfo && ((UserFolderInfo)tag).id == folderInfo.id)
                {
                    folderInfo.folderIcon.updateIcon(folderInfo);
                    if (!LauncherPreferences.isHideLabels(launcher))
                    {
                        folderInfo.folderIcon.setText(folderInfo.title);
                    }

                    FolderIcon folderIcon = folderInfo.folderIcon;
                    // break comes right after the removal, so the loop stops before it could read
                    // past the shortened child list.
                    layout.removeView(view);
                    addViewAtCell(folderIcon, folderInfo.screen, folderInfo.cellX, folderInfo.cellY, folderInfo.spanX, folderInfo.spanY, false);
                    break;
                }
            }
        }
    }

    /**
     * Finds each shortcut view with the same id, copies the new data into its existing info
     * object, and builds a new view from that object.
     */
    void updateItem(ShortcutInfo info)
    {
        int childCount = getChildCount();
        for (int screen = 0; screen < childCount; screen++)
        {
            CellLayout layout = (CellLayout)getChildAt(screen);
            int itemCount = layout.getChildCount();

            for (int item = 0; item < itemCount; item++)
            {
                View view = layout.getChildAt(item);
                Object tag = view.getTag();

                if (tag instanceof ShortcutInfo)
                {
                    ShortcutInfo appInfo = (ShortcutInfo)tag;
                    if (appInfo.id == info.id)
                    {
                        appInfo.copyFrom(info);
                        View shortcut = launcher.createItemView(R.layout.handle, layout, appInfo);
                        // As for folders, the view is rebuilt and re-added at the stored cell,
                        // and the loop stops after the removal.
                        layout.removeView(view);
                        addViewAtCell(shortcut, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
                        break;
                    }
                }
            }
        }
    }

    void addShortcutAt(ShortcutInfo info, CellInfo cellInfo, boolean insert)
    {
        // cellInfo.screen is the screen index. The cell is turned into pixels because addItemToLayout
        // looks up the nearest vacant cell by position.
        final CellLayout layout = (CellLayout)getChildAt(cellInfo.screen);
        final int[] result = new int[2];

        // cellToPoint turns the stored cell into a pixel point, which addItemToLayout uses to look
        // up the nearest vacant cell.
        layout.cellToPoint(cellInfo.cellX, cellInfo.cellY, result);
        addItemToLayout(result[0], result[1], info, layout, insert);
    }

    /**
     * Appends the view at the given cell on the current screen.
     */
    void addToCurrentScreen(View view, int xPos, int yPos, int spanX, int spanY)
    {
        addViewAtCell(view, currentScreen, xPos, yPos, spanX, spanY, false);
    }

    /**
     * Appends the view at the given cell on the given screen.
     */
    void addViewInScreen(View view, int screen, int xPos, int yPos, int spanX, int spanY)
    {
        addViewAtCell(view, screen, xPos, yPos, spanX, spanY, false);
    }

    /**
     * Places a view at an explicit cell. Calls with an out-of-range screen, x at or past
     * cellCountY, or y at or past cellCountX are dropped without effect; with 4 columns, xPos 4 is
     * ignored. Existing layout params are reused and overwritten.
     */
    void addViewAtCell(View view, int screen, int xPos, int yPos, int spanX, int spanY, boolean insert)
    {
        if (screen < 0 || screen >= getChildCount() || xPos >= cellCountY || yPos >= cellCountX)
            return;

        // The vacancy snapshot is stale once a view is added, so it is dropped first.
        clearDropTargetCache();
        CellLayout layout = (CellLayout)getChildAt(screen);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();

        if (lp == null)
        {
            lp = new CellLayout.LayoutParams(xPos, yPos, spanX, spanY);
        }
        else
        {
            lp.cellX = xPos;
            lp.cellY = yPos;
            lp.spanX = spanX;
            lp.spanY = spanY;
        }

        // Folder views do not go into the cell layout. They are added full size and centered to
        // the launcher's delete-zone frame, which is made visible.
        if (!(view instanceof Folder))
        {
            view.setOnLongClickListener(longClickListener);
            layout.addView(view, insert ? 0 : -1, lp);
        }
        else
        {
            FrameLayout parent = launcher.getDeleteZoneView();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            flp.gravity = Gravity.CENTER;

            parent.setLayoutParams(flp);
            parent.addView(view, insert ? 0 : -1, flp);
            parent.setVisibility(View.VISIBLE);
        }
        // The default screen's layout gets setDrawableView(true) whenever something is placed on
        // it.
        if (layout.equals(getChildAt(defaultScreen)))
        {
            layout.setDrawableView(true);
        }
    }

    /**
     * Like addToCurrentScreen, but the caller chooses between inserting first and appending.
     */
    void addInCurrentScreen(View view, int xPos, int yPos, int spanX, int spanY, boolean insert)
    {
        addViewAtCell(view, currentScreen, xPos, yPos, spanX, spanY, insert);
    }

    /**
     * Position and span come from the item's own stored screen and cell.
     */
    void addSpecialItemView(View view, SpecialItemInfo appWidgetInfo, boolean insert)
    {
        addViewAtCell(view, appWidgetInfo.screen, appWidgetInfo.cellX, appWidgetInfo.cellY, appWidgetInfo.spanX, appWidgetInfo.spanY, insert);
    }

    /**
     * Looks for the view of the item being dragged on the given screen. Once the pointer leaves
     * that view's bounds grown by 25%, the item actions panel is hidden.
     */
    void clearOverlappingItems(int x, int y, int screen, DragInfo dragInfo)
    {
        CellLayout target = (CellLayout)getChildAt(screen);
        int cellCount = target.getChildCount();

        for (int item = 0; item < cellCount; item++)
        {
            View currentView = target.getChildAt(item);
            Rect bounds = new Rect();
            currentView.getGlobalVisibleRect(bounds);

            // A view that is not visible leaves the rect at zero and is skipped.
            if (bounds.right != 0 && bounds.bottom != 0)
            {
                if (currentView != null && currentView.getTag() instanceof DragInfo && ((DragInfo)currentView.getTag()).id == dragInfo.id)
                {
                    if (isPointNearRect(bounds, x, y))
                    {
                        launcher.setItemActionsVisibility(View.GONE);
                    }
                }
            }
        }
    }

    boolean isPointNearRect(Rect container, int x, int y)
    {
        // For a rect from x 100 to 200 the margin is 25, so the point counts as inside while 75 <
        // x < 225, and x = 230 returns true.
        float offsetX = (container.right - container.left) * OVERLAP_MARGIN;
        float offsetY = (container.bottom - container.top) * OVERLAP_MARGIN;

        // True once the point has left the rect grown by the margin
        if (container.left - offsetX < x && x < container.right + offsetX && container.top - offsetY < y && y < container.bottom + offsetY)
            return false;

        return true;
    }

    /**
     * Like addItemToLayout, but the item goes to the nearest vacant cell from a freshly built
     * snapshot and is saved with the given screen. When no cell is free, a toast is shown and
     * nothing is added.
     */
    void addItemToScreen(int x, int y, Object data, CellLayout cellLayout, int screen, boolean insert)
    {
        DragInfo info = (DragInfo)data;
        View view;

        switch (info.itemType)
        {
            case 0:
            case 1:
                {
                    if (info.container == -1)
                    {
                        info = new ShortcutInfo((ShortcutInfo)info);
                    }

                    view = launcher.createItemView(R.layout.handle, cellLayout, (ShortcutInfo)info);

                }
                break;
            case 2:
                view = FolderIcon.fromXml(R.layout.folder_icon, launcher, (ViewGroup)getChildAt(currentScreen), (UserFolderInfo)info);
				break;
            default:
                throw new IllegalStateException("Unknown item type: " + info.itemType);
        }

        // findCellForDrop always rebuilds the snapshot, so cells taken since the last lookup are
        // counted.
        targetCell = findCellForDrop(x, y, view, cellLayout, targetCell);

        if (targetCell == null)
        {
            // On failure the view built above is not added and the item is not saved.
            Toast.makeText(launcher, R.string.long_press_not_available, Toast.LENGTH_SHORT).show();
        }
        else
        {
            cellLayout.addView(view, insert ? 0 : -1);
            view.setOnLongClickListener(longClickListener);

            cellLayout.setViewPosition(view, targetCell);

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();
            final AppStore appStore = Launcher.getAppStore();
            appStore.addItem(info);
            AppStore.placeItem(launcher, info, -10, screen, lp.cellX, lp.cellY);
            // The snapshot no longer matches the layout after the add, so it is released.
            clearDropTargetCache();
        }
    }

    /**
     * Places an item at cell x,y exactly, with no vacancy check, and saves it under container -10
     * on currentScreen.
     */
    void addItemAtCell(int x, int y, Object data, CellLayout layout, boolean insert)
    {
        DragInfo info = (DragInfo)data;
        // The -1 is written into the caller's object. Type 0 items are then always replaced by a
        // new ShortcutInfo, while the caller's object keeps the -1.
        info.container = -1;

        View view;
        switch (info.itemType)
        {
            case 0:
                // container was set to -1 just above, so a type 0 item is always replaced by a new
                // ShortcutInfo. Case 0 then falls through and builds the view as case 1 does.
                if (info.container == -1)
                {
                    info = new ShortcutInfo((ShortcutInfo)info);
                }
            case 1:
                {
                    view = launcher.createItemView(R.layout.handle, layout, (ShortcutInfo)info);
                }
                break;
            case 2:
                view = FolderIcon.fromXml(R.layout.folder_icon, launcher, (ViewGroup)getChildAt(currentScreen), (UserFolderInfo)info);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " + info.itemType);
        }

        layout.addView(view, insert ? 0 : -1);
        view.setOnLongClickListener(longClickListener);

        // A new array replaces targetCell, so the array reused by the lookups is dropped here.
        targetCell = new int[2];
        targetCell[0] = x;
        targetCell[1] = y;

        layout.setViewPosition(view, targetCell);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams)view.getLayoutParams();

        final AppStore appStore = Launcher.getAppStore();
        appStore.addItem(info);
        AppStore.placeItem(launcher, info, -10, currentScreen, lp.cellX, lp.cellY);
    }

    /**
     * Accepts a drag when the drop layout has room at dragLocation for the span of this
     * workspace's own drag, or for 1x1 when the drag came from elsewhere. The snapshot leaves out
     * the dragged cell view so that its own cell counts as free.
     */
    @Override
    public boolean onDragAccept(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
    {
        CellLayout layout = getCurrentDropLayout();
        CellInfo cellInfo = this.dragInfo;
        int spanX = cellInfo == null ? 1 : cellInfo.spanX;
        int spanY = cellInfo == null ? 1 : cellInfo.spanY;

        if (dropTargetCache == null)
        {
            dropTargetCache = layout.findVacantCells(null, (cellInfo == null) ? null : cellInfo.cellView);
        }

        return dropTargetCache.findVacantCellAt(dragLocation, spanX, spanY, false);
    }

    /**
     * Turns the pinch scale into whole 1.25x steps. Java rounds -0.5 up to 0, so only scales below
     * about 0.894 count: 0.85 gives round(-0.73) = -1, while 0.9 gives round(-0.47) = 0. A
     * pinch-in in the normal state calls launcher.onScreenChanged and reports the gesture as
     * taken.
     */
    @Override
    public boolean setPositionAndScale(Object obj, MultiTouchController.PositionAndScale position,
            MultiTouchController.PointInfo point)
    {
        boolean taken = false;

        float scaleFactor = position.getScale();
        final int zoomSteps = (int)Math.round(Math.log(scaleFactor) * ZOOM_LOG_INVERSE);

        if (zoomSteps < 0 && zoomState == STATE_NORMAL)
        {
            launcher.onScreenChanged(launcher.getDockBarPager(), 0, getChildCount());
            invalidate();
            taken = true;
        }

        return taken;
    }

    /**
     * Each gesture starts from the origin at scale 1.0 with angle and separate x and y scaling
     * off. The scale later passed to setPositionAndScale is therefore the pinch ratio since the
     * gesture began.
     */
    @Override
    public void getPositionAndScale(Object obj, MultiTouchController.PositionAndScale position)
    {
        position.set(0.0f, 0.0f, true, 1.0f, false, 0.0f, 0.0f, false, 0.0f);
    }

    /**
     * Always rebuilds the snapshot for this layout and returns the vacant cell nearest to x,y,
     * written into recycle.
     */
    public int[] findCellForDrop(int x, int y, View view, CellLayout layout, int[] recycle)
    {
        clearDropTargetCache();

        if (dropTargetCache == null)
        {
            dropTargetCache = layout.findVacantCells(null, view);
        }

        return layout.findNearestCell(x, y, dropTargetCache, recycle);
    }

    /**
     * First looks for a child of the drop layout whose screen bounds contain x,y and whose id
     * differs from the dragged item, and returns its cell. Otherwise falls back to the offset
     * probes of findDropTargetInLayout.
     */
    public int[] findDropPosition(int x, int y, DragInfo dragInfo)
    {
        final CellLayout layout = getCurrentDropLayout();
        for (int p = 0; p < layout.getChildCount(); p++)
        {
            Rect bounds = new Rect();
            View currentView = layout.getChildAt(p);
            currentView.getGlobalVisibleRect(bounds);

            if (bounds.left <= x && bounds.right >= x && bounds.top <= y && bounds.bottom >= y)
            {
                final DragInfo target = (DragInfo)currentView.getTag();

                if (target != null)
                {
                    if (target.id != dragInfo.id)
                    {
                        int[] currentItem = new int[2];
                        currentItem[0] = target.cellX;
                        currentItem[1] = target.cellY;
                        return currentItem;
                    }
                }
            }
        }

        return findDropTargetInLayout(x, y, layout, dragInfo);
    }

    /**
     * With the app drawer open nothing is offered. An open folder offers only its own views.
     * Otherwise the current screen is offered, plus the neighbour in the direction of travel so
     * that focus can move across screens.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode)
    {
        if (launcher.isAllAppsOpen()) return;

        Folder folder = launcher.getOpenFolder();
        if (folder == null)
        {
            getChildAt(currentScreen).addFocusables(views, direction);
            if (direction == View.FOCUS_LEFT)
            {
                if (currentScreen > 0)
                {
                    getChildAt(currentScreen - 1).addFocusables(views, direction);
                }
            }
            else if (direction == View.FOCUS_RIGHT)
            {
                if (currentScreen < getChildCount() - 1)
                {
                    getChildAt(currentScreen + 1).addFocusables(views, direction);
                }
            }
        }
        else
        {
            folder.addFocusables(views, direction);
        }
    }

    /**
     * Only children that span the whole grid are checked, using spanX against cellCountY and spanY
     * against cellCountX. Matching compares the folder's info with id by identity.
     */
    Folder findFolderById(Object id)
    {
        int screenCount = getChildCount();
        for (int s = 0; s < screenCount; s++)
        {
            CellLayout screen = (CellLayout)getChildAt(s);
            int itemCount = screen.getChildCount();

            for (int i = 0; i < itemCount; i++)
            {
                View item = screen.getChildAt(i);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams)item.getLayoutParams();
                if (lp.spanX == cellCountY && lp.spanY == cellCountX)
                {
                    if (item instanceof Folder)
                    {
                        Folder folder = (Folder)item;
                        if (folder.getInfo() == id)
                        {
                            return folder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no screen at currentScreen.
     */
    CellInfo findVacantCell(boolean[] occupied)
    {
        CellLayout layout = (CellLayout)getChildAt(currentScreen);
        return layout != null ? layout.findVacantCells(occupied, null) : null;
    }

    /**
     * Only views in touch mode, or Search views, can be dragged. The origin screen is kept in
     * dragInfo.screen so the drop can take the view from there.
     */
    void startDrag(CellInfo cell)
    {
        View view = cell.cellView;

        // Views not in touch mode are dragged only when they are Search views; any other view
        // returns without a drag.
        if (!(view.isInTouchMode() || view instanceof Search))
            return;

        Rect rect = new Rect();
        // The drag layer is moved to the center of the part of the view that can be seen.
        if (view.getGlobalVisibleRect(rect))
        {
            launcher.moveDragLayer((float)(rect.left + view.getWidth() / 2), (float)(rect.top + view.getHeight() / 2));
        }

        this.dragInfo = cell;
        dragInfo.screen = currentScreen;

        CellLayout layout = (CellLayout)getChildAt(currentScreen);
        DragInfo info = (DragInfo)view.getTag();
        launcher.beginItemDrag(info, view);

        // The layout is told which view is being dragged before the controller starts.
        layout.setDraggedView(view);
        // This workspace is passed as the drag source, the value onDrop compares with this.
        dragController.startDrag(view, this, view.getTag(), DragListener.MODE_NONE);
        invalidate();
    }

    /**
     * Handles a drop in three ways. An item from a folder is placed at the nearest free cell. A
     * dock icon dropped on a shortcut is merged with it into a new folder, and otherwise placed.
     * An item dragged within the workspace either merges with the shortcut it lands on, is refused
     * when a widget would cover a taken cell, or is moved to the nearest free cell on the target
     * screen.
     */
    @Override
    public void onDrop(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
    {
        CellLayout target = getCurrentDropLayout();
        // Drops are ignored while the app drawer is open.
        if (launcher.isAllAppsOpen())
        {
            return;
        }
        
        if (source != this)
        {
            // The shortcut leaves the folder's data, the folder icon and view are redrawn, and the
            // item is then placed like a new item.
            if (source instanceof Folder)
            {
                ((Folder)source).getInfo().removeItem((ShortcutInfo)dragInfo);
                ((Folder)source).getInfo().folderIcon.updateIcon(((Folder)source).getInfo());
                ((Folder)source).invalidate();
                addItemAt(x - xOffset, y - yOffset, dragInfo, target);
            }
            else if (source instanceof DockBarIcon)
            {
                final CellLayout layout = (CellLayout)getChildAt(currentScreen);
                // The drop cell is always looked up on the current screen for dock items.
                final int[] cell = layout.findCellForPoint(x - xOffset, y - yOffset, 1, 1);
                ShortcutInfo destItem = null;

                View child = null;
                if (dragInfo instanceof ShortcutInfo)
                {
                    child = layout.getViewAtCell(cell[0], cell[1], (ShortcutInfo)dragInfo);
                    if (child != null)
                    {
                        destItem = (ShortcutInfo)child.getTag();
                    }
                }

                // A shortcut under the drop point turns the drop into a folder: the dock icon is
                // unbound, the shortcut's view is removed, and both items go into a new folder at
                // that cell.
                if (destItem != null)
                {
                    final CellInfo cellInfo = layout.getCellInfo();
                    cellInfo.cellX = cell[0];
                    cellInfo.cellY = cell[1];

                    ((DockBarIcon)source).bindInfo(null);

                    CellLayout destLayout = (CellLayout)getChildAt(destItem.screen);
                    destLayout.removeView(child);

                    createUserFolder(cellInfo, destItem, (ShortcutInfo)dragInfo);
                    invalidate();
                }
                else
                {
                    addItemAt(x - xOffset, y - yOffset, dragInfo, target);
                }
                
                invalidate();
                launcher.setItemActionsVisibility(View.GONE);
			}
		}
        else if (this.dragInfo != null)
        {
            View cellView = this.dragInfo.cellView;
            // Same screen choice as getCurrentDropLayout: the pending target while the scroll
            // animation runs.
            final int targetScreen = scroller.isFinished() ? currentScreen : nextScreen;
            final CellLayout layout = (CellLayout)getChildAt(targetScreen);
            final int[] cell = layout.findCellForPoint(x - xOffset, y - yOffset, 1, 1);
            ShortcutInfo destItem = null;

            View child = null;
            // Merging is tried only when the dragged view holds a shortcut.
            if (cellView.getTag() instanceof ShortcutInfo)
            {
                child = layout.getViewAtCell(cell[0], cell[1], (ShortcutInfo)cellView.getTag());
                if (child != null)
                {
                    destItem = (ShortcutInfo)child.getTag();
                }
            }

            if (destItem != null)
            {
                final CellInfo cellInfo = layout.getCellInfo();
                cellInfo.cellX = cell[0];
                cellInfo.cellY = cell[1];

                // Both views are taken off their screens before the folder is created in the cell.
                CellLayout originLayout = (CellLayout)getChildAt(this.dragInfo.screen);
                originLayout.removeView(cellView);

                CellLayout destLayout = (CellLayout)getChildAt(destItem.screen);
                destLayout.removeView(child);

                createUserFolder(cellInfo, destItem, (ShortcutInfo)dragInfo);

                launcher.setItemActionsVisibility(View.GONE);
                invalidate();
            }
            else
            {
                // Widgets and special items dropped over another item are checked against a 5x5
                // occupancy grid built from the drop layout's children.
                if (dragInfo instanceof SpecialItemInfo || dragInfo instanceof LauncherWidgetItem)
                {
                    final int[] item = findDropPosition(x, y, (DragInfo)dragInfo);
                    if (item != null)
                    {
                        // Mark every cell of the 5x5 grid that is covered by an item
                        final boolean[][] occupied = new boolean[5][5];

                        // Entries start true and become false for every cell an item covers, so
                        // true means free.
                        for (int i = 0; i < 5; i++) {
                            for (int j = 0; j < 5; j++) {
                                occupied[i][j] = true;
                            }
                        }

                        int count = layout.getChildCount();

                        for (int i = 0; i < count; i++)
                        {
                            final View v = layout.getChildAt(i);
                            DragInfo info = null;

                            if (v.getTag() instanceof ShortcutInfo)
                            {
                                info = (ShortcutInfo)v.getTag();
                            }
                            else if (v.getTag() instanceof UserFolderInfo)
                            {
                                info = (UserFolderInfo)v.getTag();
                            }
                            else if (v.getTag() instanceof SpecialItemInfo)
                            {
                                info = (SpecialItemInfo)v.getTag();
                            }
                            else if (v.getTag() instanceof LauncherWidgetItem)
                            {
                                info = (LauncherWidgetItem)v.getTag();
                            }

                            // The grid is indexed [cellX][cellY], walking each item's full span.
                            for (int j = info.cellX; j < info.cellX + info.spanX; j++)
                            {
                                for (int k = info.cellY; k < info.cellY + info.spanY; k++)
                                {
                                    occupied[j][k] = false;
                                }
                            }
                        }

                        // When the cell under the drop is covered, the move is dropped: the view
                        // stays where it was, nothing is saved, and the workspace jumps to the
                        // target screen.
                        if (!occupied[item[0]][item[1]])
                        {
                            launcher.setItemActionsVisibility(View.GONE);
                            invalidate();
                            setCurrentScreen(targetScreen);
                            return;
                        }
                    }
                }

                // A move to another screen takes the view off its origin screen and appends it to
                // the target before the cell lookup.
                boolean changedScreen = false;
                // A drag that ends on another screen moves the view from its origin screen, kept
                // in dragInfo.screen, to the target.
                if (targetScreen != this.dragInfo.screen)
                {
                    CellLayout originalScreen = (CellLayout)getChildAt(this.dragInfo.screen);
                    originalScreen.removeView(cellView);
                    target.addView(cellView);
                    changedScreen = true;
                }

                // The nearest free cell is found for the item's own span. The snapshot leaves out
                // cellView, so the cell it came from counts as free.
                targetCell = findCellForView(x - xOffset, y - yOffset, this.dragInfo.spanX, this.dragInfo.spanY, cellView, target, targetCell);
                target.setViewPosition(cellView, targetCell);

                // Only a real change is saved: moving from 1,2 to 1,2 on the same screen writes
                // nothing.
                boolean changedCell = targetCell[0] != this.dragInfo.cellX || targetCell[1] != this.dragInfo.cellY || changedScreen;
                DragInfo info = (DragInfo)cellView.getTag();

                if (changedCell)
                {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams)cellView.getLayoutParams();
                    // The item is stored under container -10 on the target screen at the cell the
                    // layout applied.
                    AppStore.updateItemCell(launcher, info, -10, targetScreen, lp.cellX, lp.cellY);
                    launcher.setItemActionsVisibility(View.GONE);
                }
                invalidate();
            }
        }
    }

    /**
     * Cached vacancies belong to whatever layout was checked before, so they are dropped when a
     * drag enters. Drags coming from elsewhere also hide the item actions.
     */
    @Override
    public void onDragEnter(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
    {
        clearDropTargetCache();
        if (source != this)
        {
            if (launcher.isItemActionsVisible())
            {
                launcher.setItemActionsVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDragOver(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
    {
        // The overlap check runs only while the item actions are shown, since its only effect is
        // to hide them.
        if (launcher.isItemActionsVisible())
        {
            clearOverlappingItems(x, y, currentScreen, (DragInfo)dragInfo);
        }
    }

    /**
     * When the drop succeeded, the dragged view and its drawer entry are removed from the origin
     * screen; otherwise the view is restored there. dragInfo is cleared in both cases.
     */
    @Override
    public void onDropCompleted(View target, boolean success)
    {
        clearDropTargetCache();
        if (success)
        {
            // A drop back onto the workspace is handled in onDrop; only drops on other targets
            // remove the view here.
            if (target != this && dragInfo != null)
            {
                CellLayout cellLayout = (CellLayout)getChildAt(dragInfo.screen);
                cellLayout.removeView(dragInfo.cellView);

                Object tag = dragInfo.cellView.getTag();
                AppStore appStore = Launcher.getAppStore();
                appStore.removeItem((DragInfo)tag);
            }
        }
        else
        {
            // A failed drop puts the view back on the screen it came from.
            if (dragInfo != null)
            {
                CellLayout cellLayout = (CellLayout)getChildAt(dragInfo.screen);
                cellLayout.restoreView(dragInfo.cellView);
            }
        }
        // The drawer's screen preview is refreshed after every completed drop while the drawer is
        // open.
        if (launcher.isAllAppsOpen())
        {
            launcher.refreshScreenPreview();
        }
        dragInfo = null;
    }

    /**
     * Leaving the workspace makes any cached vacancies stale.
     */
    @Override
    public void onDragExit(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
    {
        clearDropTargetCache();
    }

    /**
     * Returns the index of the screen that is the view's direct parent, or -1 for a null view or
     * one that is not on a screen.
     */
    int indexOfScreen(View view)
    {
        if (view != null)
        {
            ViewParent parent = view.getParent();
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                if (parent == getChildAt(i))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Focus goes to the default screen right away, while the snap animation is still running.
     */
    void moveToDefaultScreen()
    {
        snapToScreen(defaultScreen);
        getChildAt(defaultScreen).requestFocus();
    }

    /**
     * Shows progress on each desktop shortcut that launches a component of packageName. The view
     * is treated as a BubbleTextView counter, redrawn, and the badge is also written to the store.
     */
    void setPackageProgress(String packageName, int progress, int progressMax)
    {
        int childCount = getChildCount();

        for (int screen = 0; screen < childCount; screen++)
        {
            CellLayout currentScreen = (CellLayout)getChildAt(screen);
            int packageChildCount = currentScreen.getChildCount();

            for (int item = 0; item < packageChildCount; item++)
            {
                final View view = currentScreen.getChildAt(item);
                Object updatedTag = view.getTag();

                if (updatedTag instanceof ShortcutInfo)
                {
                    ShortcutInfo appInfo = (ShortcutInfo)updatedTag;
                    final Intent intent = appInfo.intent;
                    final ComponentName component = intent.getComponent();

                    if ((appInfo.itemType == 0 || appInfo.itemType == 1) && Intent.ACTION_MAIN.equals(intent.getAction()) && component != null)
                    {
                        final String currentPackageName = component.getPackageName();
                        if (packageName.equals(currentPackageName))
                        {
                            ((BubbleTextView)view).setCounter(progress, progressMax);
                            view.invalidate();
                            Launcher.getAppStore().updateItemBadge(appInfo, progress, progressMax);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a timed zoom in or out. It stops any running scroll, turns on drawing caches, and
     * works out zoomScale so that the largest thumbnail row and the number of rows both fit. The
     * transition itself runs from dispatchDraw.
     */
    void setZoomMode(boolean in)
    {
        scroller.abortAnimation();
        enableDrawingCache();

        int screenIndex = getChildCount() - 1;
        int rows = spanLayouts[screenIndex].length;
        int cols = 0;

        for (int i = 0; i < spanLayouts[screenIndex].length; i++)
        {
            if (spanLayouts[screenIndex][i] > cols) cols = spanLayouts[screenIndex][i];
        }

        // Each thumbnail gets a cell of the view divided by the row count and by the widest row.
        // With 5 screens ({2,1,2}) at 1080x1920 these are 640 px tall and 540 px wide.
        int pieceHeight = getMeasuredHeight() / rows;
        int pieceWidth = getMeasuredWidth() / cols;
        float widthScale = (float)pieceWidth / getWidth();
        float heightScale = (float)pieceHeight / getHeight();
        // The smaller of the two ratios is kept. In that example the widths give 0.5 and the
        // heights 0.333, so zoomScale becomes 0.333.
        zoomScale = heightScale;

        if (!(widthScale > heightScale))
        {
            zoomScale = widthScale;
        }

        // A single screen gives a ratio of 1, and 0.8 is used then so the thumbnail stays smaller
        // than the view.
        if (zoomScale >= 1.0f)
        {
            zoomScale = 0.8f;
        }

        // Both directions reset zoomStartTime to 0 so that the next frame starts the 400 ms clock.
        if (in)
        {
            zooming = true;
            fading = true;
            zoomState = STATE_ZOOMING_IN;
            zoomStartTime = 0;
        }
        else
        {
            zooming = true;
            fading = true;
            zoomState = STATE_ZOOMING_OUT;
            zoomStartTime = 0;
        }
    }

    boolean isOnDefaultScreen()
    {
        return currentScreen == defaultScreen;
    }

    /**
     * True also while resting zoomed out, since only a finished zoom-out clears zooming.
     */
    boolean isZoomed()
    {
        return zooming;
    }

    /**
     * The drawer now covers the screens, so a running scroll is ended on the screen it was
     * heading to and cached vacancies are dropped.
     */
    void enterDrawerMode()
    {
        clearDropTargetCache();
        touchState = TOUCH_STATE_REST;
        final int screen = nextScreen != INVALID_SCREEN ? nextScreen : currentScreen;
        nextScreen = INVALID_SCREEN;
        setCurrentScreen(screen);
    }

    /**
     * The drawer has finished closing: the current screen is scrolled into place and the screens
     * are laid out and drawn again.
     */
    void resetScreens()
    {
        setCurrentScreen(currentScreen);
        requestLayout();
    }

    void setAllowLongPress(boolean allowLongPress)
    {
        this.allowLongPress = allowLongPress;
    }

    boolean getAllowLongPress()
    {
        return allowLongPress;
    }

    /**
     * Jumps to a screen without animation. It stops any running scroll, clamps the index (7 with 5
     * screens gives 4), updates the indicator, scrolls there and sets the wallpaper.
     */
    void setCurrentScreen(int currentScreen)
    {
        if (!scroller.isFinished())
            scroller.abortAnimation();

        clearDropTargetCache();
        this.currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        if (launcher.getDesktopIndicator() != null)
        {
            launcher.getDesktopIndicator().setPage(this.currentScreen);
            if (launcher.isAllAppsOpen())
            {
                launcher.getDesktopIndicator().show();
            }
        }
        // Before layout getWidth is 0, so the scroll stays at 0. The first onMeasure then moves to
        // currentScreen.
        scrollTo(this.currentScreen * getWidth(), 0);
        scrollToEnd();
        invalidate();
    }

    int getCurrentScreen()
    {
        return currentScreen;
    }

    int getCellCountX()
    {
        return cellCountX;
    }

    int getCellCountY()
    {
        return cellCountY;
    }

    /**
     * Exposes the launcher as a plain Activity.
     */
    public Activity getLauncherActivity()
    {
        return launcher;
    }

    /**
     * Only the field changes; nothing is clamped or stored here.
     */
    void setDefaultScreen(int screen)
    {
        this.defaultScreen = screen;
    }

    /**
     * Touch, drawing, drop and scroll code read launcher without a null check, so this must be
     * called before the view gets events or is drawn.
     */
    void setLauncher(Launcher launcher)
    {
        this.launcher = launcher;
        if (launcher.getDesktopIndicator() != null) launcher.getDesktopIndicator().setItems(screenCount);
    }

    /**
     * Only posts a redraw; the argument is not read.
     */
    void setWallpaperScroll(boolean lock)
    {
        postInvalidate();
    }

    /**
     * startDrag hands every drag to this controller, so it has to be set before the first drag.
     */
    void setDragger(DragListener dragger)
    {
        dragController = dragger;
    }

    void lockTouch()
    {
        locked = true;
    }

    void unlockTouch()
    {
        locked = false;
    }

    /**
     * Stores the listener for items added later and sets it on every current screen. super is not
     * called, so the workspace itself gets no listener.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l)
    {
        longClickListener = l;
        int count = getChildCount();

        for (int i = 0; i < count; i++)
        {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    /**
     * Only the current screen is searched.
     */
    Search getSearchWidget()
    {
        return findSearchWidget((CellLayout)getChildAt(currentScreen));
    }


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // One computeScroll pass on attach applies a running animation step or commits a pending
        // nextScreen.
        computeScroll();
    }

    /**
     * Decides whether the workspace takes a gesture from its children. Zoomed out it takes
     * everything and a down picks a thumbnail. The pinch controller comes next, then the lock and
     * drawer checks. A horizontal move past the slop starts a scroll, a vertical swipe may become
     * a swipe action, and a plain tap is passed to the wallpaper.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (zoomState == STATE_ZOOMED_OUT)
        {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                snapToChildAt(ev.getX(), ev.getY());
            }
            return true;
        }
        else if (gestureDetector.onTouchEvent(ev))
        {
            // Events for which gestureDetector.onTouchEvent(ev) is true are left to the children.
            return false;
        }

        // While locked or with the drawer open, events are taken here and then ignored by
        // onTouchEvent.
        if (locked || launcher.isAllAppsOpen())
        {
            return true;
        }

        final int action = ev.getAction();
        // A gesture already being handled is taken at once, without tracking or state changes.
        if (action == MotionEvent.ACTION_MOVE)
        {
            if (touchState != TOUCH_STATE_REST)
            {
                return true;
            }
        }

        // The same tracker is used by onTouchEvent, so the fling velocity includes events seen
        // here.
        trackVelocity(ev);

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;
                allowLongPress = true;
                // A down during a running animation counts as scrolling, so the finger catches the
                // moving page.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int)Math.abs(x - lastMotionX);
                final int yDiff = (int)Math.abs(y - lastMotionY);

                final boolean xMoved = xDiff > touchSlop;
                final boolean yMoved = yDiff > touchSlop;

                if (xMoved || yMoved)
                {
                    // A vertical move becomes PREV (downward) or NEXT (upward) only with no folder
                    // open and more than twice the slop.
                    if (xDiff > yDiff)
                    {
                        touchState = TOUCH_STATE_SCROLLING;
                        enableDrawingCache();
                    }
                    else
                    {
                        final Folder openFolder = launcher.getOpenFolder();
                        if (openFolder == null)
                        {
                            if (y - lastMotionY > 0)
                            {
                                if (Math.abs(y - lastMotionY) > touchSlop * 2)
                                {
                                    touchState = TOUCH_STATE_PREV;
                                }
                            }
                            else
                            {
                                if (Math.abs(y - lastMotionY) > touchSlop * 2)
                                {
                                    touchState = TOUCH_STATE_NEXT;
                                }
                            }
                        }
                    }

                    // Any horizontal move past the slop forces scrolling, even when the vertical
                    // move was larger. With slop 16, xDiff 20 and yDiff 40, a NEXT state is
                    // replaced by SCROLLING.
                    if (xMoved)
                    {
                        touchState = TOUCH_STATE_SCROLLING;
                        lastMotionX = x;
                        // The smoothing starts from where the page is now and from the current
                        // time, so computeScroll's first step has a small time gap.
                        targetScrollX = getScrollX();
                        lastFrameTime = System.nanoTime() / NANOS_PER_SECOND;
                        setChildrenCacheRange(currentScreen - 1, currentScreen + 1);
                    }

                    // The current screen's pending long press is cancelled once the finger has
                    // moved.
                    if (allowLongPress)
                    {
                        allowLongPress = false;
                        getChildAt(currentScreen).cancelLongPress();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Only a gesture that never became a scroll or swipe can be a wallpaper tap.
                if ((touchState != TOUCH_STATE_SCROLLING) && (touchState != TOUCH_STATE_PREV) && (touchState != TOUCH_STATE_NEXT))
                {
                    final CellLayout currentScreen = (CellLayout)getChildAt(this.currentScreen);
                    if (!currentScreen.wasLastDownOnChild())
                    {
                        // A plain tap is forwarded to the wallpaper in screen coordinates, only
                        // when the last touch on the current screen did not go down on a child and
                        // sendWallpaperTap is set.
                        getLocationOnScreen(windowLocation);
                        if (sendWallpaperTap)
                        {
                            wallpaperManager.sendWallpaperCommand(getWindowToken(), WallpaperManager.COMMAND_TAP, windowLocation[0] + (int)ev.getX(), windowLocation[1] + (int)ev.getY(), 0, null);
                        }
                    }
                }
                // Every up or cancel ends with caches off, the state at rest and long press
                // blocked.
                disableDrawingCache();
                touchState = TOUCH_STATE_REST;
                allowLongPress = false;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }

        // true takes the rest of the gesture away from the children.
        return touchState != TOUCH_STATE_REST;
    }

    /**
     * Lays screens left to right, each at the sum of the widths before it, so screen i starts at i
     * times the width. GONE children take no slot. The wallpaper offsets are then set again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int childTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                final int childWidth = child.getMeasuredWidth();
                // Each screen's bottom is its measured height minus the bottom padding, below the
                // top padding.
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + child.getMeasuredHeight() - paddingBottom);
                childLeft += childWidth;
            }
        }

        if (getChildCount() != 1)
        {
            scrollToEnd();
        }
        else
        {
            centerWallpaper();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The children are given the same width and height as the workspace
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both dimensions must be exact, because each screen is measured to exactly the workspace
        // size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        // Screens get the full width and the height less the vertical padding.
        final int height = MeasureSpec.getSize(heightMeasureSpec) - (getPaddingTop() + getPaddingBottom());
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        final int count = getChildCount();
        for (int i = 0; i < count; i++)
            getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);

        // On the first measure, the scroll and a zero-length animation both end at currentScreen,
        // and the wallpaper range is set. With 3 screens of 1080 px on screen 1, the scroll is
        // 1080 and the range is 2160.
        if (firstLayout)
        {
            scrollTo(currentScreen * width, 0);
            scroller.startScrollTimed(0, 0, currentScreen * width, 0, 0);
            // With a single screen the range multiplier is 1 instead of 0.
            final int scrollRange = (getChildCount() - 1 == 0 ? 1 : getChildCount() - 1);
            updateWallpaperOffsets(width * (scrollRange));
            firstLayout = false;
        }
    }

    /**
     * With the drawer open or no screens, focus is declined. An open folder takes focus first.
     * Otherwise the pending target, or the current screen, clamped to the last one, receives it.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
    {
        if (launcher.isAllAppsOpen() || getChildCount() <= 0)
            return false;

        Folder folder = launcher.getOpenFolder();
        if (folder != null)
            return folder.requestFocus(direction, previouslyFocusedRect);

        int index;

        if (nextScreen != INVALID_SCREEN)
        {
            index = nextScreen;
        }
        else
        {
            index = currentScreen;
        }

        getChildAt(index > getChildCount() - 1 ? getChildCount() - 1 : index).requestFocus(direction, previouslyFocusedRect);
        // Returns false even after passing focus to a screen.
        return false;
    }

    /**
     * Saves only the current screen index; INVALID_SCREEN means none was saved.
     */
    static class SavedState extends BaseSavedState
    {
        int currentScreen = INVALID_SCREEN;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        private SavedState(Parcel in)
        {
            super(in);
            currentScreen = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(currentScreen);
        }

        /**
         * Lets the framework rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

    /**
     * Restores the saved screen into the field and into Launcher's record. No scroll happens here;
     * the value is used where currentScreen is next read, such as the first onMeasure.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        try
        {
            SavedState savedState = (SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            if (savedState.currentScreen != -1)
            {
                currentScreen = savedState.currentScreen;
                Launcher.setWorkspaceScreen(currentScreen);
            }
        }
        catch (Exception e)
        {
            // A state of another type fails the cast, and super is then called with null.
            super.onRestoreInstanceState(null);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // The index is saved as it stands, even while a scroll is heading elsewhere.
        state.currentScreen = currentScreen;
        return state;
    }

    /**
     * Scrolls to the screen holding a child that asks to be shown. It reports the request as
     * handled when the screen differs or a scroll is running, and leaves other cases to the
     * caller.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate)
    {
        // The child is a screen, so its index is the screen number; a view that is not a direct
        // child gives -1, which scrollToScreen clamps to 0.
        int screen = indexOfChild(child);

        // Returning true reports the rectangle as handled. The snap happens only while
        // launcher.isBinding() is false.
        if (screen != currentScreen || !scroller.isFinished())
        {
            if (!launcher.isBinding())
            {
                snapToScreen(screen);
            }
            return true;
        }
        return false;
    }

    /**
     * Every direct scroll, from setCurrentScreen or animation frames, also resets the smoothing
     * target and clock, so computeScroll's drag branch sees no gap to close.
     */
    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
        targetScrollX = x;
        lastFrameTime = System.nanoTime() / NANOS_PER_SECOND;
    }

    /**
     * Handles the gesture taken by onInterceptTouchEvent. Moves shift targetScrollX within the
     * content, up settles on a screen chosen from the fling velocity and position, and vertical
     * swipes run the launcher's swipe actions. Events arriving while locked, zooming or with the
     * drawer open are consumed without effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!locked && !launcher.isAllAppsOpen() && !zooming)
        {
            trackVelocity(ev);
            final int action = ev.getAction();
            final float x = ev.getX();

            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    // A down stops a running animation so the page stops under the finger.
                    if (!scroller.isFinished())
                    {
                        scroller.abortAnimation();
                    }
                    lastMotionX = x;

                    if (touchState == TOUCH_STATE_SCROLLING)
                    {
                        setChildrenCacheRange(currentScreen - 1, currentScreen + 1);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchState == TOUCH_STATE_SCROLLING)
                    {
                        // Scroll to follow the motion event
                        final float deltaX = lastMotionX - x;
                        // Room left to scroll right: the last screen's right edge minus the target
                        // and the view width.
                        final float screenSize = getChildAt(getChildCount() - 1).getRight() - targetScrollX - getWidth();

                        if (deltaX < 0)
                        {
                            if (targetScrollX > 0)
                            {
                                // Dragging right cannot scroll below 0. With the target at 30 and
                                // a delta of -50 it moves by -30 to 0.
                                targetScrollX += Math.max(-targetScrollX, deltaX);
                                lastFrameTime = System.nanoTime() / NANOS_PER_SECOND;
                                invalidate();

                            }
                        }
                        else if (deltaX > 0)
                        {
                            if (screenSize > 0)
                            {
                                // Dragging left cannot pass the end; the step is capped by the
                                // room left.
                                targetScrollX += Math.min(screenSize, deltaX);
                                lastFrameTime = System.nanoTime() / NANOS_PER_SECOND;
                                invalidate();
                            }
                        }
                        // The wallpaper follows the predicted position, the scroll plus this
                        // delta, rather than the eased one.
                        updateWallpaperOffset(getWidth() * (getChildCount() - 1), getScrollX() + deltaX);
                        lastMotionX = x;
                    }

                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                case MotionEvent.ACTION_UP:
                    {
                        if (touchState == TOUCH_STATE_SCROLLING)
                        {
                            final VelocityTracker velocityTracker = this.velocityTracker;
                            // Velocity in pixels per second, capped at the system maximum fling
                            // speed.
                            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                            int velocityX = (int)velocityTracker.getXVelocity();
                            final int screenWidth = getWidth();
                            // The screen whose center is nearest: with a width of 1080 and a
                            // scroll of 1500, (1500 + 540) / 1080 = 1.
                            int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
                            final float scrolledPos = (float)getScrollX() / screenWidth;

                            // A fast fling to the right goes back one screen unless the page is
                            // already nearer an earlier one. Current 2 at scroll 1900 gives
                            // whichScreen 2 and position 1.76 < 2, so min(2, 1) = 1.
                            if (velocityX > SNAP_VELOCITY && currentScreen > 0)
                            {
                                scrollToScreen(Math.min(whichScreen, scrolledPos < whichScreen ? currentScreen - 1 : currentScreen), velocityX, true);
                            }
                            else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1)
                            {
                                // A fast fling to the left moves forward. Current 1 at scroll 1300
                                // gives whichScreen 1 and position 1.2 > 1, so max(1, 2) = 2.
                                scrollToScreen(Math.max(whichScreen, scrolledPos > whichScreen ? currentScreen + 1 : currentScreen), velocityX, true);
                            }
                            else if (velocityX > SNAP_VELOCITY && currentScreen == 0)
                            {
                                // At the first screen with looping on, a rightward fling asks for
                                // index getChildCount, which scrollToScreen clamps to the last
                                // screen.
                                if (launcher.isDesktopScrollLoop())
                                {
                                    scrollToScreen(getChildCount(), 0, false);
                                }
                            }
                            else if (velocityX < -SNAP_VELOCITY && currentScreen == getChildCount() - 1)
                            {
                                if (launcher.isDesktopScrollLoop())
                                {
                                    // At the last screen with looping on, a leftward fling wraps
                                    // to screen 0.
                                    scrollToScreen(0, 0, true);
                                }
                            }
                            else
                            {
                                // Without a qualifying fling the page settles on the nearest
                                // screen.
                                scrollToScreen(whichScreen, 0, true);
                            }
                        }

                        // A vertical swipe runs its launcher action when the finger lifts.
                        if (touchState == TOUCH_STATE_PREV)
                        {
                            launcher.runFirstSwipeAction();
                        }
                        else if (touchState == TOUCH_STATE_NEXT)
                        {
                            launcher.runSecondSwipeAction();
                        }

                        touchState = TOUCH_STATE_REST;
                        // The tracker is released after every up, and an open folder is closed.
                        recycleVelocityTracker();

                        Folder folder = launcher.getOpenFolder();

                        if (folder != null) launcher.closeFolderView(folder);
                        break;
                    }
                case MotionEvent.ACTION_CANCEL:
                    {
                        if (touchState == TOUCH_STATE_SCROLLING)
                        {
                            final int screenWidth = getWidth();
                            // A cancelled scroll settles on the nearest screen with no fling.
                            scrollToScreen((getScrollX() + (screenWidth / 2)) / screenWidth, 0, true);
                        }

                        if (touchState == TOUCH_STATE_PREV)
                        {
                            launcher.runFirstSwipeAction();
                        }
                        else if (touchState == TOUCH_STATE_NEXT)
                        {
                            launcher.runSecondSwipeAction();
                        }

                        touchState = TOUCH_STATE_REST;
                        recycleVelocityTracker();

                        Folder folder = launcher.getOpenFolder();

                        if (folder != null) launcher.closeFolderView(folder);
                        break;
                    }
            }
        }
        // Always true, so the workspace keeps receiving the rest of every gesture it got.
        return true;
    }
}
