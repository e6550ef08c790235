/*
 * Rename dialog for a launcher item. onCreateView reads the argument bundle, loads either an app
 * shortcut or a folder by id, fills the text box with its title and enables OK only if an item was
 * loaded. OK builds an Intent carrying the new name, the item type and the same id, then passes it
 * to the host Launcher's matching update method before dismissing. Cancel dismisses, and the clear
 * button empties the input.
 */
package com.sytanor.launcher;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

public class ChangeIconTitleFragment extends DialogFragment implements View.OnClickListener {
	private DragInfo itemInfo;
	private EditText titleInput;
	private Button confirmButton;
	private Button cancelButton;
	private ImageButton clearButton;

	private Bundle arguments;

	/**
	 * The application key is checked first, so a bundle holding both keys loads the shortcut; an
	 * id of 0 or a null bundle gives null.
	 */
	private DragInfo loadItem(Bundle bundle) {
		DragInfo itemInfo = null;
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_APPLICATIONINFO")) {
				long id = bundle.getLong("EXTRA_APPLICATIONINFO", 0);
				if (id != 0) {
					itemInfo = AppStore.loadItemById(getActivity(), id);
				}
			} else if (bundle.containsKey("EXTRA_FOLDERINFO")) {
				long id = bundle.getLong("EXTRA_FOLDERINFO", 0);
				if (id != 0) {
					itemInfo = AppStore.loadFolderById(getActivity(), id);
				}
			}
		}
		return itemInfo;
	}

	/**
	 * Dismisses by calling onDismiss with the fragment's own dialog.
	 */
	private void dismissFragment(DialogFragment fragment) {
		this.onDismiss(fragment.getDialog());
	}

	static ChangeIconTitleFragment newInstance() {
		return new ChangeIconTitleFragment();
	}

	/**
	 * No arguments are set, so loadItem receives null and OK stays disabled.
	 */
	static void showDialog(FragmentActivity parentActivity) {
		ChangeIconTitleFragment fragment = ChangeIconTitleFragment.newInstance();

		fragment.show(parentActivity.getSupportFragmentManager(), "change_icon_title");
	}

	/**
	 * A null bundle is not set, which leaves the dialog in the same disabled state as showDialog.
	 */
	static void showWithArgs(FragmentActivity parentActivity, Bundle args) {
		ChangeIconTitleFragment fragment = ChangeIconTitleFragment.newInstance();
		if (args != null) {
			fragment.setArguments(args);
		}
		fragment.show(parentActivity.getSupportFragmentManager(), "change_icon_title");
	}

	private void setTitleFromItem(DragInfo itemInfo) {
		if (itemInfo != null) {
			if (itemInfo instanceof ShortcutInfo) {
				ShortcutInfo app = (ShortcutInfo) itemInfo;
				titleInput.setText(app.title);
			} else if (itemInfo instanceof UserFolderInfo) {
				UserFolderInfo folderInfo = (UserFolderInfo) itemInfo;
				titleInput.setText(folderInfo.title);
			}

			// Reached only with a loaded item, so OK is enabled only when there is something to
			// rename.
			confirmButton.setEnabled(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = getDialog();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Dialog width is 93.75% of the screen, e.g. 720 px wide gives 675 px.
		params.width = (int) (metrics.widthPixels * 0.9375f);
		dialog.getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(this.confirmButton)) {
			Intent intent = new Intent();

			if (itemInfo instanceof ShortcutInfo) {
				// Only shortcuts add their launch intent; folders send just the name, the type and
				// the id.
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, ((ShortcutInfo) itemInfo).intent);
			}

			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, titleInput.getText().toString());

			intent.putExtra("EXTRA_ITEM_TYPE", itemInfo.itemType);

			// The host must be a Launcher; any other activity makes this cast throw
			// ClassCastException.
			Launcher activity = (Launcher) getActivity();

			// The id is added only when non-zero, but the matching update method is called either
			// way.
			if (arguments.containsKey("EXTRA_APPLICATIONINFO")) {
				long appId = arguments.getLong("EXTRA_APPLICATIONINFO", 0);
				if (appId != 0) {
					intent.putExtra("EXTRA_APPLICATIONINFO", appId);
				}
				activity.updateAppInfoFromIntent(intent);
			} else if (arguments.containsKey("EXTRA_FOLDERINFO")) {
				long folderId = arguments.getLong("EXTRA_FOLDERINFO", 0);
				if (folderId != 0) {
					intent.putExtra("EXTRA_FOLDERINFO", folderId);
				}
				activity.updateFolderFromIntent(intent);
			}

			dismissFragment(this);
		}

		if (v.equals(this.cancelButton)) {
			dismissFragment(this);
		}
		if (v.equals(this.clearButton)) {
			this.titleInput.setText("");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A transparent window background lets the inflated layout's own background show.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View rootView = inflater.inflate(R.layout.change_icon_title_activity, container, false);

		confirmButton = (Button) rootView.findViewById(R.id.rename_ok);
		// Stays disabled until setTitleFromItem finds an item.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);

		titleInput = (EditText) rootView.findViewById(R.id.rename_input);

		// Kept in a field because onClick reads the same keys to choose which update method to
		// call.
		arguments = getArguments();

		itemInfo = loadItem(arguments);

		// titleInput must already be found, since this writes the loaded title into it.
		this.setTitleFromItem(itemInfo);

		cancelButton = (Button) rootView.findViewById(R.id.rename_cancel);
		cancelButton.setOnClickListener(this);
		clearButton = (ImageButton) rootView.findViewById(R.id.rename_clear);
		clearButton.setOnClickListener(this);

		return rootView;
	}
}
