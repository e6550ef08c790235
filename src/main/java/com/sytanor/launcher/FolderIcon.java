/*
 * Shows a user folder as a labelled icon whose top drawable is the folder background with up to
 * four of its items drawn shrunk inside it, and takes dropped items. fromXml inflates the view,
 * chooses the background, sets the shared sContext, builds the preview with composePreview and
 * links the view and the UserFolderInfo to each other. When a drag reaches it, onDragAccept
 * decides whether to take the item, and onDrop adds it to the folder, stores it through AppStore
 * and rebuilds the preview with updateIcon. Because sContext is static, at least one fromXml call
 * must come before updateIcon or any preview of a non-empty folder.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.image.BitmapHolderDrawable;
import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

public class FolderIcon extends BubbleTextView implements DragEventHandler {
    /**
     * Theme resource helper taken once from the ThemeManager singleton when the class loads, and
     * shared by every FolderIcon.
     */
    private static ResourceManager sIconCache = ThemeManager.getInstance().getHelper();
    /**
     * Set by fromXml. composePreview for a non-empty folder and updateIcon read it, so fromXml
     * must run before either is used.
     */
    private static Context sContext = null;
    private UserFolderInfo folderInfo;
    /**
     * Icon shown now; fromXml, updateIcon and onDrop replace it.
     */
    private Drawable currentDrawable;
    private Drawable defaultDrawable;
    private Launcher launcher;

    public FolderIcon(Context context) { super(context); }
    public FolderIcon(Context context, AttributeSet attrs) { super(context, attrs); }

    // Draws up to four item icons scaled down onto a copy of the folder background.
    private static BitmapDrawable composePreview(UserFolderInfo userFolderInfo, Drawable srcIcon) {
        Bitmap folderBmp;
        Canvas canvas;
        Paint paint;
        float iconX;
        float iconY;
        Bitmap logo;
        float iconSize;
        BitmapDrawable bmpDrawable;

        // A null folder fails the instanceof test, so it is treated like an empty folder.
        if (userFolderInfo instanceof UserFolderInfo && userFolderInfo.getItemCount() > 0) {
            // A mutable ARGB_8888 copy is needed so the canvas can draw on it without touching the
            // caller's bitmap.
            folderBmp = ((BitmapDrawable) srcIcon).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            folderBmp = Bitmap.createScaledBitmap(folderBmp, folderBmp.getWidth(), folderBmp.getHeight(), false);

            canvas = new Canvas(folderBmp);
            paint = new Paint();
            canvas.drawBitmap(((BitmapDrawable) srcIcon).getBitmap(), 0, 0, paint);

            int itemCount = userFolderInfo.getItemCount();
            int i = 0;
            // Only the first four items get a slot, for example items 0 to 3 of a nine-item
            // folder.
            if (userFolderInfo.getItemCount() > 4)
                itemCount = 4;

            // itemIndex advances together with i, so slot n always shows item n.
            int itemIndex = 0;
            while (i < itemCount) {
                canvas.save();
                Matrix matrix = new Matrix();

                // These offsets are applied after canvas.scale(0.4f), so they are multiplied by
                // 0.4: for a 100 px wide background, slot 0 starts at x 7.2 and slot 1 at 0.4 ×
                // 128 = 51.2.
                switch (i) {
                    case 0:
                        iconX = folderBmp.getWidth() * 0.18f;
                        iconY = folderBmp.getHeight() * 0.18f;
                        break;
                    case 1:
                        iconX = folderBmp.getWidth() + folderBmp.getWidth() * 0.28f;
                        iconY = folderBmp.getHeight() * 0.18f;
                        break;
                    case 2:
                        iconX = folderBmp.getWidth() * 0.18f;
                        iconY = folderBmp.getHeight() + folderBmp.getHeight() * 0.24f;
                        break;
                    case 3:
                        iconX = folderBmp.getWidth() + folderBmp.getWidth() * 0.28f;
                        iconY = folderBmp.getHeight() + folderBmp.getHeight() * 0.24f;
                        break;
                    default:
                        iconX = 0.0f;
                        iconY = 0.0f;
                        break;
                }

                // An item icon of any other type than these two bitmap holders (such as an
                // adaptive icon) is first drawn into an icon-size bitmap.
                if (userFolderInfo.getItem(itemIndex).icon instanceof BitmapHolderDrawable)
                    logo = ((BitmapHolderDrawable) userFolderInfo.getItem(itemIndex).icon).getBitmap();
                else if (userFolderInfo.getItem(itemIndex).icon instanceof BitmapDrawable)
                    logo = ((BitmapDrawable) userFolderInfo.getItem(itemIndex).icon).getBitmap();
                else
                    logo = ((BitmapHolderDrawable) IconLoader.createScaledIcon(userFolderInfo.getItem(itemIndex).icon, sContext, false, 1.0f)).getBitmap();

                // Target icon size in pixels for the screen density
                DisplayMetrics metrics = sContext.getResources().getDisplayMetrics();
                // Densities not listed here, such as xxxhigh, fall back to 48 px.
                switch (metrics.densityDpi) {
                    case DisplayMetrics.DENSITY_LOW:
                        iconSize = 36;
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        iconSize = 48;
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        iconSize = 72;
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        iconSize = 96;
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        iconSize = 144;
                        break;
                    default:
                        iconSize = 48;
                }

                // For example a 192 px logo at xhigh density is scaled by 96/192 = 0.5, then
                // shrunk again by the canvas to 38.4 px.
                if (logo.getWidth() != iconSize || logo.getHeight() != iconSize)
                    matrix.setScale(iconSize / logo.getWidth(), iconSize / logo.getHeight());

                canvas.scale(0.4f, 0.4f);
                canvas.translate(iconX, iconY);
                canvas.drawBitmap(logo, matrix, paint);
                // Restoring removes this slot's scale and translation, so the next slot starts
                // from the unscaled canvas.
                canvas.restore();

                i++;
                itemIndex++;
            }

            // The result is marked with the default display's dpi, so that the drawable's
            // intrinsic size is worked out for that screen.
            WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.densityDpi;
            bmpDrawable = new BitmapDrawable(folderBmp);
            bmpDrawable.setTargetDensity((int) density);
        } else {
            // An empty folder gets the background object itself back, with no copy.
            bmpDrawable = (BitmapDrawable) srcIcon;
        }

        return bmpDrawable;
    }

    static Drawable loadDrawable(String name) {
        return sIconCache.getDrawableResource(name);
    }

    /**
     * Picks the folder background in this order: the folder's own icon package and resource when
     * customIconSet is set, the theme helper's folder drawable when a theme other than the default
     * package is chosen, else the named drawable and then the app's own resource; any null result
     * falls back to the theme helper's drawable.
     */
    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, UserFolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        Resources resources = launcher.getResources();
        Drawable logo;

        String themePackage = LauncherPreferences.getThemePackageName(launcher, "com.sytanor.launcher.df");
        if (folderInfo.customIconSet) {
            logo = sIconCache.getPackageDrawable(folderInfo.iconPackage, folderInfo.iconResourceId);
        } else if (!themePackage.equals("com.sytanor.launcher.df")) {
            logo = sIconCache.getDrawableResource("R.drawable.folder_icon_00");
        } else {
            logo = loadDrawable("R.drawable.folder_icon_00");

            if (logo == null)
                logo = resources.getDrawable(R.drawable.folder_icon_00);
        }

        if (logo == null)
            logo = sIconCache.getDrawableResource("R.drawable.folder_icon_00");

        // Must come before composePreview, which reads sContext for icon conversion and display
        // metrics.
        sContext = launcher.getApplicationContext();
        BitmapDrawable preview = composePreview(folderInfo, logo);
        icon.currentDrawable = IconLoader.scaleDrawableToIconSize(preview, launcher);
        // Both fields start as the same drawable.
        icon.defaultDrawable = icon.currentDrawable;
        icon.setCompoundDrawablesWithIntrinsicBounds(null, icon.currentDrawable, null, null);

        // The label is left empty when the preference hides labels.
        if (!LauncherPreferences.isHideLabels(launcher))
            icon.setText(folderInfo.title);

        // The tag lets the launcher's click listener find the folder data for this view.
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;

        // Stores this view in the folder info.
        folderInfo.setFolderIcon(icon);
        return icon;
    }

    /**
     * Tries the package drawable named by iconPackage and iconResourceId, then the folder's
     * customIcon, then the theme helper's folder drawable; unlike fromXml it does not look at
     * customIconSet.
     */
    public static Drawable resolveIcon(UserFolderInfo userFolderInfo) {
        Drawable logo = sIconCache.getPackageDrawable(userFolderInfo.iconPackage, userFolderInfo.iconResourceId);

        if (logo == null)
            logo = userFolderInfo.customIcon;

        if (logo == null)
            logo = sIconCache.getDrawableResource("R.drawable.folder_icon_00");

        return logo;
    }

    public Rect getDragRect(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo, Rect viewRect) {
        return null;
    }

    /**
     * Depends on sContext having been set by fromXml, both for the preview and for scaling; sets
     * both currentDrawable and defaultDrawable to the new icon.
     */
    public Drawable updateIcon(UserFolderInfo folderInfo) {
        Drawable logo = resolveIcon(folderInfo);
        BitmapDrawable preview = composePreview(folderInfo, logo);
        Drawable icon = IconLoader.scaleDrawableToIconSize(preview, sContext);
        currentDrawable = icon;
        defaultDrawable = icon;
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return icon;
    }

    @Override
    public boolean onDragAccept(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo) {
        DragInfo info = (DragInfo) dragInfo;
        int type = info.itemType;

        // Only item types 0 and 1 are accepted, and only when they come from a container other
        // than this folder; an item already in this folder is refused.
        if (type == 0 || type == 1) {
            if (info.container != folderInfo.id)
                return true;
        }

        return false;
    }

    @Override
    public void onDrop(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo) {
        // DragLayer calls this on the drop, once onDragAccept has taken the item, which is then
        // added and stored under this folder. dragInfo must be a ShortcutInfo here.
        ShortcutInfo item = (ShortcutInfo) dragInfo;
        folderInfo.addItem(item);
        // The item is stored with this folder's id as its container and zero for the last three
        // arguments.
        AppStore.placeItem(launcher, item, folderInfo.id, 0, 0, 0);
        currentDrawable = updateIcon(folderInfo);
        setCompoundDrawablesWithIntrinsicBounds(null, currentDrawable, null, null);

        // launcher is only set by fromXml.
        if (launcher != null)
            launcher.setItemActionsVisibility(View.GONE);
    }

    @Override
    public void onDragEnter(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo) {
        // Shows defaultDrawable while a dragged item is over the folder.
        setCompoundDrawablesWithIntrinsicBounds(null, defaultDrawable, null, null);
    }

    @Override
    public void onDragOver(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo) { }

    @Override
    public void onDragExit(DragObject dragObject, int touchX, int touchY, int offset_x, int offset_y, Object dragInfo) {
        // Shows the icon rebuilt by onDrop.
        setCompoundDrawablesWithIntrinsicBounds(null, currentDrawable, null, null);
    }

    /**
     * Returns the icon most recently built by fromXml, updateIcon or onDrop.
     */
    public Drawable getFolderIcon() {
        return currentDrawable;
    }

    /**
     * Takes the folder info again, for example after items were added to it elsewhere, and
     * rebuilds the preview from it.
     */
    void setFolderInfo(UserFolderInfo info) {
        folderInfo = info;
        setTag(info);
        // updateIcon also replaces the shown drawable.
        updateIcon(info);
    }
}
