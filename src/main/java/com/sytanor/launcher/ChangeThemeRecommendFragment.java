/*
 * Shows recommended themes from the store. onCreateView inflates an empty pane and starts a
 * RecommendLoadTask with this fragment and the store URL. populateList then turns recommendList
 * into rows of three for a ThemeRecommendRowAdapter. openUrl opens a link in a separate task.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.image.CollectionUtils;
import app.image.ImageDownloadTask;

import java.util.ArrayList;
import java.util.List;

public class ChangeThemeRecommendFragment extends Fragment {
	
	private static final int spanCount = 3;
	
	ImageDownloadTask previewTask = null;
	List recommendList = null;

	final void populateList() {
		
		// The list view is found through the activity, so once the fragment is detached there is
		// nothing to fill.
		if (getActivity() == null)
			return;
		
		ListView listView = (ListView) getActivity().findViewById(R.id.changetheme_pane_list);
			
		// A null or empty list leaves the list view's current adapter in place.
		if (recommendList != null && recommendList.size() > 0) {			
			
			List rows = CollectionUtils.partition(recommendList, spanCount);
			
			@SuppressWarnings("unchecked")
			ThemeRecommendRowAdapter adapter = new ThemeRecommendRowAdapter(
				this, getActivity(), R.layout.change_theme_row, 
				(List[]) rows.toArray(new ArrayList[0])
			);
			
			listView.setAdapter(adapter);
		}
	}
	
	final void openUrl(String url) {
		// A null url does nothing and starts no activity.
		if (url == null) return;
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK together with MULTIPLE_TASK launches the viewer as a new task, separate from
		// this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// Any failure to start the viewer, such as no app handling the URL, is swallowed silently.
		try {
			startActivity(intent);
		} catch (Exception e) {
		}		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (container == null) {
			return null;
		} else {
			final View rootView = inflater.inflate(R.layout.change_theme_layout, container, false);
			String url = getResources().getString(R.string.store_url);
			// The task holds this fragment so it can reach it once loading ends; execute passes
			// the URL as its single parameter.
			RecommendLoadTask job = new RecommendLoadTask(this);
			job.execute(new String[]{url});
			
			return rootView;
		}
		
	}
}
