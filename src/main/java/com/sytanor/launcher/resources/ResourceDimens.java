/*
 * Integer resource ids for desktop layout settings, menu animation durations and theme highlight
 * colors, held as constants in a class that cannot be instantiated.
 */
package com.sytanor.launcher.resources;

/**
 * Container for all integer values from the mylauncher resources.
 *
 */
public final class ResourceDimens {
	private ResourceDimens() {
	}

	/**
	 * All eight values share the prefix 0x7f0b and take entries 0 through 7 in declaration order.
	 */
	public static final int config_desktopScreens = 0x7f0b0000;
	public static final int config_defaultScreen = 0x7f0b0001;
	public static final int config_desktopColumns = 0x7f0b0002;
	public static final int config_desktopRows = 0x7f0b0003;
	public static final int menu_animation_close_duration = 0x7f0b0004;
	public static final int menu_animation_open_duration = 0x7f0b0005;

	public static final int mylauncher_theme_highlights_color = 0x7f0b0006;
	public static final int mylauncher_theme_highlights_color_focus = 0x7f0b0007;
}
