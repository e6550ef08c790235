/*
 * Names the launcher's layout resources as int constants in a class that cannot be instantiated.
 * Every value is 0x7f03 followed by an entry number. The entries run without gaps from 0x00 to
 * 0x39, 58 constants in all, and are declared in ascending order. Up to workspace_screen the names
 * are also alphabetical, and the three belvevo_ layouts come after it.
 */
package com.sytanor.launcher.resources;

/**
 * Container for all layouts from the mylauncher resources.
 *
 */
public final class ResourceLayouts {
	/**
	 * Private so this holder of static constants is never instantiated.
	 */
	private ResourceLayouts() {
	}

	public static final int action_and_menu = 0x7f030000;
	public static final int application = 0x7f030001;
	public static final int application_boxed = 0x7f030002;
	public static final int application_item = 0x7f030003;
	public static final int application_resolve_info_item = 0x7f030004;
	public static final int appwidget_error = 0x7f030005;
	public static final int change_effect_activity = 0x7f030006;
	public static final int change_effect_listview_item = 0x7f030007;
	public static final int change_folder_activity = 0x7f030008;
	public static final int change_folder_selection_gridview_item = 0x7f030009;
	public static final int change_folder_theme_gridview_item = 0x7f03000a;
	public static final int change_icon_activity = 0x7f03000b;
	public static final int change_icon_selection_gridview_item = 0x7f03000c;
	public static final int change_icon_theme_gridview_item = 0x7f03000d;
	public static final int change_icon_title_activity = 0x7f03000e;
	public static final int change_theme_activity = 0x7f03000f;
	public static final int change_theme_dialog_permission = 0x7f030010;
	public static final int change_theme_install_item = 0x7f030011;
	public static final int change_theme_layout = 0x7f030012;
	public static final int change_theme_layout_item = 0x7f030013;
	public static final int change_theme_recommend_item = 0x7f030014;
	public static final int change_wallpaper_activity = 0x7f030015;
	public static final int change_wallpaper_dialog_permission = 0x7f030016;
	public static final int change_wallpaper_gridview_item = 0x7f030017;
	public static final int change_wallpaper_layout = 0x7f030018;
	public static final int change_wallpaper_layout_item = 0x7f030019;
	public static final int clock_widget_main = 0x7f03001a;
	public static final int coaster_wallpaper = 0x7f03001b;
	public static final int desktop_menu_add_home = 0x7f03001c;
	public static final int desktop_menu_add_wp = 0x7f03001d;
	public static final int dockbar_icon = 0x7f03001e;
	/**
	 * Layout entry 0x1f; ResourceIds has an id constant with this name at 0x7f06006d.
	 */
	public static final int dockbar_layout = 0x7f03001f;
	public static final int drawer_menu = 0x7f030020;
	public static final int drawer_menu_reset = 0x7f030021;
	public static final int drawer_menu_sort = 0x7f030022;
	public static final int folder_icon = 0x7f030023;
	public static final int help_activity = 0x7f030024;
	/**
	 * launcher (0x25) has no twin in ResourceIds. The four launcher_ layouts that follow, at 0x26
	 * to 0x29, do have twins there, with ids 0x7f060083, 0x7f060084, 0x7f060085 and 0x7f060082 in
	 * the order listed here.
	 */
	public static final int launcher = 0x7f030025;
	public static final int launcher_dockbar = 0x7f030026;
	public static final int launcher_drawer = 0x7f030027;
	public static final int launcher_folder = 0x7f030028;
	public static final int launcher_icon_control = 0x7f030029;
	public static final int lwp_picker_entry = 0x7f03002a;
	public static final int lwp_picker_list = 0x7f03002b;
	public static final int my_seekbar_preference = 0x7f03002c;
	public static final int news_activity = 0x7f03002d;
	public static final int news_item_row = 0x7f03002e;
	public static final int number_picker = 0x7f03002f;
	public static final int screen_preview = 0x7f030030;
	public static final int small_application = 0x7f030031;
	public static final int user_folder = 0x7f030032;
	/**
	 * widget_clock and widget_search, and belvevo_search further down, also name view ids in
	 * ResourceIds. Use these only where a layout is expected.
	 */
	public static final int widget_clock = 0x7f030033;
	/**
	 * widget_clock is entry 0x33 and widget_search is 0x34 here, against 0x7f0600b2 and 0x7f0600b3
	 * in ResourceIds.
	 */
	public static final int widget_search = 0x7f030034;
	public static final int widget_span_setup = 0x7f030035;
	public static final int workspace_screen = 0x7f030036;
	/**
	 * Entry 0x37 breaks the alphabetical order of the names above it; its id twin in ResourceIds
	 * is 0x7f0600bc.
	 */
	public static final int belvevo_search = 0x7f030037;
	public static final int belvevo_search_list = 0x7f030038;
	/**
	 * Entry 0x39, the last and highest layout entry in this class.
	 */
	public static final int belvevo_widget_search = 0x7f030039;
}
