/*
 * Names the launcher's string resources as int constants in a class that cannot be instantiated,
 * grouped under headings such as menus, header titles, sort options, transition effects,
 * preferences and permissions. Every value has the form 0x7f07 plus an entry number. The groups
 * are not in entry order, and entries inside a group are often out of order too, so the hex, not
 * the position, tells which string a constant points to. Many names reappear in ResourceIds with
 * 0x7f06 values.
 */
package com.sytanor.launcher.resources;

/**
 * Container for all string from the mylauncher resources.
 *
 */
public final class ResourceStrings {
	/**
	 * Private so the class is never instantiated; callers read the fields statically.
	 */
	private ResourceStrings() {
	}

	/**
	 * Entry 0x00. description, at 0x01, is declared after the config group that starts at 0x02.
	 */
	public static final int lw_name = 0x7f070000;

	public static final int config_desktopRowsColumns = 0x7f070002;
	public static final int config_transitionEffects = 0x7f070003;
	public static final int config_themeIcons = 0x7f070004;
	/**
	 * config_wallpaperName (0x0f) and config_livewallpaperName (0x10) sit after the mystore block
	 * at 0x05 to 0x0e, though they are declared before it.
	 */
	public static final int config_wallpaperName = 0x7f07000f;
	public static final int config_livewallpaperName = 0x7f070010;
	/**
	 * Entry 0x7f070001, not the 0x7f0600a4 id of the same name in ResourceIds.
	 */
	public static final int description = 0x7f070001;

	public static final int mystore_top = 0x7f070005;
	public static final int mystore_desktop = 0x7f070006;
	public static final int mystore_theme = 0x7f070007;
	public static final int mystore_theme_xml = 0x7f070008;
	public static final int mystore_wallpaper = 0x7f070009;
	public static final int mystore_icon = 0x7f07000a;
	public static final int mystore_folder = 0x7f07000b;
	public static final int mystore_guidebook = 0x7f07000c;
	public static final int mystore_faq = 0x7f07000d;
	public static final int mystore_news = 0x7f07000e;

	// Menu.
	public static final int menu_theme = 0x7f070011;
	/**
	 * With menu_theme at 0x11 above, the menu strings take entries 0x11 to 0x1b in declaration
	 * order, with no gaps.
	 */
	public static final int menu_wallpaper = 0x7f070012;
	public static final int menu_transition = 0x7f070013;
	public static final int menu_home_add = 0x7f070014;
	public static final int menu_androidsettings = 0x7f070015;
	public static final int menu_homesettings = 0x7f070016;
	public static final int menu_shop = 0x7f070017;
	public static final int menu_share = 0x7f070018;
	public static final int menu_news = 0x7f070019;
	public static final int menu_info = 0x7f07001a;
	public static final int menu_help = 0x7f07001b;

	// Default string for the add home/wallpaper header title.
	public static final int add_home_header_title = 0x7f07001c;
	/**
	 * Follows add_home_header_title at 0x1c.
	 */
	public static final int add_wp_header_title = 0x7f07001d;

	// Default string for the add home/wallpaper options.
	public static final int add_mystore = 0x7f07001e;
	/**
	 * With add_mystore above, these fill 0x1e to 0x2a, but not in listed order: add_widget is 0x22
	 * and add_folder 0x23, and add_mylivewallpaper, declared last, is 0x28, between
	 * add_mywallpaper and add_gallery. Ten of these names also exist in ResourceIds with 0x7f06
	 * values; add_folder, for example, is 0x7f070023 here and 0x7f060064 there.
	 */
	public static final int add_mytheme = 0x7f07001f;
	public static final int add_mywidget = 0x7f070020;
	public static final int add_myicon = 0x7f070021;
	public static final int add_folder = 0x7f070023;
	public static final int add_widget = 0x7f070022;
	public static final int add_appli = 0x7f070024;
	public static final int add_shortcut = 0x7f070025;
	public static final int add_wallpaper = 0x7f070026;
	public static final int add_mywallpaper = 0x7f070027;
	public static final int add_gallery = 0x7f070029;
	public static final int add_livewallpaper = 0x7f07002a;
	public static final int add_mylivewallpaper = 0x7f070028;

