/*
 * Builds the grid of installed themes. onCreateView inflates the pane, fills a
 * ThemeInstallItemList with every theme that ThemeManager reports, splits it into rows of three
 * and gives the rows to a ThemeInstallRowAdapter. The adapter also receives this fragment, so it
 * can reach firstItemBinds, themeName and getThemeKey. firstItemBinds is reset on every view
 * creation.
 */
package com.sytanor.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeManager;
import app.image.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeThemeInstallFragment extends Fragment {
	
	/**
	 * Row width of the grid, passed as the chunk size to CollectionUtils.partition.
	 */
	private static final int spanCount = 3;
	
	/**
	 * Reset to zero whenever the view is rebuilt, so the count starts fresh for each new adapter.
	 */
	int firstItemBinds = 0;

	String themeName;
	
	/**
	 * Adds every theme from queryThemes to the given list in query order, first passing null to
	 * setDefaultThemeThumbnail and setDefaultSmallThumbnail on each one.
	 */
	private void loadThemes(List list) {
		
		List themes = ThemeManager.getInstance().queryThemes();
		Iterator iterator = themes.iterator();
		while(iterator.hasNext()) {
			ThemeInfo info = (ThemeInfo) iterator.next();
			info.setDefaultThemeThumbnail(null);
			info.setDefaultSmallThumbnail(null);
			list.add(info);
		}
		
	}
	
	/**
	 * Static, so it is set once when the class is initialized and shared by every instance.
	 */
	static ResourceManager themeResources = ThemeManager.getInstance().getHelper();
	static ThemeInfo currentTheme = null;

	
	/**
	 * Reads the stored theme package name from LauncherPreferences and passes this app's own
	 * package name as the second argument. getActivity() must be non-null, so call this only while
	 * the fragment is attached.
	 */
	final String getThemeKey() {
		return LauncherPreferences.getThemePackageName(getActivity(), getActivity().getPackageName());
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
		
		// With no container there is nothing to attach to, so no layout is inflated and no themes
		// are queried.
		if (container == null) {
			return null;
		} else {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			final View rootView = inflater.inflate(R.layout.change_theme_layout, container, false);
			firstItemBinds = 0;
			
			ThemeInstallItemList items = new ThemeInstallItemList(this);
			loadThemes(items);			
			
			ListView listView = (ListView) rootView.findViewById(R.id.changetheme_pane_list);
			
			List rows = CollectionUtils.partition(items, spanCount);

			// toArray with a zero-length ArrayList array yields an array sized to the row count,
			// cast to the raw List[] that the adapter constructor takes.
			@SuppressWarnings("unchecked")
			ThemeInstallRowAdapter adapter = new ThemeInstallRowAdapter(
				this, getActivity(), R.layout.change_theme_row, 
				(List[]) rows.toArray(new ArrayList[0])
			);
			
			listView.setAdapter(adapter);
			
			return rootView;
		}
		
	}
}
