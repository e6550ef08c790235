/*
 * Handles the button that keeps an app's default icon. It returns the same extras as a themed
 * pick, but with the activity's own shortcutIcon and EXTRA_DEFAULT_ICON set to true, and then
 * finishes the activity with RESULT_OK.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DefaultIconClickListener implements View.OnClickListener {
	
	final ChangeIconActivity activity;
	
	DefaultIconClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent data = new Intent();
        data.putExtra("EXTRA_APPLICATIONINFO", activity.appId);
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.appInfo.title);
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activity.shortcutIntent);
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, activity.shortcutIcon);
        data.putExtra("EXTRA_DEFAULT_ICON", true);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
	}

}