	// Default strings for the header titles.
	public static final int change_folder_header_title = 0x7f07002c;
	/**
	 * change_icon_header_title is 0x2b and change_folder_header_title is 0x2c, the reverse of
	 * their listed order. The block runs to news_header_title at 0x32, and the last three titles
	 * jump to 0x86 through 0x88.
	 */
	public static final int change_icon_header_title = 0x7f07002b;
	public static final int change_wallpaper_header_title = 0x7f07002d;
	public static final int change_livewallpaper_header_title = 0x7f07002e;
	public static final int change_effects_header_title = 0x7f07002f;
	public static final int change_theme_recommend_header_title = 0x7f070030;
	public static final int change_theme_install_header_title = 0x7f070031;
	public static final int news_header_title = 0x7f070032;
	public static final int set_theme_header_title = 0x7f070086;
	public static final int icontitle_edit_header_title = 0x7f070087;
	public static final int set_livewallpaper_header_title = 0x7f070088;

	/**
	 * dock_store_char (0x98) and theme_get_char (0x99) are listed before the buttons at 0x95 to
	 * 0x97, and reset_header_title, listed last, is 0x94. Together they cover 0x94 to 0x99.
	 */
	public static final int dock_store_char = 0x7f070098;
	public static final int theme_get_char = 0x7f070099;
	public static final int button_ok_char = 0x7f070095;
	public static final int button_cancel_char = 0x7f070096;
	public static final int button_reset_char = 0x7f070097;
	public static final int reset_header_title = 0x7f070094;

	/**
	 * sort_order_alpha (0x5b) and sort_order_size (0x5c) are distinct from sort_alpha (0x8b) and
	 * sort_size (0x91) in the Sort block below.
	 */
	public static final int sort_order_alpha = 0x7f07005b;
	public static final int sort_order_size = 0x7f07005c;

	// Desktop/Drawer string.
	public static final int drawer_type_all = 0x7f070066;
	public static final int drawer_type_favorite = 0x7f070067;
	public static final int drawer_type_history = 0x7f070068;
	/**
	 * The four drawer_menu_ strings are 0x82 to 0x85, with settings at 0x83 and androidsettings at
	 * 0x84. ResourceIds has the same names at 0x6e to 0x71 with those two swapped.
	 */
	public static final int drawer_menu_appmanage = 0x7f070082;
	public static final int drawer_menu_settings = 0x7f070083;
	public static final int drawer_menu_androidsettings = 0x7f070084;
	public static final int drawer_menu_info = 0x7f070085;
	// Header string title for <Sort> menu
	public static final int sort_header_title = 0x7f07008a;
	// Options string for <Sort> menu
	public static final int sort_atoz = 0x7f07008c;
	/**
	 * The sort options run from 0x8b to 0x93, right after sort_header_title (0x8a). sort_alpha is
	 * 0x8b though declared third, followed by atoz 0x8c and ztoa 0x8d. The install and size groups
	 * then follow the same order: the plain name first, then its two options.
	 */
	public static final int sort_ztoa = 0x7f07008d;
	public static final int sort_alpha = 0x7f07008b;
	public static final int sort_install = 0x7f07008e;
	public static final int sort_new = 0x7f07008f;
	public static final int sort_old = 0x7f070090;
	public static final int sort_size = 0x7f070091;
	public static final int sort_big = 0x7f070092;
	public static final int sort_small = 0x7f070093;

	// Transition effects.
	public static final int effect_title_default = 0x7f07009a;
	/**
	 * Titles take even entries and each description takes the odd entry after its title, from
	 * 0x9a/0x9b for default to 0xa4/0xa5 for stack; effect_title_cube, for example, is 0x9c and
	 * effect_desc_cube 0x9d.
	 */
	public static final int effect_desc_default = 0x7f07009b;
	public static final int effect_title_cube = 0x7f07009c;
	public static final int effect_desc_cube = 0x7f07009d;
	public static final int effect_title_flip = 0x7f07009e;
	public static final int effect_desc_flip = 0x7f07009f;
	public static final int effect_title_wave = 0x7f0700a0;
	public static final int effect_desc_wave = 0x7f0700a1;
	public static final int effect_title_windmill = 0x7f0700a2;
	public static final int effect_desc_windmill = 0x7f0700a3;
	public static final int effect_title_stack = 0x7f0700a4;
	public static final int effect_desc_stack = 0x7f0700a5;

