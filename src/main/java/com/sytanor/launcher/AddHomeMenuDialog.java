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

/**
 * Add-to-home menu; every button routes to a Launcher action, and every click then closes the
 * menu.
 */
class AddHomeMenuDialog extends DialogFragment implements View.OnClickListener
{
  /**
   * Private, so instances come only from create().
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
  private void dismissSelf(DialogFragment paramDialogFragment)
  {
    onDismiss(paramDialogFragment.getDialog());
    if (Launcher.currentDialog == paramDialogFragment)
      Launcher.currentDialog = null;
  }

  /**
   * Unlike the other menus, this does not call dismissPendingDialog first, and it commits with
   * state loss allowed, so it does not throw after the activity state is saved.
   */
  static void show(FragmentActivity paramFragmentActivity)
  {
    Launcher.currentDialog = create();
    FragmentTransaction localFragmentTransaction = paramFragmentActivity.getSupportFragmentManager().beginTransaction();
    localFragmentTransaction.add(Launcher.currentDialog, "desktop_menu_add_home");
    localFragmentTransaction.commitAllowingStateLoss();
  }

  static void dismissSelf(AddHomeMenuDialog paramDialog, DialogFragment paramDialogFragment)
  {
    paramDialog.dismissSelf(paramDialogFragment);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Dialog localDialog = getDialog();
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    // Sizes the window to 93.75% of the screen both ways, e.g. 1080x1920 px gives 1012x1800.
    int i = (int)(0.9375F * localDisplayMetrics.widthPixels);
    int j = (int)(0.9375F * localDisplayMetrics.heightPixels);
    localLayoutParams.width = i;
    localLayoutParams.height = j;
    localDialog.getWindow().setAttributes(localLayoutParams);
  }

  public void onClick(View paramView)
  {
    int i = paramView.getId();
    Launcher localLauncher = (Launcher)getActivity();
    switch (i) {
    case R.id.add_shortcut:
      Launcher.pickShortcut(localLauncher, localLauncher.pendingAddInfo, Launcher.REQUEST_CODE_PICK_SHORTCUT, R.string.title_select_shortcut);
      break;
    case R.id.add_folder:
      Launcher.addFolderToScreen(localLauncher, localLauncher.pendingAddInfo, !localLauncher.isStarting);
      break;
    case R.id.add_appli:
      Launcher.moveAppToCell(localLauncher, localLauncher.pendingAddInfo, Launcher.createMarketShortcut(localLauncher, getActivity()), false);
      break;
    case R.id.add_mystore:
      Launcher.moveAppToCell(localLauncher, localLauncher.pendingAddInfo, Launcher.createMyStoreShortcut(localLauncher, getActivity()), false);
      break;
    case R.id.add_wallpaper:
      localLauncher.showWallpaperMenu();
      break;
    case R.id.add_widget:
    {
      // Offer the built-in search widget as an extra entry in the widget picker
      ArrayList localArrayList1 = new ArrayList();
      ArrayList localArrayList2 = new ArrayList();
      AppWidgetProviderInfo localAppWidgetProviderInfo = new AppWidgetProviderInfo();
      // The two lists are parallel: entry n of customExtras belongs to entry n of customInfo.
      localAppWidgetProviderInfo.provider = new ComponentName(localLauncher.getPackageName(), "SEARCH");
      localAppWidgetProviderInfo.icon = R.drawable.launcher_icon;
      localAppWidgetProviderInfo.label = getString(R.string.group_search);
      localArrayList1.add(localAppWidgetProviderInfo);
      Bundle localBundle = new Bundle();
      localBundle.putString("custom_widget", "search_widget");
      localArrayList2.add(localBundle);
      // The widget id is allocated before the picker starts and travels in the intent; the result
      // comes back under request code 9.
      int j = localLauncher.appWidgetHost.allocateAppWidgetId();
      Intent localIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
      localIntent.putExtra("appWidgetId", j);
      localIntent.putParcelableArrayListExtra("customInfo", localArrayList1);
      localIntent.putParcelableArrayListExtra("customExtras", localArrayList2);
      localLauncher.startActivityForResult(localIntent, Launcher.REQUEST_CODE_CUSTOM_WIDGET);
      break;
    }
    case R.id.add_mytheme:
      ActivityLauncher.openThemeChooser(localLauncher);
      break;
    default:
      break;
    }
    // Runs for every id, including unknown ones.
    dismissSelf(this);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View localView = paramLayoutInflater.inflate(R.layout.desktop_menu_add_home, paramViewGroup, false);
    localView.findViewById(R.id.add_mystore).setOnClickListener(this);
    localView.findViewById(R.id.add_mytheme).setOnClickListener(this);
    localView.findViewById(R.id.add_widget).setOnClickListener(this);
    localView.findViewById(R.id.add_folder).setOnClickListener(this);
    localView.findViewById(R.id.add_appli).setOnClickListener(this);
    localView.findViewById(R.id.add_shortcut).setOnClickListener(this);
    localView.findViewById(R.id.add_wallpaper).setOnClickListener(this);
    return localView;
  }
}
