/*
 * Lets the user replace one app shortcut's icon using the same two-page flow as the folder screen.
 * onCreate loads the ShortcutInfo named by the EDIT intent. loadShortcutInfo copies that item's
 * intent, icon and title, and when the target activity resolves it records the activity's package
 * and icon resource name in shortcutIcon. The select page lists installed themes in a four-column
 * grid. Picking one calls openEditPage, which shows that theme's icons in five columns with a
 * reset button. Back on the edit page returns to the select page, and back on the select page
 * finishes.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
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

public class ChangeIconActivity extends Activity {

    /**
     * Id from EXTRA_APPLICATIONINFO, defaulting to 0 when the extra has no long value; it stays 0
     * if the intent is not an EDIT with that extra.
     */
    long appId;
    ShortcutInfo appInfo;
    private Drawable previewIcon = null;
    private CharSequence title = null;

    /**
     * Taken from the loaded item; null when no item was loaded.
     */
    Intent shortcutIntent;
    /**
     * Stays null unless the shortcut's component resolves to an installed activity.
     */
    Intent.ShortcutIconResource shortcutIcon = null;

    private static final int MODE_SELECT = 1;
    private static final int MODE_EDIT = 2;
    private int mode = MODE_SELECT;

    private ResourceManager themeResources = ThemeManager.getInstance().getHelper();

    private ShortcutInfo readAppInfoFromIntent() {
        Intent intent = getIntent();

        // Only an EDIT action carrying EXTRA_APPLICATIONINFO yields an item; any other intent
        // returns null.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.EDIT")) {
            // check extras
            if (intent.hasExtra("EXTRA_APPLICATIONINFO")) {
                this.appId = intent.getLongExtra("EXTRA_APPLICATIONINFO", 0);
                return AppStore.loadItemById(this, this.appId);
            }
        }
        return null;
    }

    private void showEditPage(ThemeInfo themeInfo) {
        mode = MODE_EDIT;

        List iconIds = new ArrayList();
        // Maps icon names to resource ids inside the chosen theme's package.
        final Map iconNames = ThemeManager.getInstance().getHelper().getIconIdsByName(themeInfo.getPackageName());

        // Sorted keys keep the grid order and the listener's iconIds in step.
        for (Iterator itr = CollectionUtils.sortedList(iconNames.keySet()).iterator(); itr.hasNext();) {
            String key = (String) itr.next();
            iconIds.add(iconNames.get(key));
        }

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(5);

        ImageView preview = (ImageView) findViewById(R.id.icon_preview_bg);
        preview.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_icon_preview_bg"));

        ImageView previewShadow = (ImageView) findViewById(R.id.app_icon_preview_shadow);
        previewShadow.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_icon_preview_tab"));

        // The array follows the sorted key order, matching the iconIds list given to
        // AppIconClickListener.
        IconResourceAdapter adapter = new IconResourceAdapter(this, this, R.layout.activity_change_icon_detail_item,
                (Integer[]) iconIds.toArray(new Integer[0]));
        try {
            // A missing theme package is ignored and the grid still gets the adapter.
            adapter.loadResources(themeInfo.getPackageName());
        } catch (NameNotFoundException e) {

        }
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AppIconClickListener(this, themeInfo, iconIds));

        TextView titleView = (TextView) findViewById(R.id.tv_preview_title);
        if (title != null) {
            titleView.setText(title);
        }

        Button defaultBtn = (Button) findViewById(R.id.preview_folder_default);
        defaultBtn.setVisibility(View.VISIBLE);
        defaultBtn.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.setting_icon_preview_reset"));
        defaultBtn.setOnClickListener(new DefaultIconClickListener(this));

        final Drawable storeIcon = themeResources.getDrawableResource("R.drawable.dock_store");

        ImageButton buyBtn = (ImageButton) findViewById(R.id.buy_app_icon);
        buyBtn.setBackgroundDrawable(storeIcon);

        buyBtn.setOnClickListener(new IconCloseClickListener(this));
    }

    // Lets the item click listener switch to the edit page of the chosen theme.
    static void openEditPage(ChangeIconActivity activity, ThemeInfo themeInfo) {
        activity.showEditPage(themeInfo);
    }

    /**
     * Does nothing for a null item, leaving shortcutIntent, previewIcon and title null.
     */
    private void loadShortcutInfo(ShortcutInfo appItem) {
        PackageManager pm = getPackageManager();
        if (appItem != null) {
            shortcutIntent = appItem.intent;
            previewIcon = appItem.icon;
            title = appItem.title;

            // getComponent is null for intents without an explicit component; then no icon
            // resource is recorded.
            ComponentName component = shortcutIntent.getComponent();
            if (component != null) {
                // Shortcuts that target ActionAndMenu with the launcher's ACTION_LAUNCH action
                // return here, leaving shortcutIcon null.
                if (component.getClassName().equals(ActionAndMenu.class.getName())
                        && shortcutIntent.getAction().equals("com.sytanor.launcher.intent.action.ACTION_LAUNCH"))
                    return;
            }

            ActivityInfo info = null;
            if (component != null) {
                try {
                    // NameNotFoundException leaves info null, which skips the icon block below.
                    info = pm.getActivityInfo(component, 0);
                } catch (NameNotFoundException e) {
                }
                if (info != null) {
                    if (info.loadLabel(pm).toString() == null) {
                        String name = info.name;
                    }
                    // packageName is set even if the name lookup below fails, in which case
                    // resourceName stays null.
                    shortcutIcon = new Intent.ShortcutIconResource();
                    shortcutIcon.packageName = info.packageName;
                    try {
                        Resources packageResources = pm.getResourcesForApplication(shortcutIcon.packageName);
                        // getResourceName turns the numeric icon id into its "package:type/entry"
                        // name; an unknown id throws NotFoundException, which is swallowed.
                        shortcutIcon.resourceName = packageResources.getResourceName(info.getIconResource());
                    } catch (NameNotFoundException e) {
                    } catch (NotFoundException e) {
                    }
                }
            }
        }
    }

    /**
     * Appends every theme from queryThemes in the order returned, setting each one's default icon
     * thumbnail to null first.
     */
    private void collectAllItems(List allItems) {
        List section = ThemeManager.getInstance().queryThemes();
        for (Iterator itr = section.iterator(); itr.hasNext();) {
            ThemeInfo theme = (ThemeInfo) itr.next();
            theme.setDefaultIconThumbnail(null);
            allItems.add(theme);
        }
    }

    private void showSelectPage() {
        mode = MODE_SELECT;

        // The same list backs the adapter array and ChangeIconItemClickListener, so grid positions
        // line up with themes.
        ArrayList allItems = new ChangeIconList(this);
        collectAllItems(allItems);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);

        AppInfoAdapter adapter = new AppInfoAdapter(this, this, R.layout.activity_change_icon_app_item,
                (ThemeInfo[]) allItems.toArray(new ThemeInfo[0]));
        gridview.setAdapter(adapter);

        ImageView preview = (ImageView) findViewById(R.id.icon_preview_bg);
        preview.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.select_icon_preview_bg"));
        ImageView previewShadow = (ImageView) findViewById(R.id.app_icon_preview_shadow);
        previewShadow.setBackgroundDrawable(themeResources.getDrawableResource("R.drawable.select_icon_preview_tab"));

        Button defaultBtn = (Button) findViewById(R.id.preview_folder_default);
        // INVISIBLE keeps the reset button's space, so the preview layout is identical on both
        // pages.
        defaultBtn.setVisibility(View.INVISIBLE);

        ImageView iconView = (ImageView) findViewById(R.id.iv_preview_icon);
        if (previewIcon != null)
            iconView.setImageDrawable(previewIcon);

        TextView titleView = (TextView) findViewById(R.id.tv_preview_title);
        titleView.setText(R.string.choose);
        titleView.setTextColor(themeResources.getColorResource("R.color.mylauncher_theme_select_icon_preview_title"));

        gridview.setOnItemClickListener(new ChangeIconItemClickListener(this, allItems));

        final Drawable storeIcon = themeResources.getDrawableResource("R.drawable.dock_store");

        ImageButton buyBtn = (ImageButton) findViewById(R.id.buy_app_icon);
        buyBtn.setBackgroundDrawable(storeIcon);

        // On the select page the store button cancels, while the edit page wires it to a close
        // listener.
        buyBtn.setOnClickListener(new ChangeIconCancelListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView for the no-title feature to apply.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.change_icon_activity);

        appInfo = readAppInfoFromIntent();
        // Must run before showSelectPage, which reads previewIcon for the preview.
        loadShortcutInfo(appInfo);

        showSelectPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; it leaves the activity only from the select page, otherwise
            // it returns to the select page.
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
