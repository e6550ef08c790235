/*
 * Lists the live wallpapers that installed themes offer. onCreateView reads the installed apps and
 * checks whether liveWallpaperPackage is among them to set up the LwpItemList. loadLiveWallpapers
 * then reads three string resources from each theme package and builds an LwpItem marked local
 * when its target package is installed. The rows of three go to an LwpRowAdapter. Other classes
 * call openLiveWallpaperPicker to launch a system live-wallpaper picker through the Launcher, and
 * openDownloadPage to open an item's download page.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeManager;
import app.image.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChangeWallpaperLwpFragment extends Fragment {
	
	/**
	 * Package whose presence sets the list-wide local flag passed to LwpItemList.
	 */
	final static private String liveWallpaperPackage = "com.sytanor.coaster_my";
	final static private String liveWallpaperService = "com.sytanor.coaster01.mainService";
	final static private String liveWallpaperKey = "coaster";
	
	private static final int spanCount = 3;
	
	/**
	 * Static, so it is shared by every instance and outlives a fragment's recreation.
	 */
	static LwpItem currentWallpaper = null;

	int firstItemBinds = 0;
	
	/**
	 * Filled in onCreateView and scanned by loadLiveWallpapers, so it must be set before that
	 * method runs.
	 */
	private List installedApps = null;
	private final Intent setWallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
	/**
	 * Package name to explicit picker intent. It is kept across calls, so entries from earlier
	 * calls stay.
	 */
	private Map resolvers = new HashMap();
	String recommendTitle;
	
	/**
	 * Static entry point through which other classes in the package reach the private launcher
	 * method.
	 */
	static void openLiveWallpaperPicker(ChangeWallpaperLwpFragment fragment, String text) {
		fragment.launchLiveWallpaperPicker(text);
	}
	
	private void launchLiveWallpaperPicker(String text) {
				
		List resolveInfoList = getActivity().getPackageManager().queryIntentActivities(setWallpaperIntent, 0);
		
		if (resolveInfoList != null) {
			int size = resolveInfoList.size();
			for (int i = 0; i < size; i++) {
				ResolveInfo info = (ResolveInfo)resolveInfoList.get(i);
				ActivityInfo activityInfo = info.activityInfo;
				if(activityInfo != null) {
					Intent intent = new Intent(setWallpaperIntent);
					intent.setClassName(activityInfo.packageName, activityInfo.name);
					// Keyed by package, so when a package has several matching activities only the
					// last one's intent is kept.
					resolvers.put(activityInfo.packageName, intent);
				}
			}
		}

		Intent intent = null;
		
		// HashMap order is unspecified, so when several packages match, whichever is visited last
		// wins. For example, "com.android.wallpaper.livepicker" matches the first rule, and any
		// package starting with "com.htc.home.personalize" matches the second.
		final Iterator iterator = resolvers.keySet().iterator();
		while (iterator.hasNext()) {
			String packageName = (String) iterator.next();
			if (((packageName.startsWith("com.android") || packageName.startsWith("com.sec.android")) && packageName.endsWith("livepicker"))
					|| packageName.startsWith("com.htc.home.personalize"))
			{
				intent = (Intent) resolvers.get(packageName);
			}
		}

		// When no picker matches, nothing is launched and no toast is shown.
		if (intent != null) {
			// String.valueOf turns a null text into "null" before the tip is appended.
			StringBuilder message = new StringBuilder(String.valueOf(text));
			message.append(getActivity().getResources().getString(R.string.live_wallpaper_tip));
			
			Launcher launcher = ((LauncherApplication)getActivity().getApplicationContext()).getLauncher();
			// Started from the Launcher activity, so the result returns there with
			// REQUEST_CODE_LIVE_WALLPAPER. The selected flag is set before launch.
			launcher.setLiveWallpaperSelected(true);
			launcher.startActivityForResult(intent, Launcher.REQUEST_CODE_LIVE_WALLPAPER);
			Toast.makeText(launcher, message.toString(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void loadLiveWallpapers(List list) {
		
		List themes = ThemeManager.getInstance().queryThemes();
		Iterator iterator = themes.iterator();
		while(iterator.hasNext()) {
			
			ThemeInfo info = (ThemeInfo) iterator.next();
			String pkgName = info.getPackageName();
			
			String lwpClassname = null;
			String lwpPackage = null;
			String lwpDownload = null;
			
			// An unknown package, or any of the three strings missing (getIdentifier gives 0 and
			// getString throws), skips the theme through continue. Only themes defining all three
			// strings produce an item.
			try {
				
				PackageManager pm = getActivity().getPackageManager();
				Resources res = pm.getResourcesForApplication(pkgName);
				
				int identifier = res.getIdentifier("theme_livewallpaper_default_classname", "string", pkgName);
				lwpClassname = res.getString(identifier);			
				
				identifier = res.getIdentifier("theme_livewallpaper_default_package", "string", pkgName);
				lwpPackage = res.getString(identifier);		
				
				identifier = res.getIdentifier("theme_livewallpaper_download_page", "string", pkgName);
				lwpDownload = res.getString(identifier);	
				
			} catch (Exception e) {
				continue;
			}
			
			if (pkgName == null)
				pkgName = info.getPackageName();
			
			// Linear scan of the installed apps. local becomes true only when an installed package
			// name equals lwpPackage.
			boolean local = false;
			Iterator installedIterator = installedApps.iterator();
			while (installedIterator.hasNext()) {
				ApplicationInfo applicationInfo = (ApplicationInfo) installedIterator.next();
				if (applicationInfo.packageName != null && applicationInfo.packageName.equals(lwpPackage)) {
					local = true;
					break;
				}
			}
			
			// Component string in "package/class" form, for example "a.b/a.b.Service".
			final String fullName = lwpPackage + "/" + lwpClassname;	
			info.setDefaultLiveWallpaperThumbnail(null);
			info.setDefaultLiveWallpaperSmall(null);
			
			LwpItem item = new LwpItem(this);
			item.setComponent(fullName);
			item.setKey(lwpPackage);
			// The summary carries the download URL that openDownloadPage later opens.
			item.setSummary(lwpDownload);
			item.setLocal(local);
			item.setTitle(info.getCaption());
			item.setIcon(info.getThumbIcon());
			item.setSelectedIcon(info.getSmallIcon());			
			list.add(item);
		}
		
	}
	
	final void openDownloadPage(LwpItem item) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getSummary()));
		// NEW_TASK lets the viewer start in its own task. A failure to start it is swallowed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				  
		try {
			startActivity(intent);
		} catch (Exception e) {
		}
		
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
		
		// Without a container no view is built, and installedApps stays unset.
		if (container == null) {
			return null;
		} else {
			final View rootView = inflater.inflate(R.layout.change_theme_layout, container, false);
			firstItemBinds = 0;
			
			// installedApps must be set here, before loadLiveWallpapers reads it.
			installedApps = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_ACTIVITIES);
			boolean local = false;
			Iterator iterator = installedApps.iterator();
			while (iterator.hasNext()) {
				ApplicationInfo applicationInfo = (ApplicationInfo) iterator.next();
				if (applicationInfo.packageName != null && applicationInfo.packageName.equals(liveWallpaperPackage)) {
					local = true;
					break;
				}
			}
			
			LwpItemList items = new LwpItemList(this, local);
			loadLiveWallpapers(items);
			
			final ListView listView = (ListView) rootView.findViewById(R.id.changetheme_pane_list);			
			List rows = CollectionUtils.partition(items, spanCount);			
			LwpRowAdapter adapter = new LwpRowAdapter(this, getActivity(), R.layout.change_theme_row, (List[]) rows.toArray(new ArrayList[0]));
			listView.setAdapter(adapter);
			
			return rootView;
		}
		
	}
	
}
