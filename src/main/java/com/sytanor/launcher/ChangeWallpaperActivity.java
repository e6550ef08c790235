/*
 * Hosts two wallpaper tabs, live and static, in a TabHost and swaps a ChangeWallpaperLwpFragment
 * and a ChangeWallpaperWpFragment as the user switches between them. onCreate builds both tabs,
 * restores the selected tab from the "tab" key that onSaveInstanceState writes, and wires the
 * return button. tabFragments maps each tab tag to its WallpaperTabSpec. onTabChanged uses that
 * map to detach the old fragment and attach or create the new one, tracking it in currentTab. The
 * back key finishes the activity.
 */
package com.sytanor.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import java.util.HashMap;
import java.util.Objects;

public class ChangeWallpaperActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener {

	private TabHost tabHost;
	/**
	 * Raw map from tab tag to WallpaperTabSpec. The tags are the two header strings, so they must
	 * differ, or the second put replaces the first.
	 */
	private HashMap tabFragments = new HashMap();
	/**
	 * Null until the first onTabChanged call; it is compared by reference to decide whether a
	 * switch is needed.
	 */
	private WallpaperTabSpec currentTab = null;
	private ResourceManager themeResources = ThemeManager.getInstance()
			.getHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper_activity);

		// setupTabs assigns tabHost, so it must run before the saved tab is selected below.
		setupTabs(savedInstanceState);

		if (savedInstanceState != null) {
			// The listener is registered by now, so selecting a different saved tag goes through
			// onTabChanged and swaps the fragment.
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

		// quick return
		ImageButton returnBtn = (ImageButton) findViewById(R.id.changewallpaper_return_btn);		
		returnBtn.setOnClickListener(new WallpaperCloseClickListener(this));
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. Other keys return false without calling the superclass.
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		}

		return handled;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate to restore the tab the user had open.
		outState.putString("tab", tabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	private void setupTabs(Bundle savedInstanceState) {

		final String TAB1 = getResources().getString(R.string.change_wallpaper_lwp_headerView);
		final String TAB2 = getResources().getString(R.string.change_wallpaper_wp_headerView);
		// The localized headers double as tab tags and as indicator text.
		final String[] tabTags = new String[] {TAB1, TAB2};
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// 68 units scaled by scaledDensity and truncated; for example, a scaledDensity of 2.0
		// gives 136 px.
		final int tabHeight = (int) (68 * displayMetrics.scaledDensity);
		// Width 0 with weight 1 splits the row equally between the two tabs. The same params
		// object is given to both indicators.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, tabHeight, 1);

		{
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[0]).setIndicator(tabTags[0]);
			WallpaperTabSpec tabSpec = new WallpaperTabSpec(this, tabTags[0],
					ChangeWallpaperLwpFragment.class, savedInstanceState);
			
			// The indicator view exists only after tabHost.addTab, so addTab must come before
			// getChildAt(0).
			addTab(this, tabHost, spec, tabSpec);
			
			tabWidget.getChildAt(0).setBackgroundResource(R.drawable.change_wallpaper_tab_left_bg);
			tabWidget.getChildAt(0).setLayoutParams(lp);

			ImageView tabIcon = (ImageView) tabWidget.getChildAt(0).findViewById(android.R.id.icon);
			if (tabIcon != null) {
				tabIcon.setVisibility(View.GONE);
			}

			TextView title = (TextView) tabWidget.getChildAt(0).findViewById(android.R.id.title);

			if (title != null) {
				title.setTextColor(themeResources
						.getColorStateList("R.color.change_wallpaper_tab_left"));
				// The cast requires the indicator layout to hold the title in a RelativeLayout.
				// The two rules below clear bottom alignment and turn on vertical centring.
				RelativeLayout.LayoutParams tabLp = (RelativeLayout.LayoutParams) title.getLayoutParams();
				tabLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				tabLp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
				title.setLayoutParams(tabLp);
			}

			tabFragments.put(tabSpec.tag, tabSpec);
		}
		{
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[1]).setIndicator(tabTags[1]);
			WallpaperTabSpec tabSpec = new WallpaperTabSpec(this, tabTags[1],
					ChangeWallpaperWpFragment.class, savedInstanceState);
			
			addTab(this, tabHost, spec, tabSpec);
			
			// Same setup as the first tab, with the right-hand background and text color.
			tabWidget.getChildAt(1).setBackgroundResource(R.drawable.change_wallpaper_tab_right_bg);
			tabWidget.getChildAt(1).setLayoutParams(lp);

			ImageView tabIcon = (ImageView) tabWidget.getChildAt(1).findViewById(android.R.id.icon);
			if (tabIcon != null) {
				tabIcon.setVisibility(View.GONE);
			}

			TextView title = (TextView) tabWidget.getChildAt(1).findViewById(android.R.id.title);

			if (title != null) {
				title.setTextColor(themeResources
						.getColorStateList("R.color.change_wallpaper_tab_right"));
				RelativeLayout.LayoutParams tabLp = (RelativeLayout.LayoutParams) title.getLayoutParams();
				tabLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				tabLp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
				title.setLayoutParams(tabLp);
			}

			tabFragments.put(tabSpec.tag, tabSpec);
		}

		// TabHost selects its first tab during addTab, before any listener is set, so the first
		// fragment is shown by calling onTabChanged directly. The listener is registered only
		// afterwards.
		this.onTabChanged(tabTags[0]);
		tabHost.setOnTabChangedListener(this);

	}

	private static void addTab(ChangeWallpaperActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, WallpaperTabSpec wallpaperTabSpec) {
		
		// Objects.requireNonNull throws if activity is null. The factory is built on this
		// activity.
		tabSpec.setContent(new WallpaperTabContentFactory(Objects.requireNonNull(activity), activity));
		String tag = tabSpec.getTag();
		// After recreation the fragment manager may still hold a fragment under this tag. It is
		// picked up and detached so that only the one chosen by onTabChanged is shown.
		wallpaperTabSpec.fragment = activity.getSupportFragmentManager()
				.findFragmentByTag(tag);
		if (wallpaperTabSpec.fragment != null && !wallpaperTabSpec.fragment.isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			ft.detach(wallpaperTabSpec.fragment);
			ft.commit();
			// Runs the detach now rather than later, before the tab is added.
			activity.getSupportFragmentManager().executePendingTransactions();
		}

		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		WallpaperTabSpec newTab = (WallpaperTabSpec) tabFragments.get(tabId);
		// Reselecting the current tab does nothing.
		if (currentTab != newTab) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (currentTab != null && currentTab.fragment != null) {
				ft.detach(currentTab.fragment);
			}
			if (newTab != null) {
				// A tab's first visit instantiates its fragment with the spec's args and adds it
				// under the tag. Later visits reattach the same instance.
				if (newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(this,
							newTab.fragmentClass.getName(), newTab.args);
					ft.add(android.R.attr.theme, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}

			// Updated even when the tag is unknown and newTab is null, in which case the next
			// switch has nothing to detach.
			currentTab = newTab;
			ft.commit();
			// Runs the transaction at once so the new fragment's view exists when the tab change
			// returns.
			getSupportFragmentManager().executePendingTransactions();
		}
	}

}
