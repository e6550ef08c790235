package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {	
	final ChangeEffectActivity activity;

	EffectItemClickListener(ChangeEffectActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Saves the chosen effect's id through setTransitionEffects, then closes the activity.
		// position must index activity.effectItems.
		LauncherPreferences.setTransitionEffects(activity, 
				((ChangeEffectItem) activity.effectItems.get(position)).getId());
    	activity.finish();
	}
}
