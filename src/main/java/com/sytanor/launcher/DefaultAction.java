/*
 * Launcher action identified by an int binding value. The value is carried in an intent extra, and
 * the action is performed when an intent with the same value is matched.
 */
package com.sytanor.launcher;

import android.content.Intent;

class DefaultAction implements LauncherAction {
    private final String label;
	private final int bindingValue;

    final LauncherActions actions;

	public DefaultAction(LauncherActions actions, int bindingValue, String label) {
		this.actions = actions;
        this.bindingValue = bindingValue;
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Uses the same key as LauncherActions.EXTRA_BINDING_VALUE.
	 */
	public void apply(Intent intent) {
        intent.putExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE", bindingValue);
	}

	public int getIconResource() {
        // Only BINDING_OPEN_DRAWER has its own icon; every other value gets the launcher icon.
        switch (bindingValue) {
            case Launcher.BINDING_OPEN_DRAWER:
                return R.drawable.add_icon_appli;
            default:
                return R.drawable.launcher_icon;
        }
	}

	public boolean matches(Intent intent) {
        // hasExtra is checked first, so an intent without the extra is not taken for binding value
        // 0, which is getIntExtra's default. On a match the launcher is told through
        // onHandleMessage before true is returned, so matching also performs the action.
        if (intent.hasExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE") && (intent.getIntExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE", 0x0) == bindingValue)) {
            this.actions.launcher.onHandleMessage(bindingValue, 0x0);
            return true;
        }
        else {
            return false;
		}
	}
}
