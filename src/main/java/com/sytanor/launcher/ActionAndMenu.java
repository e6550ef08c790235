/*
 * Shows the launcher's nine-item menu, themed, as an activity that returns the chosen item to its
 * caller. onCreate fills each cell from the theme, and onStart plays the open animation. A click,
 * a menu-key release or a touch on the backdrop starts the close animation. The result is set and
 * the activity finished only when that close animation ends, so selectedItem must be settled
 * before hideMenu is called.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

public class ActionAndMenu extends Activity implements View.OnClickListener, View.OnTouchListener,
		Animation.AnimationListener {

	/**
	 * This array and the three below are parallel: entry i of each belongs to the same cell, so
	 * all four must keep the same length and order.
	 */
	private final int[] iconViewIds = { R.id.menuMyTheme, R.id.menuWallpaper, R.id.menuHomeAdd,
											R.id.menuAndroidSettings, R.id.menuHomeSettings, R.id.menuMyShop,
												R.id.menuNews, R.id.menuVersionInfo, R.id.menuHelp };

	private final String[] iconNames = { "R.drawable.set_icon_theme", "R.drawable.set_icon_wallpaper", 
										 "R.drawable.set_icon_home_add", "R.drawable.set_icon_androidsettings", 
										 "R.drawable.set_icon_homesettings", "R.drawable.set_icon_mystore",
										 "R.drawable.set_icon_news", "R.drawable.set_icon_info",
										 "R.drawable.set_icon_guidebook" };
	
	
	private final int[] menuBgViewIds = { R.id.menuNumber0, R.id.menuNumber1, R.id.menuNumber2,
											R.id.menuNumber3, R.id.menuNumber4, R.id.menuNumber5,
												R.id.menuNumber6, R.id.menuNumber7, R.id.menuNumber8,};
	
	private final String[] menuBgNames = { "R.drawable.set_menubg_0", "R.drawable.set_menubg_1", 
										   "R.drawable.set_menubg_2", "R.drawable.set_menubg_3",
										   "R.drawable.set_menubg_4", "R.drawable.set_menubg_5", 
										   "R.drawable.set_menubg_6", "R.drawable.set_menubg_7", 
										   "R.drawable.set_menubg_8",
										 };

	
	private final int[] titleViewIds = { R.id.menuTitle1, R.id.menuTitle2, R.id.menuTitle3,
											R.id.menuTitle4, R.id.menuTitle5, R.id.menuTitle6,
												R.id.menuTitle7, R.id.menuTitle8, R.id.menuTitle9,
												};
	
	private final String[] titleStrings = { "R.string.menu_theme", "R.string.menu_wallpaper", "R.string.menu_home_add",
											"R.string.menu_androidsettings", "R.string.menu_homesettings", "R.string.menu_shop",
											"R.string.menu_news", "R.string.menu_info", "R.string.menu_help",
											}; 												
												
												
	private TableLayout menuTable = null;
	private Animation menuAnimation = null;
	/**
	 * View ID of the chosen icon, or -1 for none. If it is -1 when the close animation ends, the
	 * result is RESULT_CANCELED.
	 */
	private int selectedItem = -1;
	private ResourceManager theme =null;

	private void showMenu() {
		menuTable.setVisibility(TableLayout.VISIBLE);
		menuTable.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_open));
	}

	private void hideMenu() {
		// A new animation is stored on each call, so onAnimationEnd can tell it apart from the
		// open animation, which is never stored.
		menuAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_close);
		menuAnimation.setAnimationListener(this);
		menuTable.startAnimation(menuAnimation);
	}

	/**
	 * メニューキーで閉じる
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
			selectedItem = -1;
			hideMenu();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the most recently started close animation finishes the activity; the end of the
		// open animation is ignored.
		if (animation.equals(menuAnimation)) {
			if (selectedItem != -1) {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				// The value is the icon's view ID, not its position; for example, choosing the
				// third cell returns R.id.menuHomeAdd.
				bundle.putInt("selectedItemNumber", selectedItem);
				data.putExtras(bundle);
				setResult(Activity.RESULT_OK, data);
			} else {
				setResult(Activity.RESULT_CANCELED);
			}
			selectedItem = -1;
			menuAnimation = null;
			finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View view) {
		selectedItem = -1;
		// Either the background or the icon of a cell selects it, and both map to that cell's icon
		// view ID. A view outside every cell leaves -1, so closing cancels.
		for (int i=0;i<menuBgViewIds.length;i++) {
			if (view.getId() == menuBgViewIds[i]) {
				selectedItem = iconViewIds[i];
			}
			if (view.getId() == iconViewIds[i]) {
				selectedItem = iconViewIds[i];
			}
		}
		hideMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// An intent with the launch action is dispatched to LauncherActions, and the activity is
		// asked to finish instead of being shown as a menu.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("com.sytanor.launcher.intent.action.ACTION_LAUNCH")) {
				LauncherActions.getInstance().dispatch(intent);
				finish();
			}
		}
		setContentView(R.layout.action_and_menu);
		theme = ThemeManager.getInstance().getHelper();
		//アイコン設定
		for (int i=0;i<iconViewIds.length;i++) {
			// Each cell's background and icon get this activity as click listener and take their
			// images from the theme by resource name.
			ImageView image = (ImageView) findViewById(menuBgViewIds[i]);
			image.setFocusable(true);  
			image.setClickable(true); 
			image.setOnClickListener(this);
			image.setImageDrawable(theme.getDrawableResource(menuBgNames[i]));
			image = (ImageView) findViewById(iconViewIds[i]);
			image.setClickable(true); 
			image.setFocusable(true); 
			image.setOnClickListener(this);
			image.setImageDrawable(theme.getDrawableResource(iconNames[i]));
			
			TextView title =(TextView) findViewById(titleViewIds[i]);
			title.setTextColor(theme.getColorResource("R.color.mylauncher_menu_icon_title"));
			title.setText(theme.getLocalizedString(titleStrings[i]));
		}
		 
		
		// 裏画面にタッチされたときにメニュー非選択状態で戻る
		FrameLayout container = (FrameLayout) findViewById(R.id.menu);
		// Touches on the container behind the table close the menu with nothing selected; see
		// onTouch.
		container.setOnTouchListener(this);
		
		menuTable = (TableLayout) findViewById(R.id.menuTable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showMenu();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (selectedItem == -1) {
			// Only the backdrop itself closes the menu, and only while nothing is chosen, so a
			// close already started by a click keeps its selection.
			if (v.getId() == R.id.menu) {
				hideMenu();
			}
		}
		return false;
	}
}
