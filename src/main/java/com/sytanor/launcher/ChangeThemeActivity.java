/*
 * Theme browser with two tabs, recommended and installed, each backed by a fragment. setupTabs
 * creates both tab specs, records a ThemeTabSpec per tab keyed by its title, styles the indicators
 * and selects the first tab. onTabChanged then detaches the current tab's fragment and attaches or
 * creates the new one in a single transaction. The current tab tag is saved in onSaveInstanceState
 * and restored in onCreate, and both back and the close button end the activity.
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

import java.util.HashMap;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

public class ChangeThemeActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
	private TabHost tabHost;
	/**
	 * Maps each tab tag, which is its localized title, to its ThemeTabSpec; onTabChanged looks
	 * tabs up here.
	 */
	private HashMap tabInfos = new HashMap();
	/**
	 * Null until the first onTabChanged call, so the first switch has nothing to detach.
	 */
	private ThemeTabSpec currentTab = null;
	private ResourceManager themeResources = ThemeManager.getInstance().getHelper();

	private void setupTabs(Bundle savedInstanceState) {

		String[] tabTitles = { getResources().getString(R.string.theme_recommend),
				getResources().getString(R.string.theme_install) };

		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		this.tabHost.setup();

		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 68 scaled-density units, e.g. scaledDensity 2.0 gives 136 px; width 0 with weight 1
		// makes the two indicators share the strip equally.
		int heightSize = (int) (metrics.scaledDensity * 68.0f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, heightSize, 1.0f);

		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[0]).setIndicator(tabTitles[0]);
		ThemeTabSpec item = new ThemeTabSpec(this, tabTitles[0], ChangeThemeRecommendFragment.class, savedInstanceState);
		addTab(this, this.tabHost, tabSpec, item);
		// getChildAt(0) exists only after addTab has created the indicator view.
		tabWidget.getChildAt(0).setBackgroundResource(R.drawable.change_theme_head_left);
		tabWidget.getChildAt(0).setLayoutParams(lp);
		ImageView iconLeft = (ImageView) tabWidget.getChildAt(0).findViewById(android.R.id.icon);
		if (iconLeft != null) {
			iconLeft.setVisibility(View.GONE);
		}
		TextView titleLeft = (TextView) tabWidget.getChildAt(0).findViewById(android.R.id.title);
		if (titleLeft != null) {
			titleLeft.setTextColor(themeResources.getColorStateList("R.color.change_theme_tab_left"));
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) titleLeft.getLayoutParams();
			// Drops bottom alignment and centers the title vertically inside the indicator.
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			llp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			titleLeft.setLayoutParams(llp);
		}
		// Registered before the first onTabChanged call below, which looks the spec up by this
		// tag.
		tabInfos.put(item.tag, item);

		tabSpec = tabHost.newTabSpec(tabTitles[1]).setIndicator(tabTitles[1]);
		item = new ThemeTabSpec(this, tabTitles[1], ChangeThemeInstallFragment.class, savedInstanceState);
		addTab(this, this.tabHost, tabSpec, item);
		tabWidget.getChildAt(1).setBackgroundResource(R.drawable.change_theme_head_right);
		tabWidget.getChildAt(1).setLayoutParams(lp);
		ImageView iconRight = (ImageView) tabWidget.getChildAt(1).findViewById(android.R.id.icon);
		if (iconRight != null) {
			iconRight.setVisibility(View.GONE);
		}
		TextView titleRight = (TextView) tabWidget.getChildAt(1).findViewById(android.R.id.title);
		if (titleRight != null) {
			titleRight.setTextColor(themeResources.getColorStateList("R.color.change_theme_tab_right"));
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) titleRight.getLayoutParams();
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			llp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
			titleRight.setLayoutParams(llp);
		}
		// Both tabs must be in the map before the first onTabChanged call.
		tabInfos.put(item.tag, item);

		// Default to first tab
		this.onTabChanged(tabTitles[0]);
		// Set after the manual first switch, so that call does not depend on TabHost firing the
		// listener.
		this.tabHost.setOnTabChangedListener(this);
	}

	/**
	 * After recreation the fragment manager may already hold a fragment with this tag. It is
	 * detached at once and the detach is executed immediately, so only the selected tab's fragment
	 * is reattached later by onTabChanged.
	 */
	private static void addTab(ChangeThemeActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec,
			ThemeTabSpec item) {
		tabSpec.setContent(new ThemeTabContentFactory(activity, activity));
		String tag = tabSpec.getTag();
		item.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (item.fragment != null && !item.fragment.isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.detach(item.fragment);
			ft.commit();
			activity.getSupportFragmentManager().executePendingTransactions();
		}
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_theme_activity);

		setupTabs(savedInstanceState);

		if (savedInstanceState != null) {
			// When the saved tag differs from the current tab, TabHost reports the change to the
			// listener set in setupTabs, which swaps the fragments.
			this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

		ImageButton closeBtn = (ImageButton) findViewById(R.id.activity_change_theme_close);
		closeBtn.setOnClickListener(new ThemeCloseClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so onCreate can reselect the same tab after recreation.
		outState.putString("tab", tabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tabName) {
		ThemeTabSpec newTab = (ThemeTabSpec) tabInfos.get(tabName);
		// Selecting the already-current tab does nothing.
		if (currentTab != newTab) {
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			if (currentTab != null && currentTab.fragment != null) {
				ft.detach(currentTab.fragment);
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					// Created lazily on first selection, using the tab's stored arguments and
					// tagged with the tab tag so addTab can find it after recreation.
					newTab.fragment = Fragment.instantiate(ChangeThemeActivity.this, newTab.fragmentClass.getName(),
							newTab.args);
					ft.add(android.R.attr.theme, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}

			currentTab = newTab;
			ft.commit();
			// Runs the transaction right away so the new fragment is in place when this method
			// returns.
			this.getSupportFragmentManager().executePendingTransactions();
		}
	}

}
