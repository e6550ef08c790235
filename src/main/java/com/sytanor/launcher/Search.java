/*
 * A search bar that opens the search activity from its voice button, its search button or the bar
 * itself, passing the request type as an extra. Once inflated, it wires its listeners and applies
 * theme drawables when a non-default theme package resolves. It also hides the voice button when
 * no voice search activity resolves. Key presses go to the launcher, and setSearchData stores
 * query settings and starts a launcher search at once. setLauncher must be called before keys or
 * search data arrive, because both use the launcher.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;
import com.sytanor.launcher.resources.ResourceIds;
import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;

/**
 * Search bar. The voice button, the search button and the bar itself all open BelvevoSearchActivity.
 */
public class Search
  extends LinearLayout
  implements View.OnClickListener, View.OnKeyListener, View.OnLongClickListener
{
  private Bundle appSearchData;
  private boolean globalSearch;
  private boolean selectInitialQuery;
  private Launcher launcher;
  private String initialQuery;
  private ImageView searchButton;
  private ImageView voiceButton;
  private ResourceManager iconSet = ThemeManager.getInstance().getHelper();
  private Context context;
  /**
   * A web search recognizer intent that is used only to ask the package manager whether voice
   * search is available.
   */
  private Intent voiceIntent;

  public Search(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
    voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
  }
  
  private void startSearch()
  {
    // Reads the fields that setSearchData stores, so it runs only after all four are set.
    this.launcher.launchSearchWithData(this.initialQuery, this.selectInitialQuery, this.appSearchData, this.globalSearch);
  }

  private void launchSearchActivity(String type) {
    Intent intent = new Intent(context.getApplicationContext(), BelvevoSearchActivity.class);
    intent.putExtra("SearchType", type);
    // FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called from a context that is not an
    // Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  // Hides the voice button when no voice search activity is available
  private void updateVoiceVisibility() {
    // The result is GONE when nothing resolves and VISIBLE otherwise.
    boolean available = getContext().getPackageManager().resolveActivity(voiceIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;

    int visibility = View.GONE;

    if (available) {
      visibility = View.VISIBLE;
    }

    voiceButton.setVisibility(visibility);
  }

  /**
   * Starts the search right away, and each call replaces the previous query settings.
   */
  public void setSearchData(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch)
  {
    this.initialQuery = initialQuery;
    this.selectInitialQuery = selectInitialQuery;
    this.appSearchData = appSearchData;
    this.globalSearch = globalSearch;
    startSearch();
  }

  @Override
  public void onClick(View view) {
    // Compares references: only the voice button asks for voice, while the search button and the
    // bar itself both ask for search.
    if(view== voiceButton) {
        launchSearchActivity("voice");

    }else{
        launchSearchActivity("search");
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Both views must exist in the inflated layout, or the listener calls below throw
    // NullPointerException.
    this.voiceButton = findViewById(ResourceIds.search_voice_btn);
    this.searchButton = findViewById(ResourceIds.search_icon_btn);
    this.voiceButton.setOnClickListener(this);
    this.searchButton.setOnClickListener(this);
    setOnClickListener(this);
    this.voiceButton.setOnLongClickListener(this);
    this.searchButton.setOnLongClickListener(this);
    String themePackage = LauncherPreferences.getThemePackageName(getContext(), ThemeManager.DEFAULT_THEME_PACKAGE);
    PackageManager pm = getContext().getPackageManager();
    Resources res = null;
    // Theme drawables are tried only for a non-default theme. res stays null when the theme
    // package is missing, and then the bundled images stay.
    if (!themePackage.equals(ThemeManager.DEFAULT_THEME_PACKAGE)) {
      try
      {
        res = pm.getResourcesForApplication(themePackage);
      }
      catch (PackageManager.NameNotFoundException e) {}
    }
    if (res != null)
    {
      // The drawables come from the theme helper by name; res only decides whether they are
      // applied.
      this.voiceButton.setImageDrawable(iconSet.getDrawableResource("R.drawable.serch_widget_parts_02"));
      this.searchButton.setImageDrawable(iconSet.getDrawableResource("R.drawable.serch_widget_parts_01"));
    }
    // Runs after the buttons are found, since it sets the voice button's visibility.
    updateVoiceVisibility();
  }
  
  // Forwards all but system and D-pad keys to the launcher
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    if (!event.isSystem() && (keyCode != KeyEvent.KEYCODE_DPAD_UP) && (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) && (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) && (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) && (keyCode != KeyEvent.KEYCODE_DPAD_CENTER))
    {
      // Only down, up and multiple actions are handed on; any other action falls through and
      // returns false, leaving the event unhandled.
      switch (event.getAction())
      {
      case KeyEvent.ACTION_DOWN: 
        return this.launcher.onKeyDown(keyCode, event);
      case KeyEvent.ACTION_UP: 
        return this.launcher.onKeyUp(keyCode, event);
      case KeyEvent.ACTION_MULTIPLE: 
        return this.launcher.onKeyMultiple(keyCode, event.getRepeatCount(), event);
      default: 
        break;
      }
    }
    return false;
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    // A long press on either button runs the bar's own long-click handling, so both behave like a
    // long press on the bar.
    return performLongClick();
  }
  
  public void setLauncher(Launcher launcher)
  {
    this.launcher = launcher;
  }
}
