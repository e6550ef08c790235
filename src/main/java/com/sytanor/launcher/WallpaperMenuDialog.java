package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sytanor.launcher.nos.ActivityLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wallpaper menu offering the theme chooser, the wallpaper chooser, a gallery app or a live
 * wallpaper picker, the last two chosen among activities that answer SET_WALLPAPER.
 */
class WallpaperMenuDialog extends DialogFragment implements View.OnClickListener
{
  /**
   * Base intent; each candidate is a copy of it with an explicit class set.
   */
  private final Intent wallpaperIntent = new Intent("android.intent.action.SET_WALLPAPER");
  // Package name -> SET_WALLPAPER intent of the activity in that package
  private Map candidateIntents = new HashMap();

  private WallpaperMenuDialog() {}
  
  @SuppressLint("ValidFragment")
	static WallpaperMenuDialog create()
	{
		return new WallpaperMenuDialog();
	}

  private void dismissSelf(DialogFragment paramDialogFragment)
  {
    onDismiss(paramDialogFragment.getDialog());
    Launcher.currentDialog = null;
  }

  /**
   * Dismisses any pending dialog before creating the new one and storing it in
   * Launcher.currentDialog.
   */
  static void show(FragmentActivity paramFragmentActivity)
  {
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(paramFragmentActivity.getSupportFragmentManager(), "desktop_menu_add_wp");
  }

  static void dismissDialog(WallpaperMenuDialog paramDialog, DialogFragment paramDialogFragment)
  {
    paramDialog.dismissSelf(paramDialogFragment);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Dialog localDialog = getDialog();
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    // Same 93.75% sizing as the other menus, e.g. 720x1280 px gives 675x1200.
    int i = (int)(0.9375F * localDisplayMetrics.widthPixels);
    int j = (int)(0.9375F * localDisplayMetrics.heightPixels);
    localLayoutParams.width = i;
    localLayoutParams.height = j;
    localDialog.getWindow().setAttributes(localLayoutParams);
  }

  public void onClick(View paramView)
  {
    Launcher localLauncher = (Launcher)getActivity();
    Intent localIntent = null;
    switch (paramView.getId())
    {
    case R.id.add_mytheme:
      ActivityLauncher.openThemeChooser(getActivity());
      break;
    case R.id.add_mywallpaper:
      ActivityLauncher.openWallpaperChooser(getActivity());
      break;
    case R.id.add_gallery:
      // Pick a gallery app; the last matching package wins
      for (String str3 : (Set<String>) candidateIntents.keySet())
      {
        // System prefixes count only with a media, gallery or gallery3d suffix; otherwise the key
        // falls through to the vendor and suffix checks below. Map iteration order is unspecified,
        // so with several matches the chosen package is not fixed.
        if ((str3.startsWith("com.android")) || (str3.startsWith("com.sec.android")) || (str3.startsWith("com.google.android")))
        {
          if ((str3.endsWith("media")) || (str3.endsWith("gallery")) || (str3.endsWith("gallery3d"))) {
            localIntent = (Intent)candidateIntents.get(str3);
            continue;
          }
        }
        if (str3.startsWith("com.cooliris.media")) {
          localIntent = (Intent)candidateIntents.get(str3);
          continue;
        }
        if (str3.startsWith("com.sonyericsson.gallery")) {
          localIntent = (Intent)candidateIntents.get(str3);
          continue;
        }
        if (str3.startsWith("com.sonyericsson.album")) {
          localIntent = (Intent)candidateIntents.get(str3);
          continue;
        }
        if (str3.startsWith("com.motorola.MotGallery2")) {
          localIntent = (Intent)candidateIntents.get(str3);
          continue;
        }
        // Any package ending in album, gallery or gallery3d matches, whatever its prefix.
        if ((str3.endsWith("album")) || (str3.endsWith("gallery")) || (str3.endsWith("gallery3d"))) {
          localIntent = (Intent)candidateIntents.get(str3);
        }
      }
      // With no match nothing starts and no flags change; the menu still closes.
      if (localIntent != null) {
        ((Launcher)getActivity()).setWallpaperChangeFlag(true);
        Launcher.setRunningFromTheme(true);
        startActivity(localIntent);
      }
      break;
    case R.id.add_livewallpaper:
    {
      // Pick a live wallpaper picker
      Intent localIntent3 = null;
      for (String str2 : (Set<String>) candidateIntents.keySet())
      {
        if ((((str2.startsWith("com.android")) || (str2.startsWith("com.sec.android"))) && (str2.endsWith("livepicker")))
            || (str2.startsWith("com.htc.home.personalize")))
        {
          localIntent3 = (Intent)candidateIntents.get(str2);
        }
      }
      if (localIntent3 != null) {
        ((Launcher)getActivity()).setLiveWallpaperSelected(true);
        // Started for a result under request code 15, whereas the gallery is started without a
        // result.
        localLauncher.startActivityForResult(localIntent3, Launcher.REQUEST_CODE_LIVE_WALLPAPER);
      }
      break;
    }
    default:
      break;
    }
    dismissSelf(this);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View localView = paramLayoutInflater.inflate(R.layout.desktop_menu_add_wp, paramViewGroup, false);
    localView.findViewById(R.id.add_mytheme).setOnClickListener(this);
    localView.findViewById(R.id.add_mywallpaper).setOnClickListener(this);
    localView.findViewById(R.id.add_gallery).setOnClickListener(this);
    localView.findViewById(R.id.add_livewallpaper).setOnClickListener(this);

    // candidateIntents is filled only here, so clicks see just the packages resolved when the view
    // was created.
    List localList = getActivity().getPackageManager().queryIntentActivities(wallpaperIntent, 0);
    if (localList == null) {
      return localView;
    }

    int i = localList.size();
    for (int j = 0; j < i; j++)
    {
      ActivityInfo localActivityInfo = ((ResolveInfo)localList.get(j)).activityInfo;
          if (localActivityInfo == null) {
        continue;
      }
      Intent localIntent = new Intent(wallpaperIntent);
      localIntent.setClassName(localActivityInfo.packageName, localActivityInfo.name);
      // Keyed by package, so if one package has several SET_WALLPAPER activities only the last one
      // listed is kept.
      this.candidateIntents.put(localActivityInfo.packageName, localIntent);
    }
    return localView;
  }
}
