/*
 * Shows a list of six screen-transition effects and marks the one saved in the launcher
 * preferences as selected. onCreate builds one ChangeEffectItem per effect, each with a numeric
 * id, preview bitmap, name, description and color. It flags the item whose id matches the stored
 * preference and hands the list to ChangeEffectAdapter. Taps go to EffectItemClickListener, and
 * the back key closes the screen.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeEffectActivity extends Activity {

	/**
	 * Items in display order; the adapter gets this same list, so list position n is element n.
	 */
	List effectItems = new ArrayList();

	/**
	 * Decoded once in onCreate and held for the activity's lifetime.
	 */
	Bitmap checkMarkBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_effect_activity);
		Resources resources = getResources();
		// Ids 1 to 6 are compared against the parsed transition-effect preference below, so they
		// must match the values that preference stores.
		effectItems.add(new ChangeEffectItem(this, 1, BitmapFactory.decodeResource(
				resources, R.drawable.effect_bg), resources.getString(R.string.effect_none), resources
				.getString(R.string.effect_none_desc), resources.getColor(R.color.mylauncher_background_effect_none)));
		effectItems.add(new ChangeEffectItem(this, 2, BitmapFactory
				.decodeResource(getResources(), R.drawable.effect_bg_fadein), resources
				.getString(R.string.effect_zoom_scale), resources.getString(R.string.effect_zoom_scale_desc), resources
				.getColor(R.color.mylauncher_background_effect_zoom_scale)));
		effectItems.add(new ChangeEffectItem(this, 3, BitmapFactory.decodeResource(
				getResources(), R.drawable.effect_bg_fadeinout), resources.getString(R.string.effect_stack), resources
				.getString(R.string.effect_stack_desc), resources.getColor(R.color.mylauncher_background_effect_stack)));
		effectItems.add(new ChangeEffectItem(this, 4, BitmapFactory.decodeResource(
				getResources(), R.drawable.effect_bg_fade), resources.getString(R.string.effect_roll), resources
				.getString(R.string.effect_roll_desc), resources.getColor(R.color.mylauncher_background_effect_roll)));
		effectItems.add(new ChangeEffectItem(this, 5, BitmapFactory.decodeResource(
				getResources(), R.drawable.effect_bg_slidein), resources.getString(R.string.effect_shed), resources
				.getString(R.string.effect_shed_desc), resources.getColor(R.color.mylauncher_background_effect_shed)));
		effectItems.add(new ChangeEffectItem(this, 6, BitmapFactory
				.decodeResource(getResources(), R.drawable.effect_bg_zoomin),
				resources.getString(R.string.effect_zoom_shed),
				resources.getString(R.string.effect_zoom_shed_desc), resources
						.getColor(R.color.mylauncher_background_effect_zoom_shed)));

		checkMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effect_bg_background);

		// The preference is stored as a string; parseInt throws NumberFormatException if it is not
		// numeric. For example, a stored "3" selects the item with id 3, and a value matching no
		// id leaves every item unselected.
		int selected = Integer.parseInt(LauncherPreferences.getTransitionEffects(this));
		// Every item gets an explicit true or false, so at most one item ends up selected because
		// the ids are distinct.
		for (Iterator itr = effectItems.iterator(); itr.hasNext();) {
			ChangeEffectItem effectItem = (ChangeEffectItem) itr.next();
			if (selected == effectItem.getId())
				effectItem.setSelected(true);
			else {
				effectItem.setSelected(false);
			}
		}

		ChangeEffectAdapter adapter = new ChangeEffectAdapter(this, this, 0, effectItems);
		ListView listView = (ListView) findViewById(R.id.effectselect_listview);
		listView.setOnItemClickListener(new EffectItemClickListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event; any other key returns false without
		// calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}

		return false;
	}

}