	// Other String
	public static final int toast_no_application_def = 0x7f07004d;
	public static final int scrollable_api_required = 0x7f07004b;
	public static final int drop_to_uninstall = 0x7f070048;
	public static final int title_select_my_widget = 0x7f0700a6;
	public static final int change_activities_recommend = 0x7f0700a7;
	public static final int change_activities_default = 0x7f0700a8;
	public static final int shortcut_title_mystore = 0x7f070089;

	// Setting title
	public static final int pref_title_rate_home = 0x7f07003c;
	/**
	 * Titles and summaries are not paired by entry in a fixed way: pref_title_rate_home is 0x3c
	 * with its summary at 0x3d, but pref_title_desktop_indicator is 0x35 with its summary at 0x34.
	 * Match each summary to its title by name.
	 */
	public static final int pref_title_contactus = 0x7f07003a;
	public static final int pref_title_default_screen = 0x7f070033;
	public static final int pref_title_desktop_indicator = 0x7f070035;
	public static final int pref_title_desktop_indicator_autohide = 0x7f070036;
	public static final int pref_title_hide_icon_labels = 0x7f070038;
	public static final int pref_title_home_restart = 0x7f070040;
	public static final int pref_title_desktop_scroll_loop = 0x7f07007d;
	public static final int pref_title_desktop_screens = 0x7f07007f;
	public static final int pref_title_screen_rows_cols = 0x7f070077;
	public static final int pref_title_icon_set = 0x7f07007b;
	public static final int pref_title_rate_nos_home = 0x7f070074;
	public static final int pref_title_effect_preferencecategory = 0x7f070069;
	public static final int pref_title_desktop_effects = 0x7f07006a;
	public static final int pref_title_dockbar_preferencecategory = 0x7f07006d;
	public static final int pref_title_dockbar_show_bg = 0x7f07006e;
	public static final int pref_title_indicator_preferencecategory = 0x7f070070;
	public static final int pref_title_screens_preferencecategory = 0x7f070071;
	public static final int pref_title_setting_help = 0x7f070072;
	public static final int pref_title_icon_preferencecategory = 0x7f070079;
	// Setting summary
	public static final int pref_summary_rate_home = 0x7f07003d;
	public static final int pref_summary_contactus = 0x7f07003b;
	public static final int pref_summary_desktop_indicator = 0x7f070034;
	public static final int pref_summary_desktop_indicator_autohide = 0x7f070037;
	public static final int pref_summary_hide_icon_labels = 0x7f070039;
	public static final int pref_summary_home_restart = 0x7f070041;
	public static final int pref_summary_desktop_effects = 0x7f07006c;
	public static final int pref_summary_screen_rows_cols = 0x7f070078;
	public static final int pref_summary_default_screen = 0x7f070081;
	// Preference options
	public static final int pref_label_settings = 0x7f0700ae;
	public static final int pref_label_shortcuts = 0x7f0700af;
	public static final int pref_title_theme_preview = 0x7f070050;
	public static final int pref_summary_theme_preview = 0x7f070051;
	public static final int pref_dialog_title_color_picker = 0x7f070047;
	public static final int pref_dialog_message_color_picker = 0x7f070045;
	public static final int pref_dialog_color_picker_alpha = 0x7f070046;
	public static final int pref_dialog_desktop_effects = 0x7f07006b;
	public static final int pref_dialog_screen_rows_cols = 0x7f070076;
	// Groups
	public static final int group_applications = 0x7f07004c;
	/**
	 * group_store (0x65) is declared before group_theme (0x64), although its entry is higher.
	 */
	public static final int group_search = 0x7f07004e;
	public static final int group_store = 0x7f070065;
	public static final int group_theme = 0x7f070064;
	public static final int activity_not_found = 0x7f07004f;

	/**
	 * widget_rows is 0x44 and widget_columns 0x43, the reverse of their listed order.
	 */
	public static final int widget_rows = 0x7f070044;
	public static final int widget_columns = 0x7f070043;
	public static final int widget_config_dialog_title = 0x7f070049;
	public static final int widget_config_dialog_summary = 0x7f07004a;
	public static final int gadget_error_text = 0x7f070042;
	public static final int shortcut_installed = 0x7f070052;
	public static final int shortcut_uninstalled = 0x7f070053;
	public static final int shortcut_duplicate = 0x7f070054;
	/**
	 * out_of_space_at_screen is 0x56, one above out_of_space at 0x55, though it is declared first.
	 */
	public static final int out_of_space_at_screen = 0x7f070056;
	public static final int out_of_space = 0x7f070055;
	public static final int manage_space_text = 0x7f07005d;

