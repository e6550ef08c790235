/*
 * Runs the home screen: it builds the workspace, dock pager, three-tab app drawer, delete zone and
 * folder container, then loads themed drawables and preferences. Loading starts on the shared
 * static appStore; its loaders call bindDesktop, which hands items to a BindHandler that calls
 * bindItemsChunk six items per message, then bindWidgetsChunk one widget per message, and finally
 * restoreSavedState. A home-screen add keeps its target cell in pendingAddInfo, launches a picker
 * through startActivityForResult, and onActivityResult routes the result by request code to an add
 * method. Static members (appStore, workspaceMode, the dialogs, wallpaperReceiver) are shared by
 * every instance of the activity in the process.
 */
package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import app.image.BitmapHolderDrawable;
import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;
import com.google.android.gcm.GCMRegistrar;
import com.sytanor.gcm.util.GcmPreferences;
import com.sytanor.gcm.util.GcmUtils;
import com.sytanor.launcher.nos.ActivityLauncher;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The activity is its own listener for preference changes, clicks, long clicks, preview touches
 * and drawer tab changes, so views and helper listeners route those events back to the methods
 * below.
 */
@SuppressLint("ServiceCast")
public final class Launcher extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, TabHost.OnTabChangeListener {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them. The
     * package-visible codes let helper classes start the same requests. Codes 1, 5 and 6 are
     * declared further down.
     */
    static final int REQUEST_CODE_PICK_SHORTCUT = 7;
    static final int REQUEST_CODE_CUSTOM_WIDGET = 9;
    static final int REQUEST_CODE_RESET_DRAWER = 11;
    private static final int REQUEST_CODE_EDIT_APP = 12;
    private static final int REQUEST_CODE_ACTION_MENU = 13;
    private static final int REQUEST_CODE_CHANGE_FOLDER = 14;
    /**
     * Saved-instance keys written by onSaveInstanceState and read by restoreWorkspaceState and
     * restoreSavedState, which use the same literal strings.
     */
    private static final String CURRENT_SCREEN_KEY = "launcher.current_screen";
    private static final String ALL_APPS_FOLDER_KEY = "launcher.x.nos.all_apps_folder";
    private static final String USER_FOLDER_KEY = "launcher.user_folder";
    private static final String ADD_SCREEN_KEY = "launcher.x.nos.add_screen";
    private static final String ADD_CELL_X_KEY = "launcher.x.nos.add_cellX";
    private static final String ADD_CELL_Y_KEY = "launcher.x.nos.add_cellY";
    private static final String ADD_SPAN_X_KEY = "launcher.x.nos.add_spanX";
    private static final String ADD_SPAN_Y_KEY = "launcher.x.nos.add_spanY";
    private static final String ADD_COUNT_X_KEY = "launcher.x.nos.add_countX";
    private static final String ADD_COUNT_Y_KEY = "launcher.x.nos.add_countY";
    private static final String ADD_OCCUPIED_CELLS_KEY = "launcher.x.nos.add_occupied_cells";
    private static final String LOG_TAG = "Launcher";
    private static final boolean DEBUG_ENABLED = false;
    /**
     * handleCustomWidgetResult reads this extra; the value SEARCH_WIDGET_VALUE selects the
     * built-in search item instead of a real app widget.
     */
    private static final String CUSTOM_WIDGET_KEY = "custom_widget";
    private static final String SEARCH_WIDGET_VALUE = "search_widget";
    private static final int MODE_APPS = 2;
    private static final int MODE_FAVORITES = 2;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_RESET_WORKSPACE = 1;
    private static final int ACTION_SHOW_DOCK = 2;
    static final int REQUEST_CODE_LIVE_WALLPAPER = 15;
    /**
     * Defaults for the action codes passed to onHandleMessage: 1 returns to the default screen, 6
     * expands the status bar and 10 opens the action menu.
     */
    private static final int DEFAULT_HOME_ACTION = 1;
    private static final int DEFAULT_FIRST_SWIPE_ACTION = 6;
    private static final int DEFAULT_SECOND_SWIPE_ACTION = 10;
    /**
     * Previews are a fifth of the display height, the divisor showScreenPreview,
     * updateScreenPreviewItem and onTouchEvent write as a literal 5.
     */
    private static final int SCREEN_PREVIEW_DIVISOR = 5;
    private static final String EXTRA_THEME_NAME = "com.sytanor.launcher.intent.EXTRA_THEME_NAME";
    /**
     * Static and registered on the Application context, so one receiver serves the whole process;
     * registerReceivers only retargets it at the newest Launcher instead of registering again.
     */
    private static LauncherRefReceiver wallpaperReceiver;
    /**
     * Values carried in EXTRA_BINDINGVALUE and passed to onHandleMessage; 4 marks the drawer
     * shortcut that onClick and showItemActions recognise.
     */
    static final int BINDING_OPEN_DRAWER = 4;
    static final int BINDING_OPEN_STORE = 11;
    static final String EXTRA_BINDINGVALUE = "DefaultLauncherAction.EXTRA_BINDINGVALUE";
    static final String EXTRA_APPLICATIONINFO = "EXTRA_APPLICATIONINFO";
    static final String EXTRA_FOLDERINFO = "EXTRA_FOLDERINFO";
    static final String EXTRA_FOLDER_ICON = "EXTRA_FOLDER_ICON";
    static final String EXTRA_ICON_PACKAGE = "EXTRA_ICON_PACKAGE";
    static final String EXTRA_ICON_RESOURCE = "EXTRA_ICON_RESOURCE";
    static final String EXTRA_ITEM_TYPE = "EXTRA_ITEM_TYPE";
    static final String EXTRA_DEFAULT_ICON = "EXTRA_DEFAULT_ICON";
    static final String EXTRA_DUPLICATE = "duplicate";
    /**
     * The drawer grids use 4 columns by 4 rows, so each drawer page holds 16 apps.
     */
    static final int GRID_COLUMNS = 4;
    static final int GRID_ROWS = 4;
    /**
     * Host id for LauncherWidgetHost; every widget id this activity allocates or deletes belongs
     * to this host.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Prefixes of theme drawable names; createDrawerShortcut and updateShortcutFromIntent cut or
     * rebuild iconId around them.
     */
    static final String APP_ICON_PREFIX = "appli_icon_";
    static final String SHORTCUT_ICON_PREFIX = "shortcut_icon_";
    static final String SHORTCUT_PREFIX = "shortcut_";
    /**
     * Preview thumbnails are 0.75 times as wide as they are tall, as the literal 0.75f in the
     * preview code computes.
     */
    static final float PREVIEW_ASPECT_RATIO = 0.75f;
    static final float SCALE_RATIO = 0.9375f;
    /**
     * Fallback theme package, used when no theme is chosen or the chosen package cannot be
     * resolved.
     */
    public static final String DEFAULT_THEME_PACKAGE = "com.sytanor.launcher.df";
    public static final String DEFAULT_WALLPAPER = "wallpaper_00";
    private static final int REQUEST_CODE_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CODE_WIDGET_CONFIGURE = 5;
    private static final int REQUEST_CODE_PICK_APP = 6;
    /**
     * Shared by every Launcher instance in the process: it holds the item lists, adapters and
     * loaders, so a recreated activity rebinds from the same store.
     */
    static final AppStore appStore = new AppStore();
    /**
     * Guards workspaceMode, which is read and written only through getWorkspaceMode and
     * setWorkspaceScreen, which Workspace calls with its current screen.
     */
    private static final Object WORKSPACE_LOCK = new Object();
    private static int workspaceMode = 2;
    /**
     * onTabChanged sets 0 for the all-apps tab, 1 for history and 2 for favorites; the TabHost
     * order is all, favorite, history, so the index is not the tab position.
     */
    static int currentTabIndex = 0;
    /**
     * Resolved once when the class loads; every lookup by a "R.drawable.name" string goes through
     * this helper to the current theme.
     */
    private static ResourceManager themeManager = ThemeManager.getInstance().getHelper();
    private static boolean wallpaperChangeFlag = false;
    private static boolean liveWallpaperSelected = false;
    /**
     * The open fragment dialog, if any; dismissPendingDialog closes it by type and clears it.
     */
    static DialogFragment currentDialog = null;
    /**
     * Static, so a dialog shown by one instance can be dismissed by another; showLoadingDialog
     * only builds a new one when none is showing.
     */
    private static ProgressDialog loadingDialog = null;
    /**
     * Target cell for the next home-screen add. Set by a long press on an empty cell, by the
     * action menu's add item or by restoreWorkspaceState; onActivityResult reads it for request
     * codes 1, 5 and 6 and skips those adds while it is null.
     */
    CellInfo pendingAddInfo;
    private PagedGrid allAppsView;
    private FrameLayout folderContainer;
    /**
     * The one folder shown at a time; openUserFolder sets it and closeFolderView clears it.
     */
    Folder openFolder;
    private DesktopIndicator desktopIndicator;
    private DockPagerAdapter dockBarAdapter;
    private DockBarViewPager dockBarPager;
    private ReceiverCounter counterReceiver;
    private boolean isDestroyed;
    /**
     * Set by onNewIntent for a MAIN intent; onResume then posts WorkspaceResumeRunnable once and
     * clears it.
     */
    private boolean needsRefresh;
    /**
     * The onCreate bundle, kept until restoreSavedState consumes it after the first bind;
     * isAreaAvailable also reads saved occupied cells from it while it exists.
     */
    private Bundle savedState;
    /**
     * Stored by onRestoreInstanceState and replayed by restoreSavedState once items are bound, so
     * view state lands on views that exist.
     */
    private Bundle viewHierarchyState;
    private LayoutInflater layoutInflater;
    /**
     * The BindHandler driving the current bind; bindItems flags the previous one cancelled before
     * replacing it.
     */
    private BindHandler currentLoader;
    private DeleteZone deleteZone;
    private DragLayer dragLayer;
    Workspace workspace;
    private AppWidgetManager appWidgetManager;
    LauncherWidgetHost appWidgetHost;
    /**
     * Set by restoreWorkspaceState and cleared at the end of startLoading. While set, the add
     * methods record the item in the store without building a view, leaving the view to the
     * desktop load.
     */
    private boolean pendingAddFlag;
    private boolean wasInFullscreen;
    /**
     * Shared scratch array for a found cell; addWidgetToWorkspace writes into it and
     * showGridSizeDialog hands it to its confirm listener.
     */
    private final int[] tempPosition = new int[2];
    /**
     * Receivers and observers are created with the activity, registered in registerReceivers and
     * registerContentObservers, and unregistered in onDestroy.
     */
    private final BroadcastReceiver packageReceiver = new PackageReceiver(this);
    private final BroadcastReceiver closeDialogsReceiver = new CloseAllPanelsReceiver(this);
    private final BroadcastReceiver wallpaperChangeReceiver = new GalleryResetReceiver(this);
    private final ContentObserver resolverObserver = new LauncherSettingsObserver(this);
    private final ContentObserver providerObserver = new ScreenChangeObserver(this);
    private PagedGrid recentAppsView = null;
    private PagedGrid frequentAppsView = null;
    private FrameLayout dockBarBackground = null;
    /**
     * Created in onCreate; onKeyDown collects typed characters here, and launchSearchWithData
     * takes and clears them.
     */
    private SpannableStringBuilder searchText = null;
    /**
     * The widget under resize, set by showWidgetResizeOverlay and cleared by cancelPendingWidget.
     */
    LauncherWidgetItem pendingWidgetInfo = null;
    private FrameLayout drawerBackground = null;
    private TabHost drawerTabHost = null;
    private LinearLayout drawerDockLayout = null;
    private FrameLayout screenPreviewContainer = null;
    private FrameLayout itemActionsPanel = null;
    private ScreenPreviewLayout screenPreviewLayout = null;
    private Scroller screenScroller = null;
    private ImageButton drawerSettingsButton = null;
    View dragOverlayView = null;
    private boolean isThemeChanged = false;
    /**
     * True until restoreSavedState runs after the item bind. While true, long presses are ignored,
     * the options menu is withheld and bound views are added without animation; reloadDesktop sets
     * it again.
     */
    boolean isStarting = true;
    private boolean isAllowedSaveAddInfo = true;
    private boolean isAllAppsShown = false;
    private boolean isZoomPanelShown = false;
    private boolean isWindowFocusPending = false;
    /**
     * ANDed with each caller's animate flag when the drawer opens or closes.
     */
    private boolean isAnimationEnabled = true;
    /**
     * Loaded from preferences; when true createItemView leaves the label empty.
     */
    private boolean isTextHidden = false;
    private boolean isScreenPreviewActive = false;
    private boolean isDesktopScrollLoopEnabled = true;
    /**
     * onTouch sets this before forwarding a preview touch to onTouchEvent, which handles only
     * flagged events and then clears the flag, so other touches go straight to the superclass.
     */
    boolean isTouchConsumed = false;
    /**
     * Set from outside this class during a preview drag; onTouchEvent reads them to tell a tap
     * from a drag, and dragStartX is the screen index it snaps to.
     */
    boolean isScrollingScreens = false;
    private boolean isWidgetResizePending = false;
    /**
     * Bottom padding in pixels given to each drawer grid so its pages stop above the drawer dock.
     */
    private int dockBarPadding = 160;
    /**
     * Action codes for onHandleMessage: homeAction runs on a home press in onNewIntent, the swipe
     * codes in runFirstSwipeAction and runSecondSwipeAction.
     */
    private int homeAction = DEFAULT_HOME_ACTION;
    private int firstSwipeAction = DEFAULT_FIRST_SWIPE_ACTION;
    private int secondSwipeAction = DEFAULT_SECOND_SWIPE_ACTION;
    /**
     * Passed to each drawer grid as its paging animation speed.
     */
    int animationSpeed = 450;
    /**
     * -1 means no pending placement id; addShortcutItem and addIntentItem place with it and reset
     * it to -1.
     */
    private int pendingShortcutId = -1;
    private int touchDownX = 0;
    private int touchDownY = 0;
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    int dragStartX = 0;
    int dragDeltaX = 0;
    /**
     * False until the drawer is first opened; showAllApps then starts the full app-list load and
     * the loading dialog once.
     */
    private boolean isInitialTabSetup = false;

    /**
     * True when the input method is not in fullscreen mode; onKeyDown only collects search text
     * then.
     */
    private boolean isNotFullscreen() {
        InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
        return !manager.isFullscreenMode();
    }

