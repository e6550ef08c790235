/*
 * Shows a wallpaper menu covering 15/16 of each screen dimension, with four entries: a theme
 * chooser, a wallpaper chooser, a gallery app and a live wallpaper picker. Besides wiring the
 * buttons, onCreateView asks the package manager for every activity that handles SET_WALLPAPER and
 * records one explicit intent per package in candidateIntents. onClick later scans that map by
 * package-name pattern to choose which gallery or live picker to launch. show replaces any pending
 * dialog through Launcher.currentDialog, and every click ends in dismissSelf, which clears that
 * field.
 */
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

class WallpaperMenuDialog extends DialogFragment implements View.OnClickListener
{
  /**
   * The template intent. Each candidate gets its own copy, so setting a class name never alters
   * this base intent or another candidate's.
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

  /**
   * Clears Launcher.currentDialog unconditionally, whatever it currently refers to.
   */
  private void dismissSelf(DialogFragment fragment)
  {
    onDismiss(fragment.getDialog());
    Launcher.currentDialog = null;
  }

  /**
   * Dismisses any pending dialog before creating the new one and storing it in
   * Launcher.currentDialog.
   */
  static void show(FragmentActivity activity)
  {
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(activity.getSupportFragmentManager(), "desktop_menu_add_wp");
  }

  /**
   * Static bridge that lets code outside the class reach the private dismissSelf.
   */
  static void dismissDialog(WallpaperMenuDialog dialog, DialogFragment fragment)
  {
    dialog.dismissSelf(fragment);
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // On a 720 x 1280 screen the window becomes 675 x 1200 pixels, since 0.9375 * 720 = 675 and
    // 0.9375 * 1280 = 1200.
    int width = (int)(0.9375F * metrics.widthPixels);
    int height = (int)(0.9375F * metrics.heightPixels);
    params.width = width;
    params.height = height;
    dialog.getWindow().setAttributes(params);
  }

  public void onClick(View view)
  {
    // The cast requires the host to be a Launcher. It is used by the live wallpaper branch so that
    // the result goes to the Launcher.
    Launcher launcher = (Launcher)getActivity();
    Intent galleryIntent = null;
    switch (view.getId())
    {
    case R.id.add_mytheme:
      ActivityLauncher.openThemeChooser(getActivity());
      break;
    case R.id.add_mywallpaper:
      ActivityLauncher.openWallpaperChooser(getActivity());
      break;
    case R.id.add_gallery:
      // Pick a gallery app; the last matching package wins
      for (String packageName : (Set<String>) candidateIntents.keySet())
      {
        // A system-prefixed package is taken only if it also ends in a gallery suffix; otherwise
        // it falls through to the checks below. For example, com.android.gallery3d matches here,
        // while a com.android package ending in album misses here but matches the final suffix
        // test.
        if ((packageName.startsWith("com.android")) || (packageName.startsWith("com.sec.android")) || (packageName.startsWith("com.google.android")))
        {
          if ((packageName.endsWith("media")) || (packageName.endsWith("gallery")) || (packageName.endsWith("gallery3d"))) {
            galleryIntent = (Intent)candidateIntents.get(packageName);
            continue;
          }
        }
        if (packageName.startsWith("com.cooliris.media")) {
          galleryIntent = (Intent)candidateIntents.get(packageName);
          continue;
        }
        if (packageName.startsWith("com.sonyericsson.gallery")) {
          galleryIntent = (Intent)candidateIntents.get(packageName);
          continue;
        }
        if (packageName.startsWith("com.sonyericsson.album")) {
          galleryIntent = (Intent)candidateIntents.get(packageName);
          continue;
        }
        if (packageName.startsWith("com.motorola.MotGallery2")) {
          galleryIntent = (Intent)candidateIntents.get(packageName);
          continue;
        }
        // The final test matches any vendor's package by suffix alone. Because a HashMap iterates
        // in no fixed order, which of several matching packages wins is not predictable.
        if ((packageName.endsWith("album")) || (packageName.endsWith("gallery")) || (packageName.endsWith("gallery3d"))) {
          galleryIntent = (Intent)candidateIntents.get(packageName);
        }
      }
      // If nothing matched, the click only closes the menu. Otherwise both flags are set before
      // the gallery starts, and it is started without a result request.
      if (galleryIntent != null) {
        ((Launcher)getActivity()).setWallpaperChangeFlag(true);
        Launcher.setRunningFromTheme(true);
        startActivity(galleryIntent);
      }
      break;
    case R.id.add_livewallpaper:
    {
      // Pick a live wallpaper picker
      Intent pickerIntent = null;
      for (String packageName : (Set<String>) candidateIntents.keySet())
      {
        // Matches system livepicker packages such as com.android.wallpaper.livepicker, and any
        // package starting with com.htc.home.personalize regardless of suffix; as with the
        // gallery, the last match in iteration order wins.
        if ((((packageName.startsWith("com.android")) || (packageName.startsWith("com.sec.android"))) && (packageName.endsWith("livepicker")))
            || (packageName.startsWith("com.htc.home.personalize")))
        {
          pickerIntent = (Intent)candidateIntents.get(packageName);
        }
      }
      if (pickerIntent != null) {
        ((Launcher)getActivity()).setLiveWallpaperSelected(true);
        // Started from the Launcher, so the result arrives in Launcher's onActivityResult under
        // REQUEST_CODE_LIVE_WALLPAPER.
        launcher.startActivityForResult(pickerIntent, Launcher.REQUEST_CODE_LIVE_WALLPAPER);
      }
      break;
    }
    default:
      break;
    }
    // Runs for every id, so the menu closes even when no gallery or picker was found.
    dismissSelf(this);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = inflater.inflate(R.layout.desktop_menu_add_wp, container, false);
    view.findViewById(R.id.add_mytheme).setOnClickListener(this);
    view.findViewById(R.id.add_mywallpaper).setOnClickListener(this);
    view.findViewById(R.id.add_gallery).setOnClickListener(this);
    view.findViewById(R.id.add_livewallpaper).setOnClickListener(this);

    List activities = getActivity().getPackageManager().queryIntentActivities(wallpaperIntent, 0);
    // The buttons are already wired at this point, so with no query result the gallery and live
    // wallpaper entries find an empty map and only close the menu.
    if (activities == null) {
      return view;
    }

    int count = activities.size();
    for (int i = 0; i < count; i++)
    {
      ActivityInfo activityInfo = ((ResolveInfo)activities.get(i)).activityInfo;
          // Entries without activity info cannot be turned into an explicit intent and are
          // skipped.
          if (activityInfo == null) {
        continue;
      }
      Intent intent = new Intent(wallpaperIntent);
      intent.setClassName(activityInfo.packageName, activityInfo.name);
      // Keyed by package, so a package with several SET_WALLPAPER activities keeps only the last
      // one the query returned.
      this.candidateIntents.put(activityInfo.packageName, intent);
    }
    return view;
  }
}