	// Folder
	public static final int folder_name = 0x7f070057;

	/**
	 * launcher_actions is 0x59 and title_select_shortcut is 0x58, the reverse of their listed
	 * order.
	 */
	public static final int launcher_actions = 0x7f070059;
	public static final int title_select_shortcut = 0x7f070058;

	public static final int pref_title_app_info = 0x7f07005a;
	public static final int pref_title_build_info = 0x7f07003e;
	public static final int pref_summary_setting_help = 0x7f070073;
	public static final int pref_summary_dockbar_show_bg = 0x7f07006f;

	public static final int progress_message = 0x7f0700ac;
	public static final int drawer_progress_message = 0x7f0700ad;
	public static final int filter = 0x7f07005e;
	public static final int filter_dlg_title = 0x7f07005f;
	public static final int filter_apps_all = 0x7f070060;
	public static final int filter_apps_third_party = 0x7f070061;
	public static final int filter_apps_running = 0x7f070062;
	public static final int filter_apps_onsdcard = 0x7f070063;
	/**
	 * Entry 0xb0, directly below the permission strings that start at 0xb1.
	 */
	public static final int live_wallpaper_empty = 0x7f0700b0;

	public static final int toast_widgets_not_supported = 0x7f0700a9;
	public static final int toast_unknown_item = 0x7f0700aa;
	public static final int set_livewallpaper_notice = 0x7f0700ab;
	public static final int pref_dialog_icon_set = 0x7f07007a;
	public static final int pref_summary_icon_set = 0x7f07007c;
	public static final int pref_summary_rate_nos_home = 0x7f070075;
	public static final int pref_summary_desktop_screens = 0x7f070080;
	public static final int pref_summary_desktop_scroll_loop = 0x7f07007e;

	public static final int pref_title_home_version = 0x7f07003f;

	/**
	 * Each permission has a label (permlab_) at an odd entry and its description (permdesc_) at
	 * the next even one: install 0xb1/0xb2, uninstall 0xb3/0xb4, read 0xb5/0xb6, write 0xb7/0xb8,
	 * bind 0xb9/0xba. The declaration order varies which of the two comes first, so rely on the
	 * values.
	 */
	public static final int permdesc_install_shortcut = 0x7f0700b2;
	public static final int permlab_install_shortcut = 0x7f0700b1;
	public static final int permlab_uninstall_shortcut = 0x7f0700b3;
	public static final int permdesc_uninstall_shortcut = 0x7f0700b4;
	public static final int permdesc_read_settings = 0x7f0700b6;
	public static final int permlab_read_settings = 0x7f0700b5;
	public static final int permdesc_write_settings = 0x7f0700b8;
	public static final int permlab_write_settings = 0x7f0700b7;
	public static final int permlab_bind_wallpaper = 0x7f0700b9;
	public static final int permdesc_bind_wallpaper = 0x7f0700ba;
	/**
	 * From theme_name at 0xbb, the entries continue upward without gaps to belvevo_widget_label at
	 * 0xca, the highest string entry in this class.
	 */
	public static final int theme_name = 0x7f0700bb;
	public static final int theme_livewallpaper_default_package = 0x7f0700bc;
	public static final int theme_livewallpaper_default_classname = 0x7f0700bd;
	public static final int theme_livewallpaper_download_page = 0x7f0700be;
	public static final int theme_wallpaper_default_drawable = 0x7f0700bf;
	public static final int icon_title_my_store = 0x7f0700c0;
	public static final int icon_title_guidebook = 0x7f0700c1;
	public static final int application_name = 0x7f0700c2;
	public static final int wallpaper_activity_name = 0x7f0700c3;
	public static final int application_version = 0x7f0700c4;
	public static final int search_label = 0x7f0700c5;
	public static final int search_hint = 0x7f0700c6;

	public static final int zukcs_widget_image_desc = 0x7f0700c7;
	public static final int belvevo_serch_url = 0x7f0700c8;
	public static final int belvevo_serch_ref = 0x7f0700c9;
	public static final int belvevo_widget_label = 0x7f0700ca;
}
