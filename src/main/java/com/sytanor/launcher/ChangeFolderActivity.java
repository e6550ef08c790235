/*
 * Lets the user pick a new icon for one launcher folder in two steps. onCreate loads the folder
 * named by the EDIT intent's id and keeps its current icon and title for a preview. It then shows
 * the select page, a four-column grid of installed themes. Picking a theme calls openEditPage,
 * which switches the same grid to five columns of that theme's folder icons and shows a reset
 * button. The mode field records which page is showing, so back on the edit page returns to the
 * select page and back on the select page finishes.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeManager;
import app.image.CollectionUtils;

public class ChangeFolderActivity extends Activity {
    private static final int MODE_SELECT = 1;
    private static final int MODE_EDIT = 2;

    /**
     * The folder being edited, loaded by id from AppStore in onCreate.
     */
    private UserFolderInfo folderInfo;
    private Drawable previewIcon = null;
    private CharSequence title = null;

    /**
     * Starts in select mode; showSelectPage and showEditPage each set it before building their
     * page, and onKeyDown reads it.
     */
    private int mode = MODE_SELECT;

    private ResourceManager themeResources = ThemeManager.getInstance().getHelper();
    /**
     * Set in showEditPage from the theme-package preference. folderIconRes stays 0 if no
     * "folder_icon_00" drawable exists, because getIdentifier returns 0 for an unknown name.
     */
    String folderPackage = null;
    int folderIconRes = 0;

    private UserFolderInfo readFolderFromIntent() {
        Intent intent = getIntent();

        // Only an EDIT action carrying EXTRA_FOLDERINFO yields a folder; any other intent returns
        // null.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.EDIT")) {
            // check extras
            if (intent.hasExtra("EXTRA_FOLDERINFO")) {
                long folderId = intent.getLongExtra("EXTRA_FOLDERINFO", 0);
                return AppStore.loadFolderById(this, folderId);
            }
        }
        return null;
    }

    private void showEditPage(ThemeInfo themeInfo) {
        mode = MODE_EDIT;

        List iconIds = new ArrayList();
        // Maps icon names to resource ids inside the chosen theme's package.
        final Map iconNames = ThemeManager.getInstance().getHelper().getFolderIconIds(themeInfo.getPackageName());

        // Keys are sorted so the icon order is stable. The adapter and click listener both get
        // this same order, so grid position n maps to iconIds element n.
        for (Iterator itr = CollectionUtils.sortedList(iconNames.keySet()).iterator(); itr.hasNext();) {
            String key = (String) itr.next();
            iconIds.add(iconNames.get(key));
        }
        
        // Falls back to DEFAULT_THEME_PACKAGE when no theme preference is stored.
        folderPackage = LauncherPreferences.getThemePackageName(this, ThemeManager.DEFAULT_THEME_PACKAGE);
        try {
			PackageManager pm = getPackageManager();
			Resources packageResources = pm.getResourcesForApplication(folderPackage);
			folderIconRes = packageResources.getIdentifier("folder_icon_00", "drawable", folderPackage);
		} catch (NameNotFoundException e) {
			// If the package is not installed, the trace is printed and folderIconRes keeps its
			// previous value.
			e.printStackTrace();
		}
        

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(5);

        // The array follows the sorted key order built above, so the adapter and the click
        // listener agree on positions.
        ChangeFolderIconAdapter adapter = new ChangeFolderIconAdapter(this, this, R.layout.activity_change_folder_item,
                (Integer[]) iconIds.toArray(new Integer[0]));
        // A missing theme package is ignored and the adapter is still attached.
        try {
            adapter.setResourcePackage(themeInfo.getPackageName());
        } catch (NameNotFoundException e) {

        }
        gridview.setAdapter(adapter);

        ImageView preview = (ImageView) findViewById(R.id.icon_preview_bg);
        preview.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_folder_preview_bg"));

        ImageView previewShadow = (ImageView) findViewById(R.id.icon_preview_shadow);
        previewShadow
                .setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_folder_preview_tab"));

        gridview.setOnItemClickListener(new ChangeFolderIconClickListener(this, themeInfo, iconIds));
        gridview.setOnItemSelectedListener(new ChangeFolderSelectListener(this));

        ImageView iconView = (ImageView) findViewById(R.id.icon);
        if (previewIcon != null)
            iconView.setImageDrawable(previewIcon);

        TextView titleView = (TextView) findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
        }

        Button defaultBtn = (Button) findViewById(R.id.preview_folder_default);
        defaultBtn.setVisibility(View.VISIBLE);
        defaultBtn
                .setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_folder_preview_reset"));

        defaultBtn.setOnClickListener(new ChangeFolderDefaultClickListener(this));

        final Drawable storeIcon = themeResources.getDrawableResource("R.drawable.dock_store");
        ImageButton buyBtn = (ImageButton) findViewById(R.id.buy_folder_icon);
        buyBtn.setBackgroundDrawable(storeIcon);
        buyBtn.setOnClickListener(new ChangeFolderCancelListener(this));
    }

    // Lets the item click listener switch to the edit page of the chosen theme.
    static void openEditPage(ChangeFolderActivity activity, ThemeInfo themeInfo) {
        activity.showEditPage(themeInfo);
    }

    /**
     * Appends every theme from queryThemes in the order returned, setting each one's default
     * folder thumbnail to null first.
     */
    private void collectAllItems(List allItems) {
        List section = ThemeManager.getInstance().queryThemes();
        for (Iterator itr = section.iterator(); itr.hasNext();) {
            ThemeInfo theme = (ThemeInfo) itr.next();
            theme.setDefaultFolderThumbnail(null);
            allItems.add(theme);
        }
    }

    private void showSelectPage() {
        mode = MODE_SELECT;

        // The same list feeds both the adapter array and ChangeFolderItemClickListener, so a
        // clicked position indexes the right theme.
        ArrayList allItems = new ChangeFolderIconList(this);
        collectAllItems(allItems);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);

        // toArray copies into a ThemeInfo array; an element of another type would throw
        // ArrayStoreException.
        ChangeFolderAppAdapter adapter = new ChangeFolderAppAdapter(this, this, R.layout.activity_change_folder_app_item,
                (ThemeInfo[]) allItems.toArray(new ThemeInfo[0]));
        gridview.setAdapter(adapter);

        ImageView preview = (ImageView) findViewById(R.id.icon_preview_bg);
        preview.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.select_folder_preview_bg"));

        ImageView previewShadow = (ImageView) findViewById(R.id.icon_preview_shadow);
        previewShadow
                .setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.select_folder_preview_tab"));

        Button defaultBtn = (Button) findViewById(R.id.preview_folder_default);
        // INVISIBLE keeps the button's layout space, so the preview area does not shift between
        // the two pages.
        defaultBtn.setVisibility(View.INVISIBLE);

        ImageView iconView = (ImageView) findViewById(R.id.icon);
        if (previewIcon != null)
            iconView.setImageDrawable(previewIcon);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.choose_folder);
        titleView.setTextColor(themeResources.getColorResource("R.color..mylauncher_theme_select_folder_preview_title"));

        gridview.setOnItemClickListener(new ChangeFolderItemClickListener(this, allItems));

        final Drawable storeIcon = themeResources.getDrawableResource("R.drawable.dock_store");
        ImageButton buyBtn = (ImageButton) findViewById(R.id.buy_folder_icon);
        buyBtn.setBackgroundDrawable(storeIcon);
        // On the select page the store button closes the screen, whereas the edit page wires it to
        // a cancel listener.
        buyBtn.setOnClickListener(new ChangeFolderCloseListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView for the no-title feature to apply.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_folder_activity);

        folderInfo = readFolderFromIntent();
        // The preview icon and title are captured once here, and both pages reuse them on every
        // switch.
        previewIcon = FolderIcon.resolveIcon(folderInfo);
        title = folderInfo.title;

        showSelectPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; it leaves the activity only from the select page, otherwise
            // it rebuilds the select page.
            if (mode == MODE_SELECT) {
                this.finish();
                return true;
            } else {
                showSelectPage();
                return true;
            }
        }

        return false;
    }

}
