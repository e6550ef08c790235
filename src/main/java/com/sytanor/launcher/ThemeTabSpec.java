/*
 * Describes one theme tab: its tag, taken from the title, and the Fragment class and arguments for
 * its content. The fragment field starts null.
 */
package com.sytanor.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class ThemeTabSpec {
	
	final ChangeThemeActivity activity;
	
	String tag;
	
    Class fragmentClass;
    
    Bundle args;
    
    Fragment fragment;
    
    ThemeTabSpec(ChangeThemeActivity activity, String title, Class fragmentClass, Bundle args)
    {
    	this.activity = activity;
    	
    	tag = title;
    	this.fragmentClass = fragmentClass;
    	this.args = args;
    }

}
