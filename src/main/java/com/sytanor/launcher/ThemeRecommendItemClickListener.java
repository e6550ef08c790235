package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

class ThemeRecommendItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeRecommendRowAdapter adapter;
	
	ThemeRecommendItemClickListener(ThemeRecommendRowAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// previewTask holds only the most recently started download. That task is cancelled
		// before the theme's URL is opened and the activity closes.
		if (adapter.fragment.previewTask != null)
        	adapter.fragment.previewTask.cancel(true);
		
		ThemeInfo theme = (ThemeInfo) parent.getItemAtPosition(position);
		adapter.fragment.openUrl(theme.getHint());
		adapter.fragment.getActivity().finish();
	}
	
}
