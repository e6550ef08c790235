/*
 * Shows the add-to-home-screen menu as a dialog fragment covering 15/16 of each screen dimension,
 * and routes each tapped entry to a Launcher action for launcher.pendingAddInfo. show creates the
 * fragment, stores it in the static Launcher.currentDialog and adds it through a fragment
 * transaction. onCreateView inflates the layout and wires seven entries to onClick, and
 * onActivityCreated then sizes the window. Every click, whatever its id, ends in dismissSelf,
 * which leaves Launcher.currentDialog alone if some other dialog has replaced it in the meantime.
 */
package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sytanor.launcher.nos.ActivityLauncher;

import java.util.ArrayList;

class AddHomeMenuDialog extends DialogFragment implements View.OnClickListener
{
  /**
   * Private, so instances come only from create; the fragment keeps no arguments and holds no
   * fields.
   */
  private AddHomeMenuDialog() {}

  @SuppressLint("ValidFragment")
	static AddHomeMenuDialog create()
	{
		return new AddHomeMenuDialog();
	}

  /**
   * Clears the static Launcher.currentDialog so no dismissed dialog stays referenced; a menu this
   * one opened (the wallpaper entry's) already holds it then and stays there.
   */
  private void dismissSelf(DialogFragment fragment)
  {
    onDismiss(fragment.getDialog());
    if (Launcher.currentDialog == fragment)
      Launcher.currentDialog = null;
  }

  /**
   * Unlike the other menus, this does not call Launcher.dismissPendingDialog first; it overwrites
   * Launcher.currentDialog directly. commitAllowingStateLoss lets the add go through even after
   * the activity has saved its state, at the cost that the transaction may be lost if that state
   * is restored.
   */
  static void show(FragmentActivity activity)
  {
    Launcher.currentDialog = create();
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(Launcher.currentDialog, "desktop_menu_add_home");
    transaction.commitAllowingStateLoss();
  }

  /**
   * Static bridge that lets code outside the class reach the private dismissSelf; callers pass the
   * same dialog twice, as its own fragment.
   */
  static void dismissSelf(AddHomeMenuDialog dialog, DialogFragment fragment)
  {
    dialog.dismissSelf(fragment);
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // On a 1080 x 1920 screen, 0.9375 * 1080 = 1012.5, which the cast truncates to 1012, and
    // 0.9375 * 1920 = 1800, so the window becomes 1012 x 1800 pixels.
    int width = (int)(0.9375F * metrics.widthPixels);
    int height = (int)(0.9375F * metrics.heightPixels);
    params.width = width;
    params.height = height;
    dialog.getWindow().setAttributes(params);
  }

  public void onClick(View view)
  {
    int id = view.getId();
    // The cast requires the host activity to be a Launcher; any other host throws
    // ClassCastException before any entry is handled.
    Launcher launcher = (Launcher)getActivity();
    switch (id) {
    case R.id.add_shortcut:
      Launcher.pickShortcut(launcher, launcher.pendingAddInfo, Launcher.REQUEST_CODE_PICK_SHORTCUT, R.string.title_select_shortcut);
      break;
    case R.id.add_folder:
      // The folder is added with the flag set to the negation of launcher.isStarting, so it is
      // false while the launcher is still starting.
      Launcher.addFolderToScreen(launcher, launcher.pendingAddInfo, !launcher.isStarting);
      break;
    case R.id.add_appli:
      // The app drawer entry and the store entry below follow the same path: build a shortcut,
      // then place it at the pending cell through moveAppToCell with false.
      Launcher.moveAppToCell(launcher, launcher.pendingAddInfo, Launcher.createDrawerShortcut(launcher, getActivity()), false);
      break;
    case R.id.add_mystore:
      Launcher.moveAppToCell(launcher, launcher.pendingAddInfo, Launcher.createMyStoreShortcut(launcher, getActivity()), false);
      break;
    case R.id.add_wallpaper:
      launcher.showWallpaperMenu();
      break;
    case R.id.add_widget:
    {
      // Offer the built-in search widget as an extra entry in the widget picker
      ArrayList customInfo = new ArrayList();
      ArrayList customExtras = new ArrayList();
      // The picker extras are parallel lists in which entry i of customExtras belongs to entry i
      // of customInfo, so each list gets exactly one element here. The Bundle tag lets the result
      // handler tell the search entry apart from a real provider.
      AppWidgetProviderInfo searchInfo = new AppWidgetProviderInfo();
      searchInfo.provider = new ComponentName(launcher.getPackageName(), "SEARCH");
      searchInfo.icon = R.drawable.launcher_icon;
      searchInfo.label = getString(R.string.group_search);
      customInfo.add(searchInfo);
      Bundle extras = new Bundle();
      extras.putString("custom_widget", "search_widget");
      customExtras.add(extras);
      // The id is allocated before the picker opens, because the APPWIDGET_PICK action expects to
      // be given the id that the chosen provider will be bound to.
      int appWidgetId = launcher.appWidgetHost.allocateAppWidgetId();
      Intent pickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
      pickIntent.putExtra("appWidgetId", appWidgetId);
      pickIntent.putParcelableArrayListExtra("customInfo", customInfo);
      pickIntent.putParcelableArrayListExtra("customExtras", customExtras);
      // The picker is started from the Launcher rather than from this fragment, so the result
      // arrives in Launcher's onActivityResult under REQUEST_CODE_CUSTOM_WIDGET.
      launcher.startActivityForResult(pickIntent, Launcher.REQUEST_CODE_CUSTOM_WIDGET);
      break;
    }
    case R.id.add_mytheme:
      ActivityLauncher.openThemeChooser(launcher);
      break;
    default:
      break;
    }
    // Runs for every id, including unknown ones, so any tap closes the menu once its action has
    // been started.
    dismissSelf(this);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
    // visible.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = inflater.inflate(R.layout.desktop_menu_add_home, container, false);
    view.findViewById(R.id.add_mystore).setOnClickListener(this);
    view.findViewById(R.id.add_mytheme).setOnClickListener(this);
    view.findViewById(R.id.add_widget).setOnClickListener(this);
    view.findViewById(R.id.add_folder).setOnClickListener(this);
    view.findViewById(R.id.add_appli).setOnClickListener(this);
    view.findViewById(R.id.add_shortcut).setOnClickListener(this);
    view.findViewById(R.id.add_wallpaper).setOnClickListener(this);
    return view;
  }
}