    /**
     * Must run after setContentView, since every view is looked up from the inflated layout. The
     * workspace, delete zone, drawer grids and dock all get the DragLayer as their drag
     * controller, and the drop targets are registered last.
     */
    private void initViews() {
        this.dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        DragLayer dragger = this.dragLayer;
        this.workspace = (Workspace) dragger.findViewById(R.id.workspace);
        Workspace workspace = this.workspace;
        workspace.setOnLongClickListener(this);
        workspace.setDragger(dragger);
        workspace.setLauncher(this);
        // The indicator is only looked up when the preference is on at creation; otherwise it
        // stays null, which is why its users check for null.
        if (LauncherPreferences.isDesktopIndicator(this)) {
            this.desktopIndicator = (DesktopIndicator) findViewById(R.id.desktop_indicator);
        }
        this.deleteZone = (DeleteZone) dragger.findViewById(R.id.delete_zone);
        this.deleteZone.setImageDrawable(themeManager.getDrawableResource("R.drawable.trashbox_icon"));
        this.deleteZone.setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.trashbox_bg"));
        this.deleteZone.setLauncher(this);
        this.deleteZone.setDragController(dragger);
        // Typed as PagedGrid, but the layout view must be an AllAppsSlidingView, since several
        // methods cast it to that type.
        this.allAppsView = (AllAppsSlidingView) dragger.findViewById(R.id.all_apps_sliding_view);
        this.allAppsView.setTextFilterEnabled(false);
        this.allAppsView.setDragger(dragger);
        this.allAppsView.setLauncher(this);
        this.allAppsView.setNumColumns(4);
        this.allAppsView.setNumRows(4);
        this.allAppsView.setPageHorizontalMargin(10);
        this.allAppsView.setAnimationSpeed(this.animationSpeed);
        // dockBarPadding keeps the last grid row above the drawer dock.
        this.allAppsView.setPadding(0, 0, 0, this.dockBarPadding);
        Drawable d = themeManager.getDrawableResource("R.drawable.dock_bg");
        this.dockBarBackground = (FrameLayout) dragger.findViewById(R.id.dockbar_background);
        this.dockBarBackground.setBackgroundDrawable(d);
        if (LauncherPreferences.isDockBarShowBg(this)) {
            this.dockBarBackground.setVisibility(View.VISIBLE);
        } else {
            this.dockBarBackground.setVisibility(View.GONE);
        }
        // The dock adapter is also the page-change listener. Keeping two pages either side
        // offscreen keeps neighbouring pages alive, and starting on page 1 without animation
        // leaves page 0 to its left.
        this.dockBarAdapter = new DockPagerAdapter(this);
        this.dockBarPager = (DockBarViewPager) dragger.findViewById(R.id.dock_viewpager);
        this.dockBarAdapter.setupLauncher(this, dragger);
        this.dockBarAdapter.setViewPager(this.dockBarPager);
        this.dockBarPager.setOffscreenPageLimit(2);
        this.dockBarPager.setAdapter(this.dockBarAdapter);
        this.dockBarPager.setOnPageChangeListener(this.dockBarAdapter);
        this.dockBarPager.setCurrentItem(1, false);
        this.dockBarPager.setVisibility(View.VISIBLE);
        // The item actions panel is the view with id screen_preview_container, while
        // screenPreviewContainer below is the view with id screen_preview_panel.
        this.itemActionsPanel = (FrameLayout) dragger.findViewById(R.id.screen_preview_container);
        this.drawerBackground = (FrameLayout) dragger.findViewById(R.id.drawer);
        this.drawerBackground.setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_bg"));
        Drawable drawerDrawable = themeManager.getDrawableResource("R.drawable.drawer_dock_bg");
        this.drawerDockLayout = (LinearLayout) dragger.findViewById(R.id.drawer_dock);
        this.drawerDockLayout.setBackgroundDrawable(drawerDrawable);
        this.screenPreviewContainer = (FrameLayout) dragger.findViewById(R.id.screen_preview_panel);
        this.drawerTabHost = (TabHost) dragger.findViewById(R.id.drawer_tab_host);
        // setup() is needed before addTab when a TabHost is found by id rather than hosted by a
        // TabActivity.
        this.drawerTabHost.setup();
        this.drawerTabHost.setOnTabChangedListener(this);
        // Tab ids are the localized titles, which onTabChanged compares against. The order is all
        // apps, favorites (search_grid) and history (custom_grid).
        this.drawerTabHost.addTab(this.drawerTabHost.newTabSpec(getString(R.string.drawer_type_all)).setIndicator(getString(R.string.drawer_type_all), themeManager.getDrawableResource("R.drawable.drawer_tab_icon_allapps")).setContent(R.id.all_apps_sliding_view));
        this.drawerTabHost.addTab(this.drawerTabHost.newTabSpec(getString(R.string.drawer_type_favorite)).setIndicator(getString(R.string.drawer_type_favorite), themeManager.getDrawableResource("R.drawable.drawer_tab_icon_favorite")).setContent(R.id.search_grid));
        this.drawerTabHost.addTab(this.drawerTabHost.newTabSpec(getString(R.string.drawer_type_history)).setIndicator(getString(R.string.drawer_type_history), themeManager.getDrawableResource("R.drawable.drawer_tab_icon_history")).setContent(R.id.custom_grid));
        TabWidget tabWidget = this.drawerTabHost.getTabWidget();
        tabWidget.setStripEnabled(false);
        tabWidget.setWeightSum(3.0f);
        int tabHeight = ((LinearLayout.LayoutParams) tabWidget.getChildAt(0).getLayoutParams()).height;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Tab height is 68 scaled pixels, e.g. 136 px at scaledDensity 2.0. Width 0 with weight 1
        // out of a weight sum of 3 gives each tab a third of the row.
        int heightPixels = (int) (metrics.scaledDensity * 68.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, heightPixels, 1.0f);
        tabWidget.getChildAt(0).setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_tab_left"));
        tabWidget.getChildAt(0).setLayoutParams(params);
        tabWidget.getChildAt(1).setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_tab_center"));
        tabWidget.getChildAt(1).setLayoutParams(params);
        tabWidget.getChildAt(2).setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_tab_right"));
        tabWidget.getChildAt(2).setLayoutParams(params);
        // Three tabs were added above; android.R.id.title is each indicator's label view.
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(themeManager.getColorStateList("R.color.mylauncher_theme_drawer_tab_indicator"));
        }
        ImageButton homeButton = (ImageButton) dragger.findViewById(R.id.my_v2_dock_home);
        homeButton.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_home"));
        homeButton.setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_bg_2"));
        homeButton.setOnClickListener(new DrawerHomeClickListener(this));
        this.drawerSettingsButton = (ImageButton) dragger.findViewById(R.id.my_v2_dock_settings);
        this.drawerSettingsButton.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_settings"));
        this.drawerSettingsButton.setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_bg_4"));
        this.drawerSettingsButton.setOnClickListener(new DrawerSettingsClickListener(this));
        ImageButton myStore = (ImageButton) dragger.findViewById(R.id.my_v2_dock_my_stores);
        myStore.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_mystore"));
        myStore.setBackgroundDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_bg_0"));
        myStore.setOnClickListener(new DrawerStoreClickListener(this));
        // Touches on the folder container go to TouchHideListener.
        this.folderContainer = (FrameLayout) dragger.findViewById(R.id.folder_container);
        this.folderContainer.setOnTouchListener(new TouchHideListener(this));
        // updateDesktopIndicator also runs loadPreferences, so this is where the preferences are
        // first read.
        updateDesktopIndicator();
        // The drag layer ignores the drawer grid as a drop target, scrolls the workspace during
        // drags and drops onto the delete zone.
        dragger.setIgnoredDropTarget((View) this.allAppsView);
        dragger.setDragScroller(workspace);
        dragger.addDropTarget(this.deleteZone);
        this.dragLayer.invalidate();
    }

    private String getSearchText() {
        return this.searchText.toString();
    }

    /**
     * Clears text and spans and puts the cursor back at 0 so TextKeyListener starts a fresh query.
     */
    private void clearSearchText() {
        this.searchText.clear();
        this.searchText.clearSpans();
        Selection.setSelection(this.searchText, 0);
    }

    final void stopSearchManager() {
        SearchManager sm = (SearchManager) getSystemService("search");
        sm.stopSearch();
    }

    /**
     * Used when the custom widget picker returns the search item. Default spans come from a new
     * all-apps-button SpecialItemInfo. PickerConfirmListener gets both pickers, the item,
     * pendingAddInfo and tempPosition, and does the placement when OK is pressed.
     */
    private void showGridSizeDialog() {
        SpecialItemInfo info = SpecialItemInfo.createAllAppsButton();
        CellInfo add = this.pendingAddInfo;
        int[] cell = this.tempPosition;
        int spanX = info.spanX;
        int spanY = info.spanY;
        View view = View.inflate(this, R.layout.widget_span_setup, null);
        NumberPicker spanXNumberPicker = (NumberPicker) view.findViewById(R.id.grid_width);
        spanXNumberPicker.setRange(1, this.workspace.getCellCountY());
        spanXNumberPicker.setCurrent(spanX);
        NumberPicker spanYNumberPicker = (NumberPicker) view.findViewById(R.id.grid_height);
        spanYNumberPicker.setRange(1, this.workspace.getCellCountX());
        spanYNumberPicker.setCurrent(spanY);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setTitle(getResources().getString(R.string.widget_dialog_title));
        dialog.setMessage(getResources().getString(R.string.widget_dialog_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new PickerConfirmListener(this, spanXNumberPicker, spanYNumberPicker, info, add, cell));
        dialog.show();
    }

    /**
     * initAllApps reports whether the app list was initialized, and that result goes to the
     * desktop loader; pendingAddFlag is cleared only after loading has started.
     */
    private void startLoading() {
        boolean initialized = appStore.initAllApps(true, this, this.wasInFullscreen);
        appStore.startDesktopLoading(!this.wasInFullscreen, this, this.wasInFullscreen, initialized);
        this.pendingAddFlag = false;
    }

    /**
     * The choice returns through onActivityResult under code 13 in the selectedItemNumber extra.
     */
    private void openActionMenu() {
        Intent intent = new Intent(this, ActionAndMenu.class);
        startActivityForResult(intent, REQUEST_CODE_ACTION_MENU);
    }

    /**
     * Any failure, including a missing method on the service object, is swallowed, so the action
     * then does nothing.
     */
    private void expandStatusBar() {
        try {
            // The status bar service is not public API, so it is expanded through reflection
            Object statusbarservice = getSystemService("statusbar");
            if (statusbarservice != null) {
                Class<?> statusbarManager = statusbarservice.getClass();
                Method expand = statusbarManager.getMethod("expand");
                expand.invoke(statusbarservice);
            }
        } catch (Exception e) {
        }
    }

    /**
     * counterReceiver is registered once per instance. packageReceiver is registered twice because
     * the external-applications broadcasts carry no package URI and would not match a filter that
     * requires the "package" data scheme.
     */
    private void registerReceivers() {
        if (this.counterReceiver == null) {
            this.counterReceiver = new ReceiverCounter(this);
            this.counterReceiver.setCounterListener(new CounterChangeListener(this));
            registerReceiver(this.counterReceiver, this.counterReceiver.getIntentFilter());
        }
        // The first instance creates and registers the static receiver on the Application; later
        // instances only point it at themselves.
        if (wallpaperReceiver == null) {
            Application app = getApplication();
            wallpaperReceiver = new LauncherRefReceiver(app, this);
            IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
            app.registerReceiver(wallpaperReceiver, filter);
        } else {
            wallpaperReceiver.setLauncher(this);
        }
        IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addDataScheme("package");
        registerReceiver(this.packageReceiver, packageFilter);
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.closeDialogsReceiver, filter);
        IntentFilter externalFilter = new IntentFilter();
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
        registerReceiver(this.packageReceiver, externalFilter);
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        wallpaperFilter.addCategory("android.intent.category.DEFAULT");
        // WALLPAPER_CHANGED reaches both wallpaperReceiver and this receiver; priority 1000 sets
        // its place among ordered receivers.
        wallpaperFilter.setPriority(1000);
        registerReceiver(this.wallpaperChangeReceiver, wallpaperFilter);
    }

    /**
     * true notifies for changes to any URI under each base as well as the base itself.
     */
    private void registerContentObservers() {
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY, true, this.resolverObserver);
        resolver.registerContentObserver(LauncherProvider.NOTIFY_URI, true, this.providerObserver);
    }

    /**
     * Closes the drawer with the upward animation, if animation is enabled.
     */
    final void hideDrawer() {
        closeDrawer(true);
    }

    final void closeFolder() {
        if (this.openFolder != null) {
            closeFolderView(this.openFolder);
        }
    }

    final void startWidgetListening() {
        this.appWidgetHost.startListening();
    }

    /**
     * Called from bindItemsChunk after the last batch, so folder ids resolve through appStore and
     * the views exist. Both bundles are nulled after use, so a later reloadDesktop does not reopen
     * folders or replay view state again.
     */
    private void restoreSavedState() {
        if (this.savedState != null) {
            // Needs a screen at the current index; focus is moved only when the workspace does not
            // already hold it.
            if (!this.workspace.hasFocus()) {
                this.workspace.getChildAt(this.workspace.getCurrentScreen()).requestFocus();
            }
            long[] userFolders = this.savedState.getLongArray("launcher.user_folder");
            if (userFolders != null) {
                for (long folderId : userFolders) {
                    // Folders are found through appStore.getFolder; an id without a match
                    // is skipped.
                    UserFolderInfo folderInfo = appStore.getFolder(folderId);
                    if (folderInfo != null) {
                        openUserFolder(folderInfo);
                    }
                }
                // Several folders may be reopened; only the last opened stays as openFolder and
                // takes focus.
                if (this.openFolder != null) {
                    this.openFolder.requestFocus();
                }
            }
            // This flag is written only when the drawer was open during a configuration change.
            if (this.savedState.getBoolean("launcher.x.nos.all_apps_folder", false)) {
                showAllApps(false);
            }
            this.savedState = null;
        }
        if (this.viewHierarchyState != null) {
            try {
                super.onRestoreInstanceState(this.viewHierarchyState);
            } catch (Exception e) {
            }
            this.viewHierarchyState = null;
        }
        if (this.isAllAppsShown && !this.allAppsView.hasFocus()) {
            this.allAppsView.requestFocus();
        }
        // Clearing this enables long presses and the options menu.
        this.isStarting = false;
    }

    private void openLauncherSettings() {
        startActivity(new Intent().setClass(this, MyLauncherSettings.class));
    }

    private void openSystemSettings() {
        Intent intent = new Intent("android.settings.SETTINGS");
        startActivity(intent);
    }

    /**
     * isDesktopScrollLoopEnabled holds the desktop scroll-loop preference, which
     * isDesktopScrollLoop returns.
     */
    private void loadPreferences() {
        this.isTextHidden = LauncherPreferences.isHideLabels(this);
        if (this.workspace != null) {
            this.workspace.setDefaultScreen(LauncherPreferences.getDefaultScreen(this));
            this.workspace.setWallpaperScroll(LauncherPreferences.isWallpaperScrolling(this));
        }
        this.isDesktopScrollLoopEnabled = LauncherPreferences.isDesktopScrollLoop(this);
    }

    /**
     * The type is fixed at 1 and the item count is the number of workspace screens. The indicator
     * is hidden while the drawer is open. Since it is only found when the preference was on at
     * creation, turning the preference on later has no effect here.
     */
    private void updateDesktopIndicator() {
        loadPreferences();
        if (this.desktopIndicator != null) {
            this.desktopIndicator.setType(1);
            this.desktopIndicator.setAutoHide(LauncherPreferences.isDesktopIndicatorAutohide(this));
            if (this.workspace != null) {
                this.desktopIndicator.setItems(this.workspace.getChildCount());
            }
            if (isAllAppsOpen() && this.desktopIndicator != null) {
                this.desktopIndicator.hide();
            }
            if (LauncherPreferences.isDesktopIndicator(this)) {
                this.desktopIndicator.setVisibility(View.VISIBLE);
            } else {
                this.desktopIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean isZoomPanelShowing() {
        return this.isZoomPanelShown;
    }

    static int getDesktopScreenCount(Context context) {
        return LauncherPreferences.getDesktopScreenCount(context);
    }

    /**
     * The current screen is passed as parent only for layout params; createItemView does not
     * attach the view.
     */
    private View createAppShortcutView(ShortcutInfo info) {
        return createItemView(R.layout.icon, (ViewGroup) this.workspace.getChildAt(this.workspace.getCurrentScreen()), info);
    }

    /**
     * -10 is the container value the update methods treat as the workspace; position.screen
     * holds the screen index.
     */
    static ShortcutInfo createItemFromIntent(Context context, Intent data, CellInfo position, boolean persist) {
        // The persist flag is passed straight to AppStore.insertItem.
        ShortcutInfo shortcutInfo = parseShortcutIntent(context, data);
        AppStore.insertItem(context, shortcutInfo, FavoritesContract.CONTAINER_DESKTOP, position.screen, position.cellX, position.cellY, persist);
        return shortcutInfo;
    }

    /**
     * Searches from cell (0,0) of the given layout for room for v, with the span written into
     * span. Returns null when nothing fits; screen is always the current screen, so callers pass
     * the current screen's layout.
     */
    private CellInfo findVacantCellForView(View v, CellLayout children) {
        CellInfo result = new CellInfo();
        int[] span = new int[2];
        int[] xy = this.workspace.findCellForDrop(0, 0, v, children, span);
        if (xy != null) {
            result.screen = this.workspace.getCurrentScreen();
            result.cellX = xy[0];
            result.cellY = xy[1];
        } else {
            result = null;
        }
        return result;
    }

    static void setWorkspaceScreen(int mode) {
        synchronized (WORKSPACE_LOCK) {
            workspaceMode = mode;
        }
    }

    /**
     * Sends two broadcasts to the widget's provider: a set-widget-size action with the span in
     * cells and a new-widget flag, then a ready action with the id under two keys and API version
     * 2, the same version handleCustomWidgetResult accepts as the highest requirement.
     */
    private void sendWidgetSize(int appWidgetId, ComponentName name, int[] size) {
        Intent intent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
        intent.setComponent(name);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("spanX", size[0]);
        intent.putExtra("spanY", size[1]);
        intent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
        sendBroadcast(intent);
        intent = new Intent("com.sytanor.launcher.intent.ACTION_READY").putExtra("com.sytanor.launcher.intent.EXTRA_APPWIDGET_ID", appWidgetId).putExtra("appWidgetId", appWidgetId).putExtra("com.sytanor.launcher.intent.EXTRA_API_VERSION", 2).setComponent(name);
        sendBroadcast(intent);
    }

    /**
     * Places a widget of appWidgetSpan cells and writes the chosen cell into tempPosition. When no
     * area is free, the id allocated by the host is deleted so it is not left bound to nothing.
     * While pendingAddFlag is set, the host view is not created here and the item is only handed
     * to appStore when it is ready.
     */
    private void addWidgetToWorkspace(AppWidgetProviderInfo appWidgetInfo, CellInfo position, int[] appWidgetSpan, int appWidgetId, boolean insertAtFirst) {
        LauncherWidgetItem widgetInfo;
        int[] cellXY = this.tempPosition;
        // On success the free cell is written into cellXY, which is tempPosition.
        boolean isOpen = isAreaAvailable(position, cellXY, appWidgetSpan[0], appWidgetSpan[1]);
        if (!isOpen) {
            if (appWidgetId != -1) {
                this.appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        widgetInfo = new LauncherWidgetItem(appWidgetId);
        widgetInfo.spanX = appWidgetSpan[0];
        widgetInfo.spanY = appWidgetSpan[1];
        AppStore.insertItem(this, widgetInfo, FavoritesContract.CONTAINER_DESKTOP, this.workspace.getCurrentScreen(), cellXY[0], cellXY[1], false);
        // Tagging the host view with its item lets a long press reach beginItemDrag as a
        // LauncherWidgetItem and open the resize overlay.
        if (!this.pendingAddFlag) {
            appStore.addWidget(widgetInfo);
            widgetInfo.hostView = this.appWidgetHost.createView(this, appWidgetId, appWidgetInfo);
            widgetInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            widgetInfo.hostView.setTag(widgetInfo);
            this.workspace.addInCurrentScreen(widgetInfo.hostView, cellXY[0], cellXY[1], widgetInfo.spanX, widgetInfo.spanY, insertAtFirst);
        } else if (appStore.isReady()) {
            appStore.addWidget(widgetInfo);
        }
        // getAppWidgetInfo may return null for an id with no provider; the size broadcast needs
        // the provider component, so it is skipped then.
        if (appWidgetInfo != null) {
            sendWidgetSize(appWidgetId, appWidgetInfo.provider, appWidgetSpan);
        }
    }

    /**
     * Builds the item from the component in data, places it with pendingShortcutId and no cell
     * (-1s), then resets the id so a later result does not reuse it.
     */
    private void addShortcutItem(Context context, Intent data) {
        ShortcutInfo shortcutInfo = createShortcutItem(context, data);
        AppStore.placeItem(this, shortcutInfo, this.pendingShortcutId, -1, -1, -1);
        appStore.addItem(shortcutInfo);
        this.pendingShortcutId = -1;
    }

    /**
     * Ignored for a null context. NEW_TASK is needed when context is not an activity.
     */
    public static void openUri(Context context, Uri uri) {
        if (context != null) {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Handles the shortcut picker result. If the user chose the extra entry that pickShortcut
     * added (its name equals the pick_activity string), the activity picker over launcher MAIN
     * activities opens with the first request code; otherwise data is the chosen shortcut-creating
     * activity, started with the second code so its result carries shortcut extras.
     */
    private void startPickActivity(Intent data, int requestCode, int secondaryCode) {
        String string = getResources().getString(R.string.pick_activity);
        String stringExtra = data.getStringExtra("android.intent.extra.shortcut.NAME");
        if (string != null && string.equals(stringExtra)) {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
            pickIntent.putExtra("android.intent.extra.INTENT", intent);
            startActivityForResult(pickIntent, requestCode);
        } else {
            startActivityForResult(data, secondaryCode);
        }
    }

    /**
     * The target is always the current screen; findPlaceForItem fills cellX and cellY for a 1x1
     * item, and nothing is added when no cell is free.
     */
    private void addShortcutFromIntent(Intent data, CellInfo position, boolean insertAtFirst) {
        position.screen = this.workspace.getCurrentScreen();
        boolean success = findPlaceForItem(position);
        if (success) {
            ShortcutInfo info = createItemFromIntent(this, data, position, false);
            if (!this.pendingAddFlag) {
                appStore.addItem(info);
                View view = createAppShortcutView(info);
                this.workspace.addInCurrentScreen(view, position.cellX, position.cellY, 1, 1, insertAtFirst);
            } else if (appStore.isReady()) {
                appStore.addItem(info);
            }
        }
    }

    /**
     * Restores the current screen and rebuilds a pending add from the saved keys, including the
     * layout's occupied cells and grid size, so an add started before the activity was recreated
     * can still complete.
     */
    private void restoreWorkspaceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int currentScreen = savedInstanceState.getInt("launcher.current_screen", -1);
            if (currentScreen > -1) {
                this.workspace.setCurrentScreen(currentScreen);
            }
            int addScreen = savedInstanceState.getInt("launcher.x.nos.add_screen", -1);
            if (addScreen > -1) {
                this.pendingAddInfo = new CellInfo();
                CellInfo add = this.pendingAddInfo;
                add.hasChanged = true;
                // screen holds the screen index throughout this class.
                add.screen = addScreen;
                add.cellX = savedInstanceState.getInt("launcher.x.nos.add_cellX");
                add.cellY = savedInstanceState.getInt("launcher.x.nos.add_cellY");
                add.spanX = savedInstanceState.getInt("launcher.x.nos.add_spanX");
                add.spanY = savedInstanceState.getInt("launcher.x.nos.add_spanY");
                add.setOccupiedCells(savedInstanceState.getBooleanArray("launcher.x.nos.add_occupied_cells"), savedInstanceState.getInt("launcher.x.nos.add_countX"), savedInstanceState.getInt("launcher.x.nos.add_countY"));
                this.pendingAddFlag = true;
            }
        }
    }

    /**
     * Only application or shortcut items whose intent is MAIN with a component in packageName are
     * updated. The view's counter is set when it is a CounterImageView, and the badge is stored so
     * rebinding shows it again.
     */
    private void updateCounterView(View view, String packageName, int progressLabelId, int progressVal) {
        ShortcutInfo info;
        Object tag = view.getTag();
        if (tag instanceof ShortcutInfo) {
            info = (ShortcutInfo) tag;
        } else {
            return;
        }
        Intent intent = info.intent;
        ComponentName name = intent.getComponent();
        if (!(info.itemType == ItemColumns.ITEM_TYPE_APPLICATION || info.itemType == ItemColumns.ITEM_TYPE_SHORTCUT) || !"android.intent.action.MAIN".equals(intent.getAction()) || name == null || !packageName.equals(name.getPackageName())) {
            return;
        }
        if (view instanceof CounterImageView) {
            ((CounterImageView) view).setCount(progressLabelId, progressVal);
        }
        view.invalidate();
        appStore.updateItemBadge(info, progressLabelId, progressVal);
    }

    /**
     * Static forwarders let helper classes such as listeners, dialogs and BindHandler reach the
     * private instance methods of a given Launcher.
     */
    static void addWidgetToWorkspace(Launcher launcher, AppWidgetProviderInfo info, CellInfo position, int[] span, int appWidgetId, boolean insertAtFirst) {
        launcher.addWidgetToWorkspace(info, position, span, appWidgetId, insertAtFirst);
    }

    static void reloadDesktop(Launcher launcher, Context context) {
        launcher.reloadDesktop(context);
    }

    static void startChangeFolder(Launcher launcher, UserFolderInfo info) {
        launcher.startChangeFolder(info);
    }

    static void bindAllApps(Launcher launcher, BindHandler sender, AppListAdapter adapter) {
        launcher.bindAllApps(sender, adapter);
    }

    static void bindItemsChunk(Launcher launcher, BindHandler sender, ArrayList shortcuts, int start, int count) {
        launcher.bindItemsChunk(sender, shortcuts, start, count);
    }

    static void bindWidgetsChunk(Launcher launcher, BindHandler sender, LinkedList widgets) {
        launcher.bindWidgetsChunk(sender, widgets);
    }

    static void addSpecialItem(Launcher launcher, SpecialItemInfo info, CellInfo position, int[] cellXY, int spanX, int spanY) {
        launcher.addSpecialItem(info, position, cellXY, spanX, spanY);
    }

    static void startChangeIcon(Launcher launcher, ShortcutInfo info) {
        launcher.startChangeIcon(info);
    }

    static void pickShortcut(Launcher launcher, CellInfo cellInfo, int requestCode, int titleId) {
        launcher.pickShortcut(cellInfo, requestCode, titleId);
    }

    static void moveAppToCell(Launcher launcher, CellInfo cell, ShortcutInfo item, boolean insertAtFirst) {
        launcher.moveAppToCell(cell, item, insertAtFirst);
    }

    static void addFolderToScreen(Launcher launcher, CellInfo add, boolean insertAtFirst) {
        launcher.addFolderToScreen(add, insertAtFirst);
    }

    static void removePackageItems(Launcher launcher, String packageName) {
        launcher.removePackageItems(packageName);
    }

    static void updatePackageItems(Launcher launcher, String packageName, int progress, int status) {
        launcher.updatePackageItems(packageName, progress, status);
    }

    /**
     * hasCustomIcon is used as an open marker: openUserFolder sets it and closeFolderView clears
     * it. A closed folder is opened after closing any other. An open folder is closed, and
     * reopened on the current screen if it was showing on another screen.
     */
    private void onFolderClicked(UserFolderInfo info) {
        if (!info.hasCustomIcon) {
            closeFolder();
            openUserFolder(info);
            return;
        }
        Folder folder = this.workspace.findFolderById(info);
        if (folder != null) {
            int screen = this.workspace.indexOfScreen(folder);
            closeFolderView(folder);
            if (screen != this.workspace.getCurrentScreen()) {
                closeFolder();
                openUserFolder(info);
            }
        }
    }

    /**
     * Inflates the adapter's views into the drawer grid and attaches the adapter, dismisses the
     * start-up loading dialog, then lets BindHandler schedule its idle work.
     */
    private void bindAllApps(BindHandler sender, AppListAdapter allAppsAdapter) {
        allAppsAdapter.inflateViews((ViewGroup) this.allAppsView);
        this.allAppsView.setAdapter(allAppsAdapter);
        this.allAppsView.clearSelection();
        AllAppsSlidingView homeScreenPager = (AllAppsSlidingView) this.allAppsView;
        homeScreenPager.setAdapter(allAppsAdapter);
        dismissLoadingDialog();
        sender.scheduleIdleBind();
    }

    /**
     * Binds shortcuts[start, min(start+6, count)). With count 14 the calls run 0..6, 6..12 and
     * 12..14; each earlier call posts message 1 with arg1 as the next start and arg2 as count, and
     * the last one restores saved state and starts the next bind stage.
     */
    private void bindItemsChunk(BindHandler sender, ArrayList shortcuts, int start, int count) {
        Workspace workspace = this.workspace;
        boolean startUp = this.isStarting;
        // Items are bound in batches of six so the UI thread stays responsive
        int end = Math.min(start + 6, count);
        for (int i = start; i < end; i++) {
            DragInfo info = (DragInfo) shortcuts.get(i);
            int tag = (int) info.container;
            // Containers -1500..-100 are dock positions, bound to the matching dock icon; other
            // containers go on the workspace by item type.
            if (tag <= -100 && tag >= -1500) {
                DockBarIcon icon = this.dockBarAdapter.findIconByPosition(tag);
                if (icon != null) {
                    if (info instanceof UserFolderInfo) {
                        UserFolderInfo folderInfo = (UserFolderInfo) info;
                        FolderIcon.fromXml(R.layout.folder_icon, this, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), folderInfo);
                    }
                    icon.bindInfo(info);
                }
            } else {
                // Types 0 and 1 are bound as ShortcutInfo, 2 as a folder and 1001 as the search
                // special item; other types are skipped.
                switch (info.itemType) {
                    case 0:
                    case 1:
                        ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                        View shortcut = createAppShortcutView(shortcutInfo);
                        // Animated only after start-up, so the first load does not animate every
                        // icon in.
                        workspace.addViewAtCell(shortcut, info.screen, info.cellX, info.cellY, 1, 1, !startUp);
                        break;
                    case 2:
                        UserFolderInfo folderInfo = (UserFolderInfo) info;
                        FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), folderInfo);
                        workspace.addViewAtCell(newFolder, info.screen, info.cellX, info.cellY, 1, 1, !startUp);
                        break;
                    case 1001:
                        int currentScreenNumber = workspace.getCurrentScreen();
                        View searchView = this.layoutInflater.inflate(R.layout.widget_search, (ViewGroup) workspace.getChildAt(currentScreenNumber), false);
                        Search search = (Search) searchView.findViewById(R.id.widget_search);
                        search.setLauncher(this);
                        SpecialItemInfo specialInfo = (SpecialItemInfo) info;
                        searchView.setTag(specialInfo);
                        workspace.addSpecialItemView(searchView, specialInfo, !startUp);
                        break;
                    default:
                        break;
                }
            }
        }
        workspace.requestLayout();
        if (end >= count) {
            restoreSavedState();
            sender.sendHandlerBind();
        } else {
            sender.obtainMessage(1, end, count).sendToTarget();
        }
    }

    /**
     * Binds one widget per call and posts message 2 while more remain, keeping each UI step short.
     * A null provider info still gets a host view but no size broadcast.
     */
    private void bindWidgetsChunk(BindHandler currLoadTask, LinkedList widgets) {
        int appWidgetId;
        AppWidgetProviderInfo appWidgetInfo;
        Workspace workspace = this.workspace;
        boolean startUp = this.isStarting;
        if (!widgets.isEmpty()) {
            LauncherWidgetItem widget = (LauncherWidgetItem) widgets.removeFirst();
            appWidgetId = widget.appWidgetId;
            appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
            widget.hostView = this.appWidgetHost.createView(this, appWidgetId, appWidgetInfo);
            widget.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            widget.hostView.setTag(widget);
            workspace.addViewAtCell(widget.hostView, widget.screen, widget.cellX, widget.cellY, widget.spanX, widget.spanY, !startUp);
            workspace.requestLayout();
            if (appWidgetInfo != null) {
                sendWidgetSize(appWidgetId, appWidgetInfo.provider, new int[]{widget.spanX, widget.spanY});
            }
        }
        if (!widgets.isEmpty()) {
            currLoadTask.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Places a special item such as the search bar at a free area of spanX by spanY. The layout
     * must contain a widget_search Search view, which gets this launcher.
     */
    private void addSpecialItem(SpecialItemInfo specialInfo, CellInfo position, int[] cellXY, int spanX, int spanY) {
        boolean isOpen = isAreaAvailable(position, cellXY, spanX, spanY);
        if (isOpen) {
            specialInfo.spanX = spanX;
            specialInfo.spanY = spanY;
            appStore.addItem(specialInfo);
            AppStore.insertItem(this, specialInfo, FavoritesContract.CONTAINER_DESKTOP, this.workspace.getCurrentScreen(), cellXY[0], cellXY[1], false);
            View shortcut = this.layoutInflater.inflate(specialInfo.layoutResource, null);
            shortcut.setTag(specialInfo);
            Search search = (Search) shortcut.findViewById(R.id.widget_search);
            search.setLauncher(this);
            this.workspace.addToCurrentScreen(shortcut, cellXY[0], cellXY[1], spanX, spanY);
        }
    }

    /**
     * Opens the system activity picker over CREATE_SHORTCUT activities with one extra entry named
     * pick_activity and the apps icon; startPickActivity recognises that entry by its name.
     */
    private void pickShortcut(CellInfo cellInfo, int requestCode, int titleId) {
        Bundle bundle = new Bundle();
        ArrayList<String> shortcutNames = new ArrayList<String>();
        shortcutNames.add(getString(R.string.pick_activity));
        bundle.putStringArrayList("android.intent.extra.shortcut.NAME", shortcutNames);
        ArrayList<Intent.ShortcutIconResource> iconResources = new ArrayList<Intent.ShortcutIconResource>();
        iconResources.add(Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcuts_apps));
        bundle.putParcelableArrayList("android.intent.extra.shortcut.ICON_RESOURCE", iconResources);
        Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
        pickIntent.putExtra("android.intent.extra.INTENT", new Intent("android.intent.action.CREATE_SHORTCUT"));
        pickIntent.putExtra("android.intent.extra.TITLE", getText(titleId));
        pickIntent.putExtras(bundle);
        startActivityForResult(pickIntent, requestCode);
    }

    /**
     * Builds the view first so a vacant cell can be searched for it on the current screen; nothing
     * is added when the screen is full.
     */
    private void moveAppToCell(CellInfo cell, ShortcutInfo item, boolean insertAtFirst) {
        View view = createAppShortcutView(item);
        CellLayout children = (CellLayout) this.workspace.getChildAt(this.workspace.getCurrentScreen());
        CellInfo finalPos = findVacantCellForView(view, children);
        if (finalPos != null) {
            AppStore.insertItem(this, item, FavoritesContract.CONTAINER_DESKTOP, finalPos.screen, finalPos.cellX, finalPos.cellY, insertAtFirst);
            finalPos.screen = this.workspace.getCurrentScreen();
            if (!this.pendingAddFlag) {
                appStore.addItem(item);
                this.workspace.addInCurrentScreen(view, finalPos.cellX, finalPos.cellY, 1, 1, insertAtFirst);
            } else if (appStore.isReady()) {
                appStore.addItem(item);
            }
        }
    }

    /**
     * New folders get the folder_name title and the folder_icon_00 drawable of the current theme
     * package. If that package is not installed, the default theme package name is stored and the
     * id is looked up in this app's own resources under it.
     */
    private void addFolderToScreen(CellInfo add, boolean insertAtFirst) {
        UserFolderInfo folderInfo = new UserFolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this, (ViewGroup) this.workspace.getChildAt(this.workspace.getCurrentScreen()), folderInfo);
        folderInfo.iconPackage = ThemeManager.getInstance().getCurrentPackage();
        try {
            PackageManager packageManager = getPackageManager();
            Resources res = packageManager.getResourcesForApplication(folderInfo.iconPackage);
            folderInfo.iconResourceId = res.getIdentifier("folder_icon_00", "drawable", folderInfo.iconPackage);
        } catch (PackageManager.NameNotFoundException e) {
            folderInfo.iconPackage = DEFAULT_THEME_PACKAGE;
            folderInfo.iconResourceId = getResources().getIdentifier("folder_icon_00", "drawable", DEFAULT_THEME_PACKAGE);
        }
        CellInfo pendingPos = findVacantCellForView(newFolder, (CellLayout) this.workspace.getChildAt(this.workspace.getCurrentScreen()));
        if (pendingPos != null) {
            AppStore.insertItem(this, folderInfo, FavoritesContract.CONTAINER_DESKTOP, this.workspace.getCurrentScreen(), pendingPos.cellX, pendingPos.cellY, false);
            appStore.addItem((DragInfo) folderInfo);
            // Also registered as a folder so appStore.getFolder finds it by id when
            // restoreSavedState reopens folders.
            appStore.addFolder(folderInfo);
            this.workspace.addInCurrentScreen(newFolder, pendingPos.cellX, pendingPos.cellY, 1, 1, insertAtFirst);
        }
    }

    /**
     * Null or empty package names are ignored.
     */
    private void removePackageItems(String packageName) {
        if (packageName != null && packageName.length() > 0) {
            this.workspace.removePackageItems(packageName);
        }
    }

    /**
     * Pushes a progress and status to workspace items, stored badges and every dock page child of
     * the package; null or empty names are ignored.
     */
    private void updatePackageItems(String packageName, int progress, int status) {
        if (packageName != null && packageName.length() > 0) {
            this.workspace.setPackageProgress(packageName, progress, status);
            appStore.updateBadge(this, packageName, progress, status);
            for (int i = 0; i < this.dockBarAdapter.pageViews.size(); i++) {
                ViewGroup dock = (ViewGroup) this.dockBarAdapter.pageViews.valueAt(i);
                for (int j = 0; j < dock.getChildCount(); j++) {
                    updateCounterView(dock.getChildAt(j), packageName, progress, status);
                }
            }
        }
    }

    private boolean findPlaceForItem(CellInfo item) {
        boolean cellIsVacant = false;
        int[] xy = new int[2];
        boolean found = isAreaAvailable(item, xy, 1, 1);
        if (found) {
            item.cellX = xy[0];
            item.cellY = xy[1];
            cellIsVacant = true;
        }
        return cellIsVacant;
    }

    /**
     * Tries the position's own occupancy first, then a fresh vacancy scan of the workspace that
     * uses saved occupied cells when a saved state is held. When both fail, a not-enough-space
     * toast is shown. xy is filled only on success.
     */
    private boolean isAreaAvailable(CellInfo position, int[] xy, int spanX, int spanY) {
        boolean found = position.findVacantCell(xy, spanX, spanY);
        if (!found) {
            boolean[] occupied = this.savedState != null ? this.savedState.getBooleanArray("launcher.x.nos.add_occupied_cells") : null;
            found = this.workspace.findVacantCell(occupied).findVacantCell(xy, spanX, spanY);
            if (!found) {
                Toast.makeText(this, getString(R.string.workspace_not_enough_space), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * isThemeChanged is set by onSharedPreferenceChanged; a true result makes onResume skip the
     * rest of its work.
     */
    private boolean restartIfNeeded() {
        boolean ret = false;
        try {
            if (this.isThemeChanged) {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                startActivity(getIntent());
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the widget's stored geometry back through updateItemPosition and removes the
     * overlay. With nothing pending, only the flag is cleared.
     */
    private void cancelPendingWidget() {
        this.isWidgetResizePending = false;
        if (this.pendingWidgetInfo != null) {
            AppStore.updateItemPosition(this, this.pendingWidgetInfo, FavoritesContract.CONTAINER_DESKTOP, this.pendingWidgetInfo.screen, this.pendingWidgetInfo.cellX, this.pendingWidgetInfo.cellY, this.pendingWidgetInfo.spanX, this.pendingWidgetInfo.spanY);
            this.pendingWidgetInfo = null;
        }
        if (this.dragOverlayView != null) {
            this.dragLayer.removeView(this.dragOverlayView);
            this.dragOverlayView = null;
        }
    }

    /**
     * Found lazily, then the recent list is reloaded and the grid rebuilt on each call, which is
     * on every drawer opening and on switching to the history tab. Grid settings match the
     * all-apps grid.
     */
    private void setupRecentAppsView() {
        if (this.recentAppsView == null) {
            this.recentAppsView = (PagedGrid) findViewById(R.id.custom_grid);
        }
        AppStore.loadRecentAppsList(this);
        this.recentAppsView.setDragger(this.dragLayer);
        this.recentAppsView.setAdapter(appStore.getRecentAdapter());
        this.recentAppsView.setNumColumns(4);
        this.recentAppsView.setNumRows(4);
        this.recentAppsView.setPageHorizontalMargin(10);
        this.recentAppsView.setAnimationSpeed(this.animationSpeed);
        appStore.getRecentAdapter().inflateViews((ViewGroup) this.recentAppsView);
        this.recentAppsView.setLauncher(this);
        this.recentAppsView.setPadding(0, 0, 0, this.dockBarPadding);
    }

    /**
     * Same as setupRecentAppsView for the frequent list, which fills the favorites tab grid.
     */
    private void setupFrequentAppsView() {
        if (this.frequentAppsView == null) {
            this.frequentAppsView = (PagedGrid) findViewById(R.id.search_grid);
        }
        AppStore.loadFrequentAppsList(this);
        this.frequentAppsView.setDragger(this.dragLayer);
        this.frequentAppsView.setAdapter(appStore.getFrequentAdapter());
        this.frequentAppsView.setNumColumns(4);
        this.frequentAppsView.setNumRows(4);
        this.frequentAppsView.setPageHorizontalMargin(10);
        this.frequentAppsView.setAnimationSpeed(this.animationSpeed);
        appStore.getFrequentAdapter().inflateViews((ViewGroup) this.frequentAppsView);
        this.frequentAppsView.setLauncher(this);
        this.frequentAppsView.setPadding(0, 0, 0, this.dockBarPadding);
    }

    /**
     * Shows the drawer dock again, removes the preview children and drops the layout reference so
     * showScreenPreview rebuilds fresh thumbnails; the GC hint releases their bitmaps.
     */
    private void hideScreenPreview() {
        if (isScreenPreviewShowing()) {
            this.drawerDockLayout.setVisibility(View.VISIBLE);
            if (this.screenPreviewLayout != null) {
                this.screenPreviewLayout.setVisibility(View.GONE);
                this.screenPreviewLayout.removeAllViews();
                this.screenPreviewLayout = null;
            }
            this.screenPreviewContainer.setVisibility(View.GONE);
            setScreenPreviewActive(false);
            System.gc();
        }
    }

    private boolean isScreenPreviewShowing() {
        return this.isScreenPreviewActive;
    }

    /**
     * Each dialog type has its own static dismiss; other types are only forgotten.
     */
    static void dismissPendingDialog() {
        if (currentDialog != null) {
            if (currentDialog instanceof DrawerMenuDialog) {
                DrawerMenuDialog.dismissSelf((DrawerMenuDialog) currentDialog, currentDialog);
            } else if (currentDialog instanceof SortOrderDialog) {
                SortOrderDialog.dismissSelf((SortOrderDialog) currentDialog, currentDialog);
            } else if (currentDialog instanceof IconResetDialog) {
                IconResetDialog.dismissDialog((IconResetDialog) currentDialog, currentDialog);
            } else if (currentDialog instanceof WallpaperMenuDialog) {
                WallpaperMenuDialog.dismissDialog((WallpaperMenuDialog) currentDialog, currentDialog);
            } else if (currentDialog instanceof AddHomeMenuDialog) {
                AddHomeMenuDialog.dismissSelf((AddHomeMenuDialog) currentDialog, currentDialog);
            }
            currentDialog = null;
        }
    }

    final void showWallpaperMenu() {
        WallpaperMenuDialog.show(this);
    }

    private void showAddHomeMenu() {
        // Opened from the action menu there is no pressed cell, so the adds look for room on the
        // current screen.
        this.pendingAddInfo = this.workspace.findVacantCell(null);
        AddHomeMenuDialog.show(this);
    }

    final void showSortOrderDialog() {
        SortOrderDialog.show(this);
    }

    final void showIconResetDialog() {
        IconResetDialog.show(this);
    }

    private void showDrawerMenu() {
        DrawerMenuDialog.show(this);
    }

    static int getWorkspaceMode() {
        synchronized (WORKSPACE_LOCK) {
            return workspaceMode;
        }
    }

    /**
     * Fills a rounded rectangle (radius 10) in the paint's fixed colour, then scales the canvas so
     * the full display fits the thumbnail. For a 480x800 display, a 120x160 thumbnail and a 100 px
     * dock, x scale is 120/480 = 0.25 and y scale is (100/5 + 160)/800 = 0.225.
     */
    private Bitmap captureView(View view, int width, int height) {
        Bitmap cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        Rect bgRect = new Rect(0, 0, cacheCanvas.getWidth(), cacheCanvas.getHeight());
        Paint paint = new Paint();
        paint.setColor(-2140772762);
        RectF backgroundRectF = new RectF(bgRect.left, bgRect.top, bgRect.right, bgRect.bottom);
        cacheCanvas.drawRoundRect(backgroundRectF, 10.0f, 10.0f, paint);
        paint.setAlpha(255);
        cacheCanvas.scale(((float) width) / ((float) getWindowManager().getDefaultDisplay().getWidth()), ((float) (this.dockBarBackground.getHeight() / 5 + height)) / ((float) getWindowManager().getDefaultDisplay().getHeight()));
        view.draw(cacheCanvas);
        return cacheBitmap;
    }

    static ShortcutInfo createMyStoreShortcut(Launcher launcher, Context context) {
        return launcher.createMyStoreShortcut(context);
    }

    /**
     * Every GCM call uses the application context. Without a registration id, registration is
     * started. Otherwise the id is stored under regist_id when none was stored, an update task
     * runs when the stored id differs, and the send task runs with the registration id.
     */
    private void registerGcm(Context aContext) {
        GCMRegistrar.checkDevice(aContext.getApplicationContext());
        String regId = GCMRegistrar.getRegistrationId(aContext.getApplicationContext());
        // GCMRegistrar returns an empty string when the device has no registration id.
        if (regId.equals("")) {
            GCMRegistrar.register(aContext.getApplicationContext(), new String[]{"YOUR_GCM_SENDER_ID"});
        } else {
            String preRegId = GcmPreferences.getString(aContext, Context.MODE_WORLD_READABLE, "regist_id", "");
            if (GcmUtils.isEmpty(preRegId)) {
                GcmPreferences.putString(aContext.getApplicationContext(), Context.MODE_WORLD_READABLE, "regist_id", regId);
            } else if (!preRegId.equals(regId)) {
                new RequestTask(this).execute(new String[]{regId});
            }
            new FetchTask(this).execute(new String[]{regId});
        }
    }

    /**
     * Like addShortcutItem, but the item comes from shortcut extras (name, intent, icon) rather
     * than from a component.
     */
    private void addIntentItem(Context context, Intent data) {
        ShortcutInfo shortcutInfo = parseShortcutIntent(context, data);
        AppStore.placeItem(this, shortcutInfo, this.pendingShortcutId, -1, -1, -1);
        appStore.addItem(shortcutInfo);
        this.pendingShortcutId = -1;
    }

    /**
     * Handles the activity picker result, where data names a component. createShortcutItem returns
     * null for an activity that cannot be found, and nothing is added then.
     */
    private void addActivityItem(Context context, Intent data, CellInfo position, boolean insertAtFirst) {
        position.screen = this.workspace.getCurrentScreen();
        boolean found = findPlaceForItem(position);
        if (found) {
            ShortcutInfo item = createShortcutItem(context, data);
            if (item != null) {
                this.workspace.addShortcutAt(item, position, insertAtFirst);
            }
        }
    }

    /**
     * Proposes the provider's minimum size converted to cells of the target screen
     * (position.screen) and lets the user change it before placing. The data extras and the
     * provider info must be present.
     */
    private void addAppWidgetFromIntent(Intent data, CellInfo position, boolean insertAtFirst) {
        // rectToCell turns the provider's minimum size in pixels into a cell span on the target
        // screen. WidgetSizeClickListener gets that span, both pickers and the widget details, and
        // performs the add when OK is pressed.
        int appWidgetId = data.getExtras().getInt("appWidgetId", -1);
        AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
        CellLayout screen = (CellLayout) this.workspace.getChildAt(position.screen);
        int[] size = screen.rectToCell(appWidgetInfo.minWidth, appWidgetInfo.minHeight);
        View appWidgetSizeDialogView = View.inflate(this, R.layout.widget_span_setup, null);
        NumberPicker currentHeight = (NumberPicker) appWidgetSizeDialogView.findViewById(R.id.grid_width);
        currentHeight.setRange(1, this.workspace.getCellCountY());
        currentHeight.setCurrent(size[0]);
        NumberPicker currentWidth = (NumberPicker) appWidgetSizeDialogView.findViewById(R.id.grid_height);
        currentWidth.setRange(1, this.workspace.getCellCountX());
        currentWidth.setCurrent(size[1]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(appWidgetSizeDialogView);
        AlertDialog dialog = builder.create();
        dialog.setTitle(getResources().getString(R.string.widget_dialog_title));
        dialog.setMessage(getResources().getString(R.string.widget_dialog_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new WidgetSizeClickListener(this, size, currentHeight, currentWidth, appWidgetInfo, position, appWidgetId, insertAtFirst));
        dialog.show();
    }

    static void showFolderRename(Launcher launcher, UserFolderInfo action) {
        launcher.showFolderRename(action);
    }

    static void showItemTitleDialog(Launcher launcher, ShortcutInfo info) {
        launcher.showItemTitleDialog(info);
    }

    static void refreshPackageItems(Launcher launcher, String packageName) {
        launcher.refreshPackageItems(packageName);
    }

    /**
     * Non-null folder info is always a UserFolderInfo, so only null is skipped. The folder view
     * covers the whole current screen from cell (0,0), the item actions panel is hidden and the
     * drawer closes without animation.
     */
    private void openUserFolder(UserFolderInfo folderInfo) {
        if (folderInfo instanceof UserFolderInfo) {
            this.openFolder = Folder.fromXml(this);
            this.openFolder.setDragger(this.dragLayer);
            this.openFolder.setLauncher(this);
            this.openFolder.bindFolderInfo(folderInfo);
            folderInfo.hasCustomIcon = true;
            this.workspace.addViewInScreen(this.openFolder, this.workspace.getCurrentScreen(), 0, 0, this.workspace.getCellCountY(), this.workspace.getCellCountX());
            this.openFolder.onOpen();
            setItemActionsVisibility(View.GONE);
            closeDrawer(false);
        }
    }

    /**
     * Only the item id is passed; ChangeIconTitleFragment reloads the item itself.
     */
    private void showItemTitleDialog(ShortcutInfo info) {
        Bundle params = new Bundle();
        params.putLong("EXTRA_APPLICATIONINFO", info.id);
        ChangeIconTitleFragment.showWithArgs(this, params);
    }

    private void showAddHomeMenuFor(CellInfo add) {
        this.pendingAddInfo = add;
        AddHomeMenuDialog.show(this);
    }

    private void refreshPackageItems(String packageName) {
        if (packageName != null && packageName.length() > 0) {
            this.workspace.refreshPackageItems(packageName);
        }
    }

    /**
     * Empties every screen before rebinding; removeAllViewsInLayout skips a layout pass per
     * removal. The previous loader is flagged cancelled so its queued messages stop, and a new
     * BindHandler starts with the item stage.
     */
    private void bindItems(ArrayList shortcuts, ArrayList widgets) {
        AppListAdapter allAppsAdapter = appStore.getAppAdapter();
        allAppsAdapter.setLauncher(this);
        if (shortcuts != null && widgets != null && allAppsAdapter != null) {
            Workspace workspace = this.workspace;
            int count = workspace.getChildCount();
            for (int i = 0; i < count; i++) {
                ((ViewGroup) workspace.getChildAt(i)).removeAllViewsInLayout();
            }
            if (this.currentLoader != null) {
                this.currentLoader.cancelled = true;
            }
            this.currentLoader = new BindHandler(this, shortcuts, widgets, allAppsAdapter);
            this.currentLoader.sendItemsBind();
        }
    }

    static AppStore getAppStore() {
        return appStore;
    }

    /**
     * A shortcut whose intent targets ActionAndMenu with binding value 4; onClick intercepts it
     * and toggles the drawer instead of starting the activity.
     */
    private ShortcutInfo createDrawerShortcut(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.sytanor.launcher.intent.action.ACTION_LAUNCH");
        intent.putExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE", BINDING_OPEN_DRAWER);
        intent.setComponent(new ComponentName(context.getPackageName(), ActionAndMenu.class.getName()));
        String title = context.getResources().getString(R.string.shortcut_drawer);
        Drawable icon = themeManager.getDrawableResource("R.drawable.appli_icon_drawer_icon");
        Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
        iconResource.packageName = LauncherPreferences.getThemePackageName(context, DEFAULT_THEME_PACKAGE);
        iconResource.resourceName = themeManager.getResourceName("R.drawable.appli_icon_drawer_icon", "drawable");
        ShortcutInfo info = new ShortcutInfo();
        info.icon = icon;
        info.dirty = false;
        info.title = title;
        info.intent = intent;
        info.iconCustomized = false;
        info.iconResource = iconResource;
        // iconId is the text after "appli_icon_", so a name ending in appli_icon_drawer_icon
        // gives "drawer_icon". Without that prefix, indexOf returns -1 and the cut starts at index
        // 10.
        info.iconId = iconResource.resourceName.substring(iconResource.resourceName.indexOf(APP_ICON_PREFIX) + APP_ICON_PREFIX.length());
        return info;
    }

    /**
     * Returns null when the component's activity cannot be found. The title falls back to the
     * class name. The themed icon is used unless the theme has none or the
     * themeIcons preference is "2".
     */
    private ShortcutInfo createShortcutItem(Context context, Intent data) {
        ShortcutInfo item;
        ActivityInfo activityInfo = null;
        ComponentName component = data.getComponent();
        PackageManager manager = context.getPackageManager();
        try {
            activityInfo = manager.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(LOG_TAG, "Couldn't find ActivityInfo for selected application", exception);
        }
        if (activityInfo != null) {
            item = new ShortcutInfo();
            item.title = activityInfo.loadLabel(manager);
            if (item.title == null) {
                item.title = activityInfo.name;
            }
            // NEW_TASK with RESET_TASK_IF_NEEDED brings an existing task of the app to the front
            // as a launcher icon would.
            item.setActivity(component, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            item.container = -1L;
            Drawable themedIcon = themeManager.getAppIcon(component.getPackageName(), component.getClassName());
            item.icon = themedIcon;
            if (item.icon == null || LauncherPreferences.getThemeIcons(context).equals("2")) {
                item.icon = AppStore.loadThemedIcon(manager, context, activityInfo);
            }
        } else {
            item = null;
        }
        return item;
    }

    static ShortcutInfo createDrawerShortcut(Launcher launcher, Context context) {
        return launcher.createDrawerShortcut(context);
    }

    private void showFolderRename(UserFolderInfo folderInfo) {
        Bundle params = new Bundle();
        params.putLong("EXTRA_FOLDERINFO", folderInfo.id);
        ChangeIconTitleFragment.showWithArgs(this, params);
    }

    /**
     * The result comes back under code 12 and is applied by updateShortcutFromIntent.
     */
    private void startChangeIcon(ShortcutInfo info) {
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setClass(this, ChangeIconActivity.class);
        intent.putExtra("EXTRA_APPLICATIONINFO", info.id);
        startActivityForResult(intent, REQUEST_CODE_EDIT_APP);
    }

    /**
     * The VIEW intent has no data here; onClick sets it from a localized string each time an item
     * with iconId "shortcut_mystore" is tapped.
     */
    private ShortcutInfo createMyStoreShortcut(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        String title = context.getResources().getString(R.string.my_d_mystore);
        Drawable icon = themeManager.getDrawableResource("R.drawable.shortcut_icon_mystore");
        Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
        iconResource.packageName = LauncherPreferences.getThemePackageName(context, DEFAULT_THEME_PACKAGE);
        iconResource.resourceName = themeManager.getResourceName("R.drawable.shortcut_icon_mystore", "drawable");
        ShortcutInfo info = new ShortcutInfo();
        info.icon = icon;
        info.dirty = false;
        info.title = title;
        info.intent = intent;
        info.iconCustomized = false;
        info.iconResource = iconResource;
        info.itemType = ItemColumns.ITEM_TYPE_SHORTCUT;
        info.iconId = "shortcut_mystore";
        return info;
    }

    /**
     * Builds an unsaved ShortcutInfo from shortcut extras. A bitmap extra wins and is pre-scaled,
     * which marks it dirty so createItemView does not scale it again. Otherwise an icon
     * resource is loaded from its package, with any failure logged. The default activity icon is
     * the last fallback. Missing name or intent extras leave title or intent null.
     */
    private static ShortcutInfo parseShortcutIntent(Context context, Intent data) {
        ShortcutInfo info;
        Intent.ShortcutIconResource iconResource = null;
        Drawable icon = null;
        Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("android.intent.extra.shortcut.ICON");
        boolean customIcon = false;
        if (bitmap != null) {
            // Custom bitmaps are scaled to icon size here; createItemView then skips its own
            // scaling because the item is marked dirty.
            icon = new BitmapHolderDrawable(IconLoader.scaleBitmapToIconSize(bitmap, context));
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
            if (extra != null && (extra instanceof Intent.ShortcutIconResource)) {
                try {
                    iconResource = (Intent.ShortcutIconResource) extra;
                    PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                    // resourceName in a ShortcutIconResource is fully qualified, so getIdentifier
                    // needs no type or package.
                    int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    icon = resources.getDrawable(id);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Could not load shortcut icon: " + extra);
                }
            }
        }
        if (icon == null) {
            icon = context.getPackageManager().getDefaultActivityIcon();
        }
        info = new ShortcutInfo();
        info.icon = icon;
        info.dirty = customIcon;
        info.title = name;
        info.intent = intent;
        info.iconCustomized = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /**
     * The result comes back under code 14 and is applied by updateFolderFromIntent.
     */
    private void startChangeFolder(UserFolderInfo info) {
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setClass(this, ChangeFolderActivity.class);
        intent.putExtra("EXTRA_FOLDERINFO", info.id);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_FOLDER);
    }

    /**
     * Stored on the application class, so the flag is process-wide.
     */
    static void setRunningFromTheme(boolean value) {
        LauncherApplication.sEnabled = value;
    }

    /**
     * Sets isStarting first so the reload binds without animation and blocks long presses until
     * restoreSavedState; context must be a Launcher.
     */
    private void reloadDesktop(Context context) {
        this.isStarting = true;
        appStore.startDesktopLoading(false, (Launcher) context, false, false);
    }

    /**
     * The search pseudo-widget frees the widget id it was given and opens the size dialog instead.
     * A real provider whose metadata demands an API version above 2 is treated as cancelled, which
     * deletes its id through the cancel branch of onActivityResult, and a dialog explains why;
     * version 2 or none goes on to configureWidget. A missing receiver is ignored.
     */
    private void handleCustomWidgetResult(Intent data) {
        int appWidgetId = data.getIntExtra("appWidgetId", -1);
        String extra = data.getStringExtra(CUSTOM_WIDGET_KEY);
        if (SEARCH_WIDGET_VALUE.equals(extra)) {
            this.appWidgetHost.deleteAppWidgetId(appWidgetId);
            showGridSizeDialog();
        } else {
            AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
            try {
                PackageManager manager = getPackageManager();
                ActivityInfo activityInfo = manager.getReceiverInfo(appWidgetInfo.provider, PackageManager.GET_META_DATA);
                Bundle metaData = activityInfo.metaData;
                if (metaData != null && metaData.containsKey("LauncherMetadata.Requirements.APIVersion")) {
                    int requiredApiVersion = metaData.getInt("LauncherMetadata.Requirements.APIVersion");
                    if (requiredApiVersion > 2) {
                        onActivityResult(REQUEST_CODE_WIDGET_CONFIGURE, RESULT_CANCELED, data);
                        new AlertDialog.Builder(this).setTitle(R.string.requires_newer_launcher_title).setCancelable(true).setIcon(R.drawable.ic_menu_compass).setPositiveButton(getString(android.R.string.ok), null).setMessage(getString(R.string.requires_newer_launcher)).create().show();
                        return;
                    }
                }
            } catch (PackageManager.NameNotFoundException exception) {
            }
            configureWidget(data);
        }
    }

    /**
     * A provider with a configure activity gets it under code 5; without one, onActivityResult is
     * called directly with OK, so both paths meet in addAppWidgetFromIntent, which needs
     * pendingAddInfo.
     */
    private void configureWidget(Intent data) {
        int appWidgetId = data.getIntExtra("appWidgetId", -1);
        AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo.configure != null) {
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra("appWidgetId", appWidgetId);
            startActivityForResult(intent, REQUEST_CODE_WIDGET_CONFIGURE);
        } else {
            onActivityResult(REQUEST_CODE_WIDGET_CONFIGURE, RESULT_OK, data);
        }
    }

    /**
     * Does nothing unless the drawer is shown. Focus moves back to the current screen, and any
     * drawer grid still in edit mode is switched out of it.
     */
    private void closeDrawer(boolean animateUp) {
        if (this.isAllAppsShown) {
            hideAllAppsInternal(animateUp);
            if (this.allAppsView.hasFocus()) {
                this.workspace.getChildAt(this.workspace.getCurrentScreen()).requestFocus();
            }
            if (isInEditMode((AllAppsSlidingView) this.allAppsView) || isInEditMode((AllAppsSlidingView) this.recentAppsView) || isInEditMode((AllAppsSlidingView) this.frequentAppsView)) {
                setAllAppsSlidingEnabled(false);
            }
        }
    }

    private void setDesktopChromeHidden(boolean hidden) {
        if (hidden) {
            if (this.desktopIndicator != null) {
                this.desktopIndicator.hide();
            }
            // Hiding uses INVISIBLE for the dock pager, which keeps its space, and GONE for the
            // background.
            setDockBarPanelVisible(false);
        } else {
            if (this.desktopIndicator != null) {
                this.desktopIndicator.show();
            }
            setDockBarPanelVisible(true);
        }
    }

    /**
     * On first showing: puts the workspace in drawer mode, locks its touches, selects the first
     * tab and rebuilds the recent and frequent grids. The visibility and edit-mode steps below
     * also run when the drawer is already open.
     */
    private void showAllApps(boolean animateDown) {
        if (!this.isAllAppsShown && this.allAppsView != null) {
            this.isAllAppsShown = true;
            this.workspace.enterDrawerMode();
            this.workspace.lockTouch();
            this.workspace.invalidate();
            this.drawerTabHost.setCurrentTab(0);
            this.allAppsView.open(animateDown && this.isAnimationEnabled);
            setupRecentAppsView();
            setupFrequentAppsView();
            this.drawerDockLayout.setVisibility(View.VISIBLE);
            this.drawerBackground.setVisibility(View.VISIBLE);
            if (this.desktopIndicator != null) {
                this.desktopIndicator.hide();
            }
        }
        ((AllAppsSlidingView) this.allAppsView).getPager().setVisibility(View.VISIBLE);
        ((AllAppsSlidingView) this.recentAppsView).getPager().setVisibility(View.VISIBLE);
        ((AllAppsSlidingView) this.frequentAppsView).getPager().setVisibility(View.VISIBLE);
        this.drawerTabHost.setVisibility(View.VISIBLE);
        this.drawerBackground.setVisibility(View.VISIBLE);
        this.drawerDockLayout.setVisibility(View.VISIBLE);
        if (isInEditMode((AllAppsSlidingView) this.allAppsView) || isInEditMode((AllAppsSlidingView) this.recentAppsView) || isInEditMode((AllAppsSlidingView) this.frequentAppsView)) {
            setAllAppsSlidingEnabled(false);
        }
        Folder folder = this.openFolder;
        if (folder != null) {
            closeFolderView(folder);
        }
        // Pinned apps are not sorted first while the drawer is open; hideAllAppsInternal turns
        // that back on.
        appStore.getAppAdapter().setSortPinnedFirst(false);
        // The drawer contents are loaded lazily the first time it is opened
        if (!this.isInitialTabSetup) {
            appStore.initAllApps(false, this, false);
            showLoadingDialog(false);
            this.isInitialTabSetup = true;
        }
    }

    static boolean isRunningFromTheme() {
        return LauncherApplication.sEnabled;
    }

    /**
     * Undoes showAllApps: unlocks the workspace, restores the pinned-first default sort and
     * refreshes the filter, closes and hides each grid, hides any screen preview and hides the tab
     * host, background and drawer dock.
     */
    private void hideAllAppsInternal(boolean animateUp) {
        boolean closeAnimated = true;
        if (this.isAllAppsShown && this.allAppsView != null) {
            this.isAllAppsShown = false;
            this.workspace.unlockTouch();
            this.workspace.invalidate();
            if (this.desktopIndicator != null) {
                this.desktopIndicator.show();
            }
            boolean animate = animateUp && this.isAnimationEnabled;
            appStore.getAppAdapter().setSortPinnedFirst(true);
            appStore.getAppAdapter().sort(AppListAdapter.SORT_DEFAULT);
            appStore.getAppAdapter().notifyDataSetChanged();
            appStore.getAppAdapter().refreshFilter();
            ((AllAppsSlidingView) this.allAppsView).close(animate);
            ((AllAppsSlidingView) this.allAppsView).getPager().setVisibility(View.GONE);
            if (this.screenPreviewLayout != null && this.screenPreviewLayout.isShown()) {
                this.screenPreviewLayout.setVisibility(View.GONE);
            }
            this.allAppsView.close(animateUp && this.isAnimationEnabled);
            if (this.recentAppsView != null) {
                ((AllAppsSlidingView) this.recentAppsView).close(animate);
                ((AllAppsSlidingView) this.recentAppsView).getPager().setVisibility(View.GONE);
                this.recentAppsView.close(animateUp && this.isAnimationEnabled);
            }
            if (this.frequentAppsView != null) {
                ((AllAppsSlidingView) this.frequentAppsView).close(animate);
                ((AllAppsSlidingView) this.frequentAppsView).getPager().setVisibility(View.GONE);
                this.frequentAppsView.close(animateUp && this.isAnimationEnabled);
            }
            hideScreenPreview();
            if (!animateUp || !this.isAnimationEnabled) {
                closeAnimated = false;
            }
            this.allAppsView.close(closeAnimated);
            this.drawerTabHost.setVisibility(View.GONE);
            this.drawerBackground.setVisibility(View.GONE);
            this.drawerDockLayout.setVisibility(View.GONE);
            this.allAppsView.notifyDataChanged();
        }
    }

    private void setScreenPreviewActive(boolean active) {
        this.isScreenPreviewActive = active;
    }

    private void setDockBarPanelVisible(boolean dockVisible) {
        if (dockVisible) {
            this.dockBarPager.setVisibility(View.VISIBLE);
            // The dock background comes back only when its preference is on.
            if (LauncherPreferences.isDockBarShowBg(this)) {
                this.dockBarBackground.setVisibility(View.VISIBLE);
            }
        } else {
            this.dockBarPager.setVisibility(View.INVISIBLE);
            this.dockBarBackground.setVisibility(View.GONE);
        }
    }

    boolean isDesktopScrollLoop() {
        return this.isDesktopScrollLoopEnabled;
    }

    public void resetDragLayer() {
        this.dragLayer.clearDragView();
    }

    /**
     * Inflates an icon view for info. The icon is scaled once and marked dirty so rebinding
     * does not scale it again. The label is left empty when labels are hidden. The layout must
     * inflate to a CounterTextView.
     */
    View createItemView(int layoutResId, ViewGroup group, ShortcutInfo info) {
        CounterTextView icon = (CounterTextView) this.layoutInflater.inflate(layoutResId, group, false);
        if (!info.dirty) {
            info.icon = IconLoader.scaleDrawableToIconSize(info.icon, this);
            info.dirty = true;
        }
        icon.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, info.icon, (Drawable) null, (Drawable) null);
        if (!this.isTextHidden) {
            icon.setText(info.title);
        }
        icon.setTag(info);
        icon.setOnClickListener(this);
        // Shows the stored badge count and style on the icon.
        icon.setCounter(info.badgeCount, info.badgeStyle);
        return icon;
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void moveDragLayer(float translationX, float translationY) {
        this.dragLayer.moveDragView(translationX, translationY);
    }

    /**
     * Action codes: 1 hides the zoom panel and moves to the default screen when the workspace is
     * not zoomed; 4 (BINDING_OPEN_DRAWER) toggles the drawer; 6 expands the status bar; 10 opens
     * the action menu; 11 (BINDING_OPEN_STORE) opens the store. Other codes and arg are
     * ignored.
     */
    void onHandleMessage(int action, int arg) {
        switch (action) {
            case 1:
                hideDragLayerPanel();
                // A zoomed workspace stays where it is.
                if (!this.workspace.isZoomed()) {
                    this.workspace.moveToDefaultScreen();
                }
                break;
            case BINDING_OPEN_DRAWER:
                if (isAllAppsOpen()) {
                    hideDrawer();
                    break;
                }
                showAllApps(true);
                break;
            case 6:
                expandStatusBar();
                break;
            case 10:
                hideDragLayerPanel();
                openActionMenu();
                break;
            case BINDING_OPEN_STORE:
                ActivityLauncher.openStore(this);
                break;
            default:
                break;
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK before launching.
     */
    void startActivitySafely(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(LOG_TAG, "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity " + "or use the exported attribute for this activity.", e);
        }
    }

    /**
     * Cell size is the padded workspace size divided by the grid count. With width 480, no padding
     * and 4 columns, widthGap is 120, so a 2-wide widget at cellX 1 starts at 120 px and is 240 px
     * wide. The overlay's step is the cell size minus 10, and the size broadcast is prepared here
     * for the resize listener to send.
     */
    protected void showWidgetResizeOverlay(View pendingWidget) {
        if (this.workspace != null) {
            // isWidgetResizePending makes Back call cancelPendingWidget.
            this.isWidgetResizePending = true;
            CellLayout currentScreen = (CellLayout) this.workspace.getChildAt(this.workspace.getCurrentScreen());
            if (currentScreen != null) {
                this.pendingWidgetInfo = (LauncherWidgetItem) pendingWidget.getTag();
                Intent widgetUpdate = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
                int appWidgetId = ((AppWidgetHostView) pendingWidget).getAppWidgetId();
                AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
                if (appWidgetInfo != null) {
                    widgetUpdate.setComponent(appWidgetInfo.provider);
                }
                widgetUpdate.putExtra("appWidgetId", appWidgetId);
                widgetUpdate.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
                int availableWidth = this.workspace.getWidth() - currentScreen.getLeftPadding() - currentScreen.getRightPadding();
                int widthGap = availableWidth / currentScreen.getCountX();
                int availableHeight = this.workspace.getHeight() - currentScreen.getBottomPadding() - currentScreen.getTopPadding();
                int heightGap = availableHeight / currentScreen.getCountY();
                this.dragOverlayView = new WidgetResizeOverlay(this);
                int minHSpanPixel = this.pendingWidgetInfo.spanX * widthGap;
                int minVSpanPixel = this.pendingWidgetInfo.spanY * heightGap;
                Rect workspaceRect = new Rect(0, 0, this.workspace.getWidth() - currentScreen.getRightPadding(), this.workspace.getHeight() - currentScreen.getBottomPadding());
                int widgetLeft = this.pendingWidgetInfo.cellX * widthGap;
                int widgetTop = this.pendingWidgetInfo.cellY * heightGap;
                int[] spanResult = {1, 1};
                int[] cellResult = {1, 1};
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) pendingWidget.getLayoutParams();
                RectF currentSize = new RectF((float) widgetLeft, (float) widgetTop, (float) (widgetLeft + minHSpanPixel), (float) (widgetTop + minVSpanPixel));
                ((WidgetResizeOverlay) this.dragOverlayView).setup(null, workspaceRect, currentSize, false, false, widthGap - 10, heightGap - 10);
                this.dragLayer.addView(this.dragOverlayView);
                ((WidgetResizeOverlay) this.dragOverlayView).setOnResizeStartListener(new WidgetResizeStartListener(this, widthGap, heightGap));
                Rect tempResult = new Rect();
                ((WidgetResizeOverlay) this.dragOverlayView).setOnResizeListener(new WidgetResizeListener(this, widthGap, heightGap, tempResult, currentScreen, appWidgetId, cellResult, spanResult, lp, pendingWidget, widgetUpdate));
            }
        }
    }

    /**
     * Re-captures one screen into its existing preview slot with the same sizing as
     * showScreenPreview. For an 800 px tall, 480 px wide display, thumbnails are 160x120; with
     * density 1.5 the margin is 7, and with 3 screens the first slot's left margin is (480 -
     * 127*3)/2 + 3 = 52, centring the row.
     */
    void updateScreenPreviewItem(View layout, int currentItem) {
        WindowManager windowManager = (WindowManager) getSystemService("window");
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        float ratio = ((float) screenWidth) / ((float) screenHeight);
        int dockBarHeight = 0;
        if (this.screenPreviewContainer.getHeight() <= 0) {
            dockBarHeight = (int) (((float) this.drawerDockLayout.getHeight()) * ratio);
        } else if (screenHeight > this.screenPreviewContainer.getHeight()) {
            dockBarHeight = (int) (((float) this.screenPreviewContainer.getHeight()) * ratio);
        }
        int height = windowManager.getDefaultDisplay().getHeight() / 5;
        int width = (int) (0.75f * ((float) height));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int layoutMargins = (int) (displayMetrics.density * 5.0f);
        View target = this.workspace.getChildAt(currentItem);
        target.invalidate();
        Bitmap bmp = captureView(this.workspace.getChildAt(currentItem), width, height);
        LinearLayout baseLayout = (LinearLayout) this.screenPreviewLayout.getChildAt(currentItem);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        if (currentItem == 0 && this.workspace.getChildCount() < 4) {
            lp.setMargins(((windowManager.getDefaultDisplay().getWidth() - ((layoutMargins + width) * this.workspace.getChildCount())) / 2) + (layoutMargins / 2), 0, layoutMargins / 2, 0);
        } else {
            lp.setMargins(layoutMargins / 2, 0, layoutMargins / 2, 0);
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        baseLayout.setLayoutParams(lp);
        baseLayout.setGravity(Gravity.CENTER_VERTICAL);
        ((ImageView) baseLayout.getChildAt(0)).setImageBitmap(bmp);
    }

    /**
     * Enters zoom mode: hides the indicator and dock, locks workspace touches and turns on zoom;
     * hideDragLayerPanel reverses it.
     */
    void onScreenChanged(View view, int newScreen, int previousScreen) {
        if (this.workspace != null && this.workspace.getChildCount() > 0) {
            this.isZoomPanelShown = true;
            setDesktopChromeHidden(true);
            this.workspace.lockTouch();
            this.workspace.setZoomMode(true);
        }
    }

    /**
     * Clears the open marker, detaches the view if attached, lets the folder clean up, hides the
     * container and forgets the folder.
     */
    void closeFolderView(Folder folder) {
        folder.getInfo().hasCustomIcon = false;
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        folder.onClose();
        this.folderContainer.setVisibility(View.GONE);
        this.openFolder = null;
    }

    /**
     * Long press on a home-screen item: a widget gets the resize frame, any other item the item
     * actions panel.
     */
    void beginItemDrag(DragInfo info, View view) {
        // Widgets are recognised by their item type, which addWidgetToWorkspace and
        // bindWidgetsChunk set as the host view's tag.
        if (info instanceof LauncherWidgetItem) {
            showWidgetResizeOverlay(view);
        } else {
            showItemActions(info, view);
        }
    }

    /**
     * The drawer shortcut gets no panel, and items that are neither shortcuts nor folders are
     * ignored. Uninstall is disabled for folders, internal ACTION_LAUNCH shortcuts and items whose
     * iconId starts with "shortcut_"; every other button gets a listener bound to this item.
     */
    void showItemActions(DragInfo info, View view) {
        view.getLocationInWindow(new int[2]);
        ImageView itemIcon = (ImageView) this.dragLayer.findViewById(R.id.my_t_app_icon);
        ImageView iconBg = (ImageView) this.dragLayer.findViewById(R.id.my_t_app_icon_background);
        if (info instanceof ShortcutInfo) {
            ShortcutInfo appInfo = (ShortcutInfo) info;
            if (appInfo.itemType == ItemColumns.ITEM_TYPE_SHORTCUT && "com.sytanor.launcher.intent.action.ACTION_LAUNCH".equals(appInfo.intent.getAction()) && appInfo.intent.getComponent().getClassName().equals(ActionAndMenu.class.getName()) && appInfo.intent.getIntExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE", 0) == BINDING_OPEN_DRAWER) {
                return;
            }
            itemIcon.setImageDrawable(((ShortcutInfo) info).icon);
            iconBg.setImageResource(R.drawable.caro_item_bg_big);
        } else if (!(info instanceof UserFolderInfo)) {
            return;
        } else {
            itemIcon.setImageDrawable(((UserFolderInfo) info).folderIcon.getFolderIcon());
            iconBg.setImageResource(R.drawable.caro_folder_bg_big);
        }
        this.itemActionsPanel.setOnTouchListener(new TouchHideListener(this));
        ImageView killApp = (ImageView) this.dragLayer.findViewById(R.id.do_not_kill_app_btn);
        killApp.setOnClickListener(new KillAppClickListener(this, info, view));
        ImageView appInfo = (ImageView) this.dragLayer.findViewById(R.id.app_info_btn);
        appInfo.setOnClickListener(new AppInfoClickListener(this, info));
        ImageView removeFrom = (ImageView) this.dragLayer.findViewById(R.id.remove_from_screen_btn);
        removeFrom.setOnClickListener(new RemoveFromScreenClickListener(this, info));
        ImageView uninstallBtn = (ImageView) this.dragLayer.findViewById(R.id.do_uninstall_btn);
        if (info instanceof UserFolderInfo) {
            uninstallBtn.setImageResource(R.drawable.caro_item_do_nothing);
            uninstallBtn.setOnClickListener(null);
        } else if (info instanceof ShortcutInfo) {
            if (info.itemType == ItemColumns.ITEM_TYPE_SHORTCUT && "com.sytanor.launcher.intent.action.ACTION_LAUNCH".equals(((ShortcutInfo) info).intent.getAction()) && ((ShortcutInfo) info).intent.getComponent().getClassName().equals(ActionAndMenu.class.getName())) {
                uninstallBtn.setImageResource(R.drawable.caro_item_do_nothing);
                uninstallBtn.setOnClickListener(null);
            } else if (((ShortcutInfo) info).iconId != null && ((ShortcutInfo) info).iconId.startsWith(SHORTCUT_PREFIX)) {
                uninstallBtn.setImageResource(R.drawable.caro_item_do_nothing);
                uninstallBtn.setOnClickListener(null);
            } else {
                uninstallBtn.setImageResource(R.drawable.caro_item_uninstall);
                uninstallBtn.setOnClickListener(new UninstallClickListener(this, info));
            }
        }
        setItemActionsVisibility(View.VISIBLE);
    }

    /**
     * A null initialText takes the typed text and clears it. A null selectionArgs gets a bundle
     * tagged with the launcher source. The cancel listener is only installed when the workspace
     * has a search widget.
     */
    void launchSearchWithData(String initialText, boolean selectInitialText, Bundle selectionArgs, boolean globalSearch) {
        String query = initialText;
        if (query == null) {
            query = getSearchText();
            clearSearchText();
        }
        Bundle bundle = selectionArgs;
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("source", "launcher-search");
        }
        SearchManager searchManager = (SearchManager) getSystemService("search");
        if (this.workspace.getSearchWidget() != null) {
            searchManager.setOnCancelListener(new SearchCancelListener(this, searchManager));
        }
        searchManager.startSearch(query, selectInitialText, getComponentName(), bundle, globalSearch);
    }

    /**
     * Called when the desktop load finishes; ignored after onDestroy so a late load does not touch
     * dead views.
     */
    void bindDesktop(ArrayList shortcuts, ArrayList appWidgets) {
        if (!this.isDestroyed) {
            bindItems(shortcuts, appWidgets);
        }
    }

    /**
     * Not cancellable, so it stays until bindAllApps, onAppListLoaded or onPause dismisses it; the
     * message depends on whether this is start-up or the first drawer load.
     */
    protected void showLoadingDialog(boolean isStartup) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (isStartup) {
                loadingDialog.setMessage(getResources().getString(R.string.dialog_launch_loading));
            } else {
                loadingDialog.setMessage(getResources().getString(R.string.dialog_myapps_loading));
            }
            loadingDialog.show();
        }
    }

    /**
     * A grid without an adapter counts as not in edit mode.
     */
    boolean isInEditMode(AllAppsSlidingView pager) {
        AppListAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.isEditMode();
    }

    /**
     * Controls itemActionsPanel, the item actions panel, which isItemActionsVisible also reads.
     */
    void setItemActionsVisibility(int visibility) {
        if (this.itemActionsPanel != null) {
            this.itemActionsPanel.setVisibility(visibility);
        }
    }

    /**
     * Applies an edit result to a stored shortcut. The icon comes from a bitmap extra (scaled,
     * marked custom), else an icon resource extra, else a rebuild from iconId. Title, intent and
     * itemType 1 are always overwritten, so missing extras leave title and intent null. After
     * saving, the view is refreshed for container -10 (workspace) or -1500..-100 (dock); items in
     * other containers are only saved.
     */
    void updateShortcutFromIntent(Intent data) {
        Intent.ShortcutIconResource iconResource = null;
        if (data.hasExtra("EXTRA_APPLICATIONINFO")) {
            long id = data.getLongExtra("EXTRA_APPLICATIONINFO", 0);
            boolean customIcon = false;
            ShortcutInfo info = AppStore.loadItemById(this, id);
            if (info != null) {
                Drawable icon = null;
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("android.intent.extra.shortcut.ICON");
                // EXTRA_DEFAULT_ICON marks the new icon as customized even when it came from a
                // resource.
                boolean hasDefaultIcon = data.getBooleanExtra(EXTRA_DEFAULT_ICON, false);
                if (bitmap != null) {
                    icon = new BitmapHolderDrawable(IconLoader.scaleBitmapToIconSize(bitmap, this));
                    customIcon = true;
                } else {
                    Parcelable extra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                    if (extra != null && (extra instanceof Intent.ShortcutIconResource)) {
                        try {
                            iconResource = (Intent.ShortcutIconResource) extra;
                            PackageManager packageManager = getPackageManager();
                            Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                            int iconResId = resources.getIdentifier(iconResource.resourceName, null, null);
                            icon = resources.getDrawable(iconResId);
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Could not load shortcut icon: " + extra);
                        }
                    }
                }
                if (icon != null) {
                    info.icon = icon;
                    if (hasDefaultIcon) {
                        info.iconCustomized = true;
                        info.iconResource = iconResource;
                    } else {
                        info.iconCustomized = customIcon;
                        info.iconResource = iconResource;
                    }
                } else if (info.iconId != null) {
                    iconResource = new Intent.ShortcutIconResource();
                    iconResource.packageName = getPackageName();
                    // An iconId of "shortcut_mystore" gives "mystore" and resourceName "<this
                    // package>/shortcut_icon_mystore". A name with no matching drawable falls back
                    // to the mystore drawable.
                    if (info.iconId.startsWith(SHORTCUT_PREFIX)) {
                        String iconName = info.iconId.substring(info.iconId.indexOf(SHORTCUT_PREFIX) + SHORTCUT_PREFIX.length());
                        iconResource.resourceName = String.format("%s/shortcut_icon_%s", iconResource.packageName, iconName);
                        int shortcutIconId = getResources().getIdentifier(String.format("shortcut_icon_%s", iconName), "drawable", iconResource.packageName);
                        if (shortcutIconId != 0) {
                            info.icon = getResources().getDrawable(shortcutIconId);
                        } else {
                            iconResource.resourceName = String.format("%s/shortcut_icon_mystore", iconResource.packageName);
                            int mystoreIconId = getResources().getIdentifier("shortcut_icon_mystore", "drawable", iconResource.packageName);
                            info.icon = getResources().getDrawable(mystoreIconId);
                        }
                    } else {
                        iconResource.resourceName = String.format("%s/appli_icon_%s", iconResource.packageName, info.iconId);
                        // Other names resolve appli_icon_<iconId> in this app's resources under
                        // the default theme package name.
                        int appIconId = getResources().getIdentifier(String.format("appli_icon_%s", info.iconId), "drawable", DEFAULT_THEME_PACKAGE);
                        info.icon = getResources().getDrawable(appIconId);
                    }
                    info.iconResource = iconResource;
                }
                info.itemType = ItemColumns.ITEM_TYPE_SHORTCUT;
                info.title = data.getStringExtra("android.intent.extra.shortcut.NAME");
                info.intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                AppStore.saveItem(this, info);
                // The item is saved first; only items on the desktop or in the dock have a view to
                // refresh.
                if (info.container == FavoritesContract.CONTAINER_DESKTOP) {
                    this.workspace.updateItem(info);
                } else if (info.container >= -1500 && info.container <= -100) {
                    DockBarIcon dockBarIcon = this.dockBarAdapter.findIconByItemId((int) info.container);
                    if (dockBarIcon != null) {
                        dockBarIcon.bindInfo(info);
                    }
                }
            }
        }
    }

    /**
     * Kept both in the static field and in preferences; commit writes synchronously, so
     * isWallpaperChangeFlagSet sees the value at once.
     */
    public void setWallpaperChangeFlag(boolean changed) {
        wallpaperChangeFlag = changed;
        SharedPreferences preferences = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("flagWallpaperChange", wallpaperChangeFlag);
        editor.commit();
    }

    DockBarLayout createDockBarLayout(int id) {
        DockBarLayout portalLayout = new DockBarLayout(this, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this, null);
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        portalLayout.setId(id);
        return portalLayout;
    }

    /**
     * Unlike updateShortcutFromIntent, only the title is replaced, and only when the name extra is
     * present.
     */
    void updateAppInfoFromIntent(Intent data) {
        if (data.hasExtra("EXTRA_APPLICATIONINFO")) {
            long id = data.getLongExtra("EXTRA_APPLICATIONINFO", 0);
            ShortcutInfo info = AppStore.loadItemById(this, id);
            if (info != null) {
                if (data.hasExtra("android.intent.extra.shortcut.NAME")) {
                    info.title = data.getStringExtra("android.intent.extra.shortcut.NAME");
                }
                AppStore.saveItem(this, info);
                if (info.container == FavoritesContract.CONTAINER_DESKTOP) {
                    this.workspace.updateItem(info);
                } else if (info.container >= -1500 && info.container <= -100) {
                    DockBarIcon dockBarIcon = this.dockBarAdapter.findIconByItemId((int) info.container);
                    if (dockBarIcon != null) {
                        dockBarIcon.bindInfo(info);
                    }
                }
            }
        }
    }

    /**
     * Read back through isLiveWallpaperSelected when the live wallpaper chooser returns under code
     * 15.
     */
    void setLiveWallpaperSelected(boolean selected) {
        liveWallpaperSelected = selected;
        SharedPreferences preferences = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isliveWallpaperSelect", liveWallpaperSelected);
        editor.commit();
    }

    /**
     * The value is used as a dock item id.
     */
    DockBarIcon getDockBarIconAt(int screen) {
        return this.dockBarAdapter.findIconByItemId(screen);
    }

    /**
     * The icon changes only when both the package and resource extras are present, and the
     * resource id itself is read from EXTRA_FOLDER_ICON; the folder icon view is redrawn from the
     * updated info.
     */
    void updateFolderFromIntent(Intent data) {
        if (data.hasExtra("EXTRA_FOLDERINFO")) {
            long id = data.getLongExtra("EXTRA_FOLDERINFO", 0);
            UserFolderInfo info = appStore.loadFolder(this, id);
            if (info != null) {
                if (info instanceof UserFolderInfo) {
                    info.itemType = 2;
                    if (data.hasExtra("EXTRA_ICON_PACKAGE") && data.hasExtra("EXTRA_ICON_RESOURCE")) {
                        info.iconPackage = data.getStringExtra("EXTRA_ICON_PACKAGE");
                        info.iconResourceId = data.getIntExtra("EXTRA_FOLDER_ICON", 0);
                        info.customIconSet = true;
                        info.setCustomIcon(themeManager.getPackageDrawable(info.iconPackage, info.iconResourceId));
                        info.folderIcon.updateIcon(info);
                    }
                    if (data.hasExtra("android.intent.extra.shortcut.NAME")) {
                        info.title = data.getStringExtra("android.intent.extra.shortcut.NAME");
                    }
                }
                AppStore.saveItem(this, info);
                if (info.container == FavoritesContract.CONTAINER_DESKTOP) {
                    this.workspace.updateItem(info);
                } else if (info.container >= -1500 && info.container <= -100) {
                    DockBarIcon dockBarIcon = this.dockBarAdapter.findIconByItemId((int) info.container);
                    if (dockBarIcon != null) {
                        dockBarIcon.bindInfo(info);
                    }
                }
            }
        }
    }

    /**
     * Only VISIBLE counts; the panel is found in initViews and must exist.
     */
    public boolean isItemActionsVisible() {
        boolean ret = false;
        switch (this.itemActionsPanel.getVisibility()) {
            case View.VISIBLE:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Key-down for HOME and BACK is consumed so only key-up acts. BACK up closes one of preview,
     * drawer or folder in that order, then also leaves zoom, widget resize, item actions and edit
     * mode in the same press; a cancelled BACK does nothing. MENU up opens the drawer menu or the
     * action menu and still reaches the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    setWallpaperChangeFlag(false);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    return true;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    closeFolder();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    if (!event.isCanceled()) {
                        this.workspace.dispatchKeyEvent(event);
                        if (isScreenPreviewShowing()) {
                            hideScreenPreview();
                        } else if (this.isAllAppsShown) {
                            hideDrawer();
                        } else {
                            closeFolder();
                        }
                        if (isZoomPanelShowing()) {
                            hideDragLayerPanel();
                        }
                        if (this.isWidgetResizePending) {
                            cancelPendingWidget();
                        }
                        if (isItemActionsVisible()) {
                            setItemActionsVisibility(View.GONE);
                        }
                        if (this.allAppsView != null && isInEditMode((AllAppsSlidingView) this.allAppsView)) {
                            setAllAppsSlidingEnabled(false);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    if (isAllAppsOpen()) {
                        showDrawerMenu();
                    } else {
                        closeFolder();
                        openActionMenu();
                    }
                    if (isItemActionsVisible()) {
                        setItemActionsVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The theme names its default wallpaper in a string resource, which is looked up as a drawable
     * of the same package. The bitmap is decoded purgeable with a 32 KiB temp buffer, set,
     * recycled, and recorded as "package:name". Any failure leaves the wallpaper unchanged.
     */
    void setWallpaperFromTheme() {
        String packageName = ThemeManager.getInstance().resolvePackage(DEFAULT_THEME_PACKAGE);
        try {
            PackageManager packageManager = getPackageManager();
            Resources resources = packageManager.getResourcesForApplication(packageName);
            int id = resources.getIdentifier("theme_wallpaper_default_drawable", "string", packageName);
            String resourcesLabel = resources.getString(id);
            int wallpaperResId = resources.getIdentifier(resourcesLabel, "drawable", packageName);
            if (wallpaperResId != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[32768];
                WallpaperManager wm = (WallpaperManager) getSystemService("wallpaper");
                Bitmap themeWallpaper = BitmapFactory.decodeResource(resources, wallpaperResId, options);
                wm.setBitmap(themeWallpaper);
                themeWallpaper.recycle();
                LauncherPreferences.setWallpaperName(this, String.valueOf(packageName) + ":" + resourcesLabel);
            }
        } catch (IOException e) {
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Switches edit mode on all three drawer adapters; the recent and frequent grids are
     * re-inflated so their views match the mode.
     */
    void setAllAppsSlidingEnabled(boolean editable) {
        appStore.getAppAdapter().setEditMode(editable);
        if (appStore.getRecentAdapter() != null) {
            appStore.getRecentAdapter().setEditMode(editable);
            appStore.getRecentAdapter().inflateViews((ViewGroup) this.recentAppsView);
        }
        if (appStore.getFrequentAdapter() != null) {
            appStore.getFrequentAdapter().setEditMode(editable);
            appStore.getFrequentAdapter().inflateViews((ViewGroup) this.frequentAppsView);
        }
    }

    /**
     * Reads preferences rather than the static field, so the value survives process restarts.
     */
    boolean isWallpaperChangeFlagSet() {
        SharedPreferences preferences = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("flagWallpaperChange", false);
    }

    boolean isLiveWallpaperSelected() {
        SharedPreferences preferences = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("isliveWallpaperSelect", false);
    }

    LauncherWidgetHost getAppWidgetHost() {
        return this.appWidgetHost;
    }

    /**
     * Asks for twice the display width so the wallpaper can scroll across screens: 480x800 becomes
     * 960x800. A failure getting the service skips the request.
     */
    void suggestWallpaperSize() {
        WallpaperManager wpm;
        try {
            wpm = (WallpaperManager) getSystemService("wallpaper");
        } catch (Exception e) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        wpm.suggestDesiredDimensions(display.getWidth() * 2, display.getHeight());
    }

    /**
     * WALLPAPER_CHANGED, passed on by wallpaperReceiver: the new wallpaper is asked for the same
     * scrolling size.
     */
    void onBroadcastReceived() {
        suggestWallpaperSize();
    }

    /**
     * Called on the all-apps loader's thread when a load ends. It dismisses the loading dialog
     * that the first drawer opening shows, since bindAllApps runs only for the start-up load.
     */
    void onAppListLoaded() {
        runOnUiThread(new Runnable() {
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    Folder getOpenFolder() {
        return this.openFolder;
    }

    boolean isBinding() {
        return this.isStarting;
    }

    void hideAllApps() {
        hideAllAppsInternal(false);
    }

    FrameLayout getDeleteZoneView() {
        return this.folderContainer;
    }

    View getDockBarPager() {
        return this.dockBarPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean animate = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (this.pendingAddInfo != null) {
                switch (requestCode) {
                    case REQUEST_CODE_CREATE_SHORTCUT:
                        if (!this.isStarting) {
                            animate = true;
                        }
                        addShortcutFromIntent(data, this.pendingAddInfo, animate);
                        break;
                    case REQUEST_CODE_WIDGET_CONFIGURE /* 5 */:
                        if (!this.isStarting) {
                            animate = true;
                        }
                        addAppWidgetFromIntent(data, this.pendingAddInfo, animate);
                        break;
                    case REQUEST_CODE_PICK_APP /* 6 */:
                        addActivityItem(this, data, this.pendingAddInfo, !this.isStarting);
                        break;
                    default:
                        break;
                }
            }
            switch (requestCode) {
                case REQUEST_CODE_PICK_SHORTCUT:
                    startPickActivity(data, REQUEST_CODE_PICK_APP, REQUEST_CODE_CREATE_SHORTCUT);
                    break;
                case REQUEST_CODE_CUSTOM_WIDGET /* 9 */:
                    handleCustomWidgetResult(data);
                    break;
                case REQUEST_CODE_RESET_DRAWER:
                    this.allAppsView.clearSelection();
                    showAllApps(true);
                    break;
                case REQUEST_CODE_EDIT_APP:
                    updateShortcutFromIntent(data);
                    break;
                case REQUEST_CODE_ACTION_MENU /* 13 */:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            switch (extras.getInt("selectedItemNumber")) {
                                // Each action-menu entry id maps to one screen or action.
                                case R.id.menuMyTheme:
                                    ActivityLauncher.openThemeChooser(this);
                                    break;
                                case R.id.menuWallpaper:
                                    ActivityLauncher.openWallpaperChooser(this);
                                    break;
                                case R.id.menuHomeAdd:
                                    showAddHomeMenu();
                                    break;
                                case R.id.menuAndroidSettings:
                                    openSystemSettings();
                                    break;
                                case R.id.menuHomeSettings:
                                    openLauncherSettings();
                                    break;
                                case R.id.menuMyShop:
                                    ActivityLauncher.openStore(this);
                                    break;
                                case R.id.menuNews:
                                    ActivityLauncher.openNews(this);
                                    break;
                                case R.id.menuVersionInfo:
                                    ActivityLauncher.openInfo(this);
                                    break;
                                case R.id.menuHelp:
                                    ActivityLauncher.openGuidebook(this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_CHANGE_FOLDER /* 14 */:
                    updateFolderFromIntent(data);
                    break;
                default:
                    break;
            }
        } else if ((requestCode == REQUEST_CODE_CUSTOM_WIDGET || requestCode == REQUEST_CODE_WIDGET_CONFIGURE) && resultCode == RESULT_CANCELED && data != null) {
            int appWidgetId = data.getIntExtra("appWidgetId", -1);
            if (appWidgetId != -1) {
                this.appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (requestCode == REQUEST_CODE_LIVE_WALLPAPER) {
            if (isLiveWallpaperSelected()) {
                WallpaperManager wpm = null;
                try {
                    wpm = (WallpaperManager) getSystemService("wallpaper");
                } catch (Exception e) {
                }
                // A non-null wallpaper info means a live wallpaper is active; it is then recorded
                // under the theme package with the fixed LIVEWALLPER name.
                if (!(wpm == null || wpm.getWallpaperInfo() == null)) {
                    LauncherPreferences.setLiveWallpaperName(this, "");
                    LauncherPreferences.setWallpaperName(this, String.format("%s:%s", LauncherPreferences.getThemePackageName(this, DEFAULT_THEME_PACKAGE), "LIVEWALLPER"));
                }
            }
            setLiveWallpaperSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            return;
        }
        if (tag == null && (view instanceof DockBarIcon)) {
            Toast.makeText(this, R.string.empty_shortcuts_info, Toast.LENGTH_SHORT).show();
        } else if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            Intent intent = info.intent;
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            try {
                intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight()));
            } catch (NoSuchMethodError e) {
            }
            if (isInEditMode((AllAppsSlidingView) this.allAppsView) || (this.recentAppsView != null && isInEditMode((AllAppsSlidingView) this.recentAppsView)) || (this.frequentAppsView != null && isInEditMode((AllAppsSlidingView) this.frequentAppsView))) {
                setAllAppsSlidingEnabled(false);
            }
            if (info.iconId != null && info.iconId.equals("shortcut_mystore")) {
                info.intent.setData(Uri.parse(themeManager.getLocalizedString("R.string.mystore_desktop")));
            }
            if (info.itemType == ItemColumns.ITEM_TYPE_SHORTCUT && "com.sytanor.launcher.intent.action.ACTION_LAUNCH".equals(info.intent.getAction()) && info.intent.getComponent().getClassName().equals(ActionAndMenu.class.getName()) && info.intent.getIntExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE", 0) == BINDING_OPEN_DRAWER) {
                onHandleMessage(BINDING_OPEN_DRAWER, 1);
                return;
            }
            startActivitySafely(intent);
        } else if (tag instanceof UserFolderInfo) {
            onFolderClicked((UserFolderInfo) tag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_THEME_NAME)) {
            LauncherPreferences.setThemePackageName(this, intent.getStringExtra(EXTRA_THEME_NAME));
            LauncherPreferences.setReloadFavorites(this, true);
        }
        LauncherPreferences.initDefaultPreferences(getApplicationContext());
        if (LauncherPreferences.isReloadFavorites(this)) {
            suggestWallpaperSize();
            setWallpaperFromTheme();
        }
        LauncherPreferences.setReloadFavorites(this, false);
        LauncherActions.getInstance().setLauncher(this);
        this.appWidgetManager = AppWidgetManager.getInstance(this);
        this.appWidgetHost = new LauncherWidgetHost(this, APPWIDGET_HOST_ID);
        this.appWidgetHost.startListening();
        // A transparent background and a translucent format let the system wallpaper show behind
        // the workspace.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.layoutInflater = getLayoutInflater();
        setContentView(R.layout.launcher);
        initViews();
        ThemeManager manager = ThemeManager.getInstance();
        String currentPackage = LauncherPreferences.getThemePackageName(this, DEFAULT_THEME_PACKAGE);
        manager.loadTheme(currentPackage);
        this.dockBarAdapter.updateForPackage(currentPackage);
        this.savedState = savedInstanceState;
        restoreWorkspaceState(this.savedState);
        startLoading();
        registerReceivers();
        registerContentObservers();
        String registrationId = GcmPreferences.getString(this, MODE_WORLD_READABLE, "regist_id", "");
        if (GcmUtils.isEmpty(registrationId)) {
            registerGcm(this);
        }
        this.searchText = new SpannableStringBuilder();
        Selection.setSelection(this.searchText, 0);
        SharedPreferences prefs = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        LauncherApplication app = (LauncherApplication) getApplicationContext();
        app.attachLauncher(this);
        showLoadingDialog(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.isStarting && this.viewHierarchyState == null) {
            return false;
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * isDestroyed is set first so a late bindDesktop is ignored. The static wallpaperReceiver
     * stays registered on the application for the next instance to reuse.
     */
    @Override
    public void onDestroy() {
        this.isDestroyed = true;
        SharedPreferences prefs = getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        try {
            this.appWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.e(LOG_TAG, "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }
        TextKeyListener.getInstance().release();
        this.allAppsView.notifyDataChanged();
        this.allAppsView.setAdapter(null);
        appStore.unbind();
        appStore.stopLoaders();
        ContentResolver resolver = getContentResolver();
        resolver.unregisterContentObserver(this.resolverObserver);
        resolver.unregisterContentObserver(this.providerObserver);
        unregisterReceiver(this.packageReceiver);
        unregisterReceiver(this.closeDialogsReceiver);
        unregisterReceiver(this.wallpaperChangeReceiver);
        if (this.counterReceiver != null) {
            unregisterReceiver(this.counterReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        if (handled || !isNotFullscreen() || keyCode == KeyEvent.KEYCODE_ENTER) {
            return handled;
        }
        // Typed keys on the desktop start a search with the typed text
        TextKeyListener textKeyListener = TextKeyListener.getInstance();
        boolean gotKey = textKeyListener.onKeyDown(this.workspace, this.searchText, keyCode, event);
        if (!gotKey || this.searchText == null || this.searchText.length() <= 0) {
            return handled;
        }
        return onSearchRequested();
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.isStarting) {
            return false;
        }
        View layout;
        if (view instanceof CellLayout) {
            layout = view;
        } else {
            layout = (View) view.getParent();
        }
        CellInfo info = (CellInfo) layout.getTag();
        if (info == null) {
            return true;
        }
        if (this.workspace.getAllowLongPress()) {
            if (info.cellView == null) {
                if (info.hasChanged) {
                    this.workspace.setAllowLongPress(false);
                    showAddHomeMenuFor(info);
                }
            } else if (!(info.cellView instanceof Folder) && this.workspace != null) {
                this.workspace.startDrag(info);
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("android.intent.action.MAIN".equals(intent.getAction())) {
            getWindow().closeAllPanels();
            this.needsRefresh = true;
            // Not brought to front: the home key was pressed while the launcher was showing
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                // homeAction is an onHandleMessage action code. With 1 the workspace
                // returns to its default screen; with 4 the press toggles the drawer. The drawer
                // is therefore force-closed only for codes other than 4.
                if (!isAllAppsOpen() || this.homeAction == BINDING_OPEN_DRAWER) {
                    onHandleMessage(this.homeAction, 1);
                }
                if (this.homeAction != BINDING_OPEN_DRAWER) {
                    closeDrawer(true);
                }
                View v = getWindow().peekDecorView();
                if (!(v == null || v.getWindowToken() == null)) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                closeDrawer(false);
            }
        }
        // Only the validatecontents.df host of the mylauncher scheme is handled, and next_url is
        // opened only when its scheme is http or https.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && "mylauncher".equals(uri.getScheme()) && "validatecontents.df".equals(uri.getHost())) {
                String nextUrl = uri.getQueryParameter("next_url");
                if (nextUrl != null) {
                    Uri next = Uri.parse(nextUrl);
                    String nextScheme = next.getScheme();
                    if ("http".equalsIgnoreCase(nextScheme) || "https".equalsIgnoreCase(nextScheme)) {
                        openUri(this, next);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        if (isItemActionsVisible()) {
            setItemActionsVisibility(View.GONE);
        }
        dismissPendingDialog();
        closeFolder();
        dismissLoadingDialog();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        Bundle viewState = state.getBundle("android:viewHierarchyState");
        SparseArray children = null;
        int focusedViewId = -1;
        if (viewState != null) {
            children = viewState.getSparseParcelableArray("android:views");
            viewState.remove("android:views");
            focusedViewId = viewState.getInt("android:focusedViewId", -1);
            viewState.remove("android:focusedViewId");
        }
        super.onRestoreInstanceState(state);
        if (viewState != null) {
            viewState.putSparseParcelableArray("android:views", children);
            viewState.putInt("android:focusedViewId", focusedViewId);
            viewState.remove("android:Panels");
        }
        this.viewHierarchyState = state;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean restarted = restartIfNeeded();
        if (!restarted) {
            if (this.workspace != null && this.workspace.isZoomed()) {
                hideScreenPreview();
            }
            if (this.allAppsView != null && this.recentAppsView != null && this.frequentAppsView != null && (isInEditMode((AllAppsSlidingView) this.allAppsView) || isInEditMode((AllAppsSlidingView) this.recentAppsView) || isInEditMode((AllAppsSlidingView) this.frequentAppsView))) {
                setAllAppsSlidingEnabled(false);
            }
            this.dragLayer.invalidate();
            if (this.needsRefresh) {
                this.workspace.post(new WorkspaceResumeRunnable(this));
            }
            this.needsRefresh = false;
            WallpaperManager wpm = null;
            try {
                wpm = (WallpaperManager) getSystemService("wallpaper");
            } catch (Exception e) {
            }
            if (!(wpm == null || wpm.getWallpaperInfo() == null)) {
                LauncherPreferences.setLiveWallpaperName(this, "");
                LauncherPreferences.setWallpaperName(this, String.format("%s:%s", LauncherPreferences.getThemePackageName(this, DEFAULT_THEME_PACKAGE), "LIVEWALLPER"));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        closeOptionsMenu();
        super.onSaveInstanceState(outState);
        outState.putInt("launcher.current_screen", this.workspace.getCurrentScreen());
        Folder folder = null;
        if (this.workspace != null) {
            ArrayList folders = new OpenFolderList(this);
            int count = folders.size();
            if (count > 0) {
                long[] folderIds = new long[count];
                for (int i = 0; i < count; i++) {
                    if (folders.get(i) != null) {
                        folder = (Folder) folders.get(i);
                        folderIds[i] = folder.getInfo().id;
                    }
                }
                outState.putLongArray("launcher.user_folder", folderIds);
            }
        }
        // The drawer is reopened only across configuration changes, not after the process is
        // killed.
        boolean isConfigurationChange = getChangingConfigurations() != 0;
        if (this.isAllAppsShown && isConfigurationChange) {
            outState.putBoolean("launcher.x.nos.all_apps_folder", true);
        }
        // Only a position chosen by long press (hasChanged) is saved. add.screen holds the
        // screen index and must name an existing screen, since its CellLayout is read for the grid
        // size and occupied cells.
        if (this.pendingAddInfo != null && this.pendingAddInfo.hasChanged && this.isAllowedSaveAddInfo) {
            CellInfo add = this.pendingAddInfo;
            CellLayout layout = (CellLayout) this.workspace.getChildAt(add.screen);
            outState.putInt("launcher.x.nos.add_screen", add.screen);
            outState.putInt("launcher.x.nos.add_cellX", add.cellX);
            outState.putInt("launcher.x.nos.add_cellY", add.cellY);
            outState.putInt("launcher.x.nos.add_spanX", add.spanX);
            outState.putInt("launcher.x.nos.add_spanY", add.spanY);
            outState.putInt("launcher.x.nos.add_countX", layout.getCountX());
            outState.putInt("launcher.x.nos.add_countY", layout.getCountY());
            outState.putBooleanArray("launcher.x.nos.add_occupied_cells", layout.getOccupiedCells());
        }
    }

    @Override
    public boolean onSearchRequested() {
        startSearch(null, false, null, true);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("themeIcons")) {
            AppStore.clearCustomIcons(this);
        }
        if (key.equals("themePackageName")) {
            LauncherPreferences.setReloadFavorites(this, true);
        }
        if (LauncherPreferences.isPreferenceKey(key)) {
            this.isThemeChanged = true;
        }
        updateDesktopIndicator();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTabChanged(String tabId) {
        if (isScreenPreviewShowing()) {
            hideScreenPreview();
        }
        if (appStore != null && appStore.getAppAdapter() != null) {
            if (tabId.equals(getString(R.string.drawer_type_all))) {
                currentTabIndex = 0;
                if (appStore.getAppAdapter().isEditMode()) {
                    appStore.getAppAdapter().setEditMode(false);
                }
                if (this.drawerSettingsButton != null) {
                    this.drawerSettingsButton.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_settings"));
                }
            } else if (tabId.equals(getString(R.string.drawer_type_history))) {
                currentTabIndex = 1;
                setupRecentAppsView();
                if (appStore.getRecentAdapter().isEditMode()) {
                    appStore.getRecentAdapter().setEditMode(false);
                }
                this.drawerSettingsButton.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_reset"));
            } else if (tabId.equals(getString(R.string.drawer_type_favorite))) {
                currentTabIndex = 2;
                setupFrequentAppsView();
                if (appStore.getFrequentAdapter().isEditMode()) {
                    appStore.getFrequentAdapter().setEditMode(false);
                }
                this.drawerSettingsButton.setImageDrawable(themeManager.getDrawableResource("R.drawable.drawer_dock_icon_reset"));
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.screenPreview_layout) {
            this.isTouchConsumed = true;
            onTouchEvent(event);
        }
        if (view instanceof ScreenPreview) {
            this.isTouchConsumed = true;
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                event.setLocation(event.getRawX(), 0.0f);
                onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastTouchX = (int) event.getRawX();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isTouchConsumed) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchDownX = (int) event.getX();
                    this.touchDownY = (int) event.getY();
                    this.lastTouchX = this.touchDownX;
                    this.lastTouchY = this.touchDownY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.isScrollingScreens) {
                        int diff = (int) (Math.abs(this.dragDeltaX) - Math.abs(event.getX()));
                        int viewDiff = getWindowManager().getDefaultDisplay().getWidth() / 5 / 2;
                        // A short drag counts as a tap on the preview: jump to that screen
                        if (-viewDiff < diff && diff < viewDiff) {
                            this.screenPreviewLayout.setVisibility(View.GONE);
                            this.workspace.snapToScreen(this.dragStartX);
                            this.workspace.postInvalidate();
                            hideDrawer();
                            this.isScrollingScreens = false;
                            this.dragDeltaX = 0;
                            break;
                        }
                    }
                    this.dragDeltaX = 0;
                    this.isScrollingScreens = false;
                    this.lastTouchX = (int) event.getX();
                    this.lastTouchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchDownX == 0) {
                        this.touchDownX = (int) event.getX();
                        this.lastTouchX = this.touchDownX;
                    }
                    this.touchDownX += (int) event.getX();
                    this.lastTouchY = (int) event.getY();
                    if (this.screenPreviewLayout != null) {
                        int rightSidePadding = 0;
                        if (this.screenPreviewLayout.getChildAt(this.screenPreviewLayout.getChildCount() - 1).getLayoutParams() != null) {
                            rightSidePadding = ((LinearLayout.LayoutParams) this.screenPreviewLayout.getChildAt(this.screenPreviewLayout.getChildCount() - 1).getLayoutParams()).rightMargin;
                        }
                        int difference = (int) (((float) this.lastTouchX) - event.getX());
                        int rightMax = (this.screenPreviewLayout.getChildAt(this.screenPreviewLayout.getChildCount() - 1).getRight() - this.screenPreviewLayout.getWidth()) + rightSidePadding;
                        int leftMax = this.screenPreviewLayout.getScrollX();
                        if (leftMax + difference < 0) {
                            difference = -leftMax;
                        }
                        if (leftMax + difference > rightMax) {
                            difference = rightMax - leftMax;
                        }
                        if (difference < 0 || difference > 0) {
                            this.lastTouchX = (int) event.getX();
                            if (this.screenPreviewLayout.getChildCount() >= 4) {
                                this.screenPreviewLayout.scrollBy(difference, 0);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            if (this.screenPreviewLayout != null) {
                this.screenPreviewLayout.invalidate();
            }
            this.isTouchConsumed = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (this.isWindowFocusPending && hasWindowFocus) {
            this.isWindowFocusPending = false;
        }
    }

    Workspace getWorkspace() {
        return this.workspace;
    }

    View getAllAppsView() {
        return (View) this.allAppsView;
    }

    /**
     * Only acts when zoom mode is on; reverses onScreenChanged.
     */
    void hideDragLayerPanel() {
        if (this.isZoomPanelShown) {
            setDesktopChromeHidden(false);
            this.isZoomPanelShown = false;
            this.workspace.unlockTouch();
            this.workspace.setZoomMode(false);
        }
    }

    public boolean isAllAppsOpen() {
        return this.isAllAppsShown;
    }

    @Override
    public void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            updatePackageItems(component.getClassName(), 0, 0);
        }
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(LOG_TAG, "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity " + "or use the exported attribute for this activity.", e);
        }
    }

    /**
     * Closes the drawer before any launch except request 11 and internal ACTION_LAUNCH intents.
     * Every launch is recorded with AppStore.recordLaunch first. A failed start is swallowed, so
     * no result arrives and pending add state stays as it was. A null intent is ignored.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            if (requestCode != REQUEST_CODE_RESET_DRAWER && !"com.sytanor.launcher.intent.action.ACTION_LAUNCH".equals(intent.getAction())) {
                closeDrawer(false);
            }
            AppStore.recordLaunch(this, intent);
            try {
                super.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        closeDrawer(false);
        Search searchWidget = this.workspace.getSearchWidget();
        if (searchWidget == null) {
            launchSearchWithData(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        } else {
            searchWidget.setSearchData(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    boolean restartLauncher() {
        boolean result = false;
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            startActivity(getIntent());
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * onHandleMessage ignores the second argument, so both swipes depend only on their action
     * codes.
     */
    void runFirstSwipeAction() {
        onHandleMessage(this.firstSwipeAction, 3);
    }

    void runSecondSwipeAction() {
        onHandleMessage(this.secondSwipeAction, 2);
    }

    DesktopIndicator getDesktopIndicator() {
        return this.desktopIndicator;
    }

    /**
     * Builds one thumbnail per workspace screen, with the drawing cache turned off so draw renders
     * live content. The second setOnTouchListener replaces the first, leaving
     * ScreenPreviewTouchListener for index i. With more than 3 screens the row starts scrolled to
     * its middle: 5 screens of width 120 and margin 7 give 5*127/2 - 480/2 = 77.
     */
    void showScreenPreview() {
        if (!isScreenPreviewShowing()) {
            setScreenPreviewActive(true);
            this.screenPreviewLayout = (ScreenPreviewLayout) this.dragLayer.findViewById(R.id.screenPreview_layout);
            this.screenPreviewLayout.setLauncher(this);
            this.screenPreviewLayout.setClickable(true);
            this.screenPreviewLayout.scrollBy(0, 0);
            this.screenPreviewLayout.setOnTouchListener(this);
            if (this.screenScroller == null) {
                this.screenScroller = new Scroller(this);
            }
            WindowManager windowManager = (WindowManager) getSystemService("window");
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            float ratio = ((float) screenWidth) / ((float) screenHeight);
            int dockBarHeight = 0;
            if (this.screenPreviewContainer.getHeight() <= 0) {
                dockBarHeight = (int) (((float) this.drawerDockLayout.getHeight()) * ratio);
            } else if (screenHeight > this.screenPreviewContainer.getHeight()) {
                dockBarHeight = (int) (((float) this.screenPreviewContainer.getHeight()) * ratio);
            }
            int height = windowManager.getDefaultDisplay().getHeight() / 5;
            int width = (int) (0.75f * ((float) height));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int layoutMargins = (int) (displayMetrics.density * 5.0f);
            for (int i = 0; i < this.workspace.getChildCount(); i++) {
                CellLayout child = (CellLayout) this.workspace.getChildAt(i);
                child.setDrawingCacheEnabled(false);
                LayoutInflater inflater = getLayoutInflater();
                LinearLayout baseLayout = (LinearLayout) inflater.inflate(R.layout.screen_preview, (ViewGroup) null);
                ScreenPreview preview = (ScreenPreview) baseLayout.findViewById(R.id.screen_preview);
                preview.setChildId(i);
                preview.setParentLayout(this.screenPreviewLayout);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                if (i == 0 && this.workspace.getChildCount() < 4) {
                    lp.setMargins(((windowManager.getDefaultDisplay().getWidth() - ((layoutMargins + width) * this.workspace.getChildCount())) / 2) + (layoutMargins / 2), 0, layoutMargins / 2, 0);
                } else {
                    lp.setMargins(layoutMargins / 2, 0, layoutMargins / 2, 0);
                }
                lp.gravity = Gravity.CENTER_VERTICAL;
                baseLayout.setLayoutParams(lp);
                baseLayout.setGravity(Gravity.CENTER_VERTICAL);
                preview.setOnTouchListener(this);
                Bitmap bmp = captureView(child, width, height);
                preview.setImageBitmap(bmp);
                preview.setOnTouchListener(new ScreenPreviewTouchListener(this, i));
                this.screenPreviewLayout.addView(baseLayout);
                System.gc();
            }
            this.drawerDockLayout.setVisibility(View.GONE);
            this.screenPreviewContainer.setVisibility(View.VISIBLE);
            this.screenPreviewLayout.setVisibility(View.VISIBLE);
            int horizontalScroll = 0;
            int childCount = this.workspace.getChildCount();
            if (childCount > 3) {
                horizontalScroll = childCount * (width + layoutMargins) / 2 - getWindowManager().getDefaultDisplay().getWidth() / 2;
            }
            this.screenPreviewLayout.scrollTo(horizontalScroll, 0);
            this.screenPreviewLayout.invalidate();
        }
    }

    void refreshScreenPreview() {
        if (this.screenPreviewLayout != null) {
            this.screenPreviewLayout.finishDrop();
        }
    }

    /**
     * False when no preview is showing.
     */
    boolean hasScreenPreviewContent() {
        return this.screenPreviewLayout != null ? this.screenPreviewLayout.isDropped() : false;
    }
}
