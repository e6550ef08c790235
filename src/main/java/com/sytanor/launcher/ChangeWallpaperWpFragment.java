/*
 * Lists static wallpapers from every installed theme and applies the one picked. onCreateView
 * builds a WpItemList with one item per icon-map key and splits it into rows of three for a
 * WpRowAdapter. Other classes call applyWallpaperItem, which decodes the drawable named by the
 * item from its theme package and sets it as the system wallpaper. It then records the choice in
 * LauncherPreferences and finishes the activity with RESULT_OK.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeManager;
import app.image.CollectionUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChangeWallpaperWpFragment extends Fragment {
	
	private static final int spanCount = 3;
	
	/**
	 * Static and shared by every instance; it compares using the default locale.
	 */
	static final Collator collator = Collator.getInstance();
	/**
	 * Multiplies the screen width in the requested wallpaper size; for example, a 720x1280 display
	 * asks for 1440x1280.
	 */
	private static int sizeMultiplier = 2;

	int firstItemBinds = 0;
	
	ImageView previewView;
	String recommendTitle;
	Bitmap previewBitmap;
	
	/**
	 * Cancelled in onDestroy if it has not finished.
	 */
	WallpaperDecodeTask loadTask;
	
	static void applyWallpaperItem(ChangeWallpaperWpFragment fragment, WpItem wpItem) {
		fragment.applyWallpaper(wpItem);
	}
	
	/**
	 * applying blocks another apply while one is running. A failure or onResume clears it.
	 */
	private void applyWallpaper(WpItem wpItem) {
		if (applying) return;
		applying = true;
		
		try {
			
			WallpaperManager wallpaperManager = (WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			final int width = display.getWidth();
			final int height = display.getHeight();
			
			// Asks for a wallpaper wider than the screen, with height equal to the screen's.
			wallpaperManager.suggestDesiredDimensions(width * sizeMultiplier, height);
			PackageManager pm = getActivity().getPackageManager();
			Resources res = pm.getResourcesForApplication(wpItem.getPackageName());
			// Resolves the item's name as a drawable inside the theme's own package resources.
			final int wallpaperId = res.getIdentifier(wpItem.getName(), "drawable", wpItem.getPackageName());
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// Decoding skips dithering, marks the bitmap purgeable and shareable, and uses a 32 KB
			// temporary buffer.
			opts.inTempStorage = new byte[32 * 1024];
			Bitmap wallpaper = BitmapFactory.decodeResource(res, wallpaperId, opts);		
			wallpaperManager.setBitmap(wallpaper);	
			
			// Recycled once setBitmap has returned, since the wallpaper has already been handed to
			// WallpaperManager.
			wallpaper.recycle();
			
			// The choice is saved and the result set before finish, so the caller sees RESULT_OK.
			saveSelection(wpItem.getKey());
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			applying = false;
		} catch (Exception e) {
			e.printStackTrace();
			applying = false;
		}
		
	}
	
	private boolean applying;
	
	/**
	 * Also clears the live wallpaper name with an empty string and turns off the background
	 * wallpaper layer, so the static choice is the one on record.
	 */
	private void saveSelection(String wallpaperName) {		
		LauncherPreferences.setWallpaperName(getActivity(), wallpaperName);
		LauncherPreferences.setLiveWallpaperName(getActivity(), "");
		LauncherPreferences.setShowBgWallpaperLayer(getActivity(), false);
	}
	
	/**
	 * Creates one item per icon-map key of every theme, re-sorting with ItemComparator after
	 * each add, so the list ends up sorted.
	 */
	private void loadWallpapers(List wpList) {
		
		List packages = ThemeManager.getInstance().queryThemes();
		Iterator iterator = packages.iterator();
		while(iterator.hasNext()) {
			ThemeInfo info = (ThemeInfo) iterator.next();
			
			info.setDefaultWallpapers(null);
			
			Set set = info.getIconMap().keySet();
			
			Iterator iterator2 = set.iterator();
			while (iterator2.hasNext()) {
				
				String key = (String) iterator2.next();
				
				final WpItem item = new WpItem(this);				
				item.setName(key);
				item.setPackageName(info.getPackageName());
				item.setTitle(info.getCaption());
				item.setIcon(info.getIconByKey(key));
				wpList.add(item);
				
				sortWallpapers(wpList);
			}
		}
		
	}
	
	/**
	 * Returns the name saveSelection stored, which is the key of the last item applied.
	 */
	final String getCurrentWallpaper() {
		return LauncherPreferences.getWallpaperName(getActivity());
	}
	
	private void sortWallpapers(List wpList) {
		Collections.sort(wpList, new ItemComparator());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (container == null) {
			return null;
		} else {
			final View rootView = inflater.inflate(R.layout.change_wallpaper_wp_pane, container, false);
			firstItemBinds = 0;
			
			WpItemList wpList = new WpItemList(this);
			
			loadWallpapers(wpList);
			
			ListView listView = (ListView) rootView.findViewById(R.id.changewallpaper_wp_list);			
			List rows = CollectionUtils.partition(wpList, spanCount);			
			WpRowAdapter adapter = new WpRowAdapter(this, getActivity(), R.layout.change_wallpaper_wp_pane_row, (List[]) rows.toArray(new ArrayList[0]));
			listView.setAdapter(adapter);
			
			return rootView;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only an unfinished task is cancelled. cancel(true) may interrupt it while it runs.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the fragment allows another apply.
		applying = false;
	}
	
}
