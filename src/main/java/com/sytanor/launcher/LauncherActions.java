/*
 * Process-wide singleton that builds launch intents for actions and dispatches incoming intents to
 * them. createActions makes a fresh list of two DefaultActions on every call. dispatch stops at
 * the first action whose matches returns true, and that match also makes the action notify the
 * launcher.
 */
package com.sytanor.launcher;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherActions {
	/**
	 * Must be set through setLauncher before createIntent or dispatch; it is the package context
	 * for setClass and the target of a matched action's callback.
	 */
	Launcher launcher;

	public static final String EXTRA_BINDING_VALUE = "DefaultLauncherAction.EXTRA_BINDINGVALUE";

	private static LauncherActions instance = null;

	private LauncherActions() {

	}

	public static synchronized LauncherActions getInstance() {
		if(instance == null) {
			instance = new LauncherActions();
		}
		return instance;
	}

	private List createActions() {
		ArrayList actionList = new ArrayList();

		actionList.add(new DefaultAction(this, Launcher.BINDING_OPEN_DRAWER, ""));

		actionList.add(new DefaultAction(this, Launcher.BINDING_OPEN_STORE, ""));
		return actionList;
	}
	
	public Intent createIntent(LauncherAction action) {
		Intent intent = new Intent("com.sytanor.launcher.intent.action.ACTION_LAUNCH");
		intent.setClass(launcher, ActionAndMenu.class);
		action.apply(intent);
		return intent;
	}
	
	public void dispatch(Intent intent) {
		Iterator iterator = createActions().iterator();
		
		// stop at the first action that handles the intent
		do {
			if(!iterator.hasNext())
				return;
		} while(!((LauncherAction)iterator.next()).matches(intent));
		
	}
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

}
