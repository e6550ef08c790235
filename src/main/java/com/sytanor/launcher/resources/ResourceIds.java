/*
 * Names the launcher's id resources as compile-time int constants in a class that cannot be
 * instantiated. Nearly every value has the form 0x7f06 followed by an entry number, with package
 * byte 0x7f and type byte 0x06, so only the last two bytes tell two of them apart. Four constants
 * carry package byte 0x01 instead. Several names recur in ResourceLayouts or ResourceStrings with
 * other values, and the first block is not in value order, so check the hex rather than the name
 * or position.
 */
package com.sytanor.launcher.resources;

/**
 * Container for all Ids in resources.
 *
 */
public final class ResourceIds {
	/**
	 * Private and empty so no instance can be made. Each field is a static final int with a
	 * constant initializer, so Java inlines the value into every class that reads it, and a change
	 * here takes effect there only once those classes are recompiled.
	 */
	private ResourceIds() {

	}

	/**
	 * Declared out of numeric order: LAB is entry 0x08, RAB 0x09, LAB2 0x0a, RAB2 0x0b and MAB
	 * 0x0c, so the listing order here says nothing about entry order.
	 */
	public static final int LAB = 0x7f060008;
	public static final int LAB2 = 0x7f06000a;
	public static final int MAB = 0x7f06000c;
	public static final int RAB = 0x7f060009;
	public static final int RAB2 = 0x7f06000b;
	public static final int ResetButton = 0x7f060044;
	/**
	 * BackgroundImage (0x3e) and changeTheme_BackgroundImage (0x4f) are separate ids, and neither
	 * can stand in for the other.
	 */
	public static final int BackgroundImage = 0x7f06003e;
	public static final int WaitBar = 0x7f06005b;
	/**
	 * ThumbnailImage (entry 0x51) and thumbnailImage further down (0x55) differ only in the case
	 * of the first letter. Java treats them as two fields, so a wrong capital still compiles but
	 * yields the other id.
	 */
	public static final int ThumbnailImage = 0x7f060051;

	public static final int app_icon = 0x7f060031;
	public static final int app_name = 0x7f060032;
	public static final int app_size = 0x7f060033;
	public static final int IconDeleteText = 0x7f06004c;
	public static final int effectselect_listview = 0x7f060038;
	public static final int wallpapertitle = 0x7f060061;

	/**
	 * The nine sort-menu ids run without gaps from 0x75 to 0x7d in three runs of three, each made
	 * of the plain name (Alpha, Date, Size) followed by its two underscored variants.
	 */
	public static final int IconSortMenuAlpha = 0x7f060075;
	public static final int IconSortMenu_atoz = 0x7f060076;
	public static final int IconSortMenu_ztoa = 0x7f060077;
	public static final int IconSortMenuDate = 0x7f060078;
	public static final int IconSortMenu_new = 0x7f060079;
	public static final int IconSortMenu_old = 0x7f06007a;
	public static final int IconSortMenuSize = 0x7f06007b;
	public static final int IconSortMenu_big = 0x7f06007c;
	public static final int IconSortMenu_small = 0x7f06007d;

	/**
	 * These take entries 0x72 to 0x74, directly below the sort-menu ids that start at 0x75,
	 * although they are declared after them.
	 */
	public static final int IconResetMenu = 0x7f060072;
	public static final int IconResetButton_OK = 0x7f060073;
	public static final int IconResetButton_CANCEL = 0x7f060074;

	public static final int get_image = 0x7f06005a;

	public static final int changefolderTitle = 0x7f060043;
	public static final int changefolderImage = 0x7f060042;

	public static final int changeiconImage = 0x7f060049;
	public static final int changeiconTitle = 0x7f06004a;

	public static final int changeTheme_BackgroundImage = 0x7f06004f;
	public static final int changeTheme_footerButton = 0x7f060050;

	public static final int ThemePermitButton_OK = 0x7f060052;
	public static final int ThemePermitButton_CANCEL = 0x7f060053;

	public static final int wallpaperselect_footerButton = 0x7f06005d;
	public static final int wallpaper_listview = 0x7f06005e;
	public static final int wallpaper_thumb_image = 0x7f06005f;
	public static final int wallparpefocusimage = 0x7f060060;

	// Ids in the android package range.
	public static final int realtabcontent = 0x01010000;
	/**
	 * realtabcontent and these three take entries 0x0000 to 0x0003 under package byte 0x01, not
	 * 0x7f. Their low halves match vertical through bottom below (0x7f060000 to 0x7f060003), but
	 * the full ints differ, so the two groups never compare equal.
	 */
	public static final int dialogMessage = 0x01010001;
	public static final int myBar = 0x01010002;
	public static final int actualValue = 0x01010003;

	/**
	 * From here to the end, the ids run in ascending entry order from 0x00. The entries this run
	 * skips, such as 0x08 to 0x0c, are the ones declared above.
	 */
	public static final int vertical = 0x7f060000;
	public static final int horizontal = 0x7f060001;
	public static final int top = 0x7f060002;
	public static final int bottom = 0x7f060003;
	public static final int left = 0x7f060004;
	public static final int right = 0x7f060005;
	public static final int up = 0x7f060006;
	public static final int down = 0x7f060007;
	public static final int adapter_frame = 0x7f06000d;
	public static final int uninstall_icon = 0x7f06000e;
	public static final int new_icon = 0x7f06000f;
	public static final int framelayout1 = 0x7f060010;
	public static final int tableLayout = 0x7f060011;
	public static final int tableRow1 = 0x7f060012;
	public static final int menubg_0 = 0x7f060013;
	public static final int imageViewTheme = 0x7f060014;
	public static final int textViewTheme = 0x7f060015;
	public static final int menubg_1 = 0x7f060016;
	public static final int imageViewWallpaper = 0x7f060017;
	public static final int textViewWallpaper = 0x7f060018;
	public static final int menubg_2 = 0x7f060019;
	public static final int imageViewHomeAdd = 0x7f06001a;
	public static final int textViewHomeAdd = 0x7f06001b;
	public static final int tableRow2 = 0x7f06001c;
	public static final int menubg_3 = 0x7f06001d;
	public static final int imageViewAndroidsettings = 0x7f06001e;
	public static final int textViewAndroidsettings = 0x7f06001f;
	public static final int menubg_4 = 0x7f060020;
	public static final int imageViewHomesettings = 0x7f060021;
	public static final int textViewHomesettings = 0x7f060022;
	public static final int menubg_5 = 0x7f060023;
	public static final int imageViewMyStore = 0x7f060024;
	public static final int textViewMyStore = 0x7f060025;
	public static final int tableRow3 = 0x7f060026;
	public static final int menubg_6 = 0x7f060027;
	public static final int imageViewNews = 0x7f060028;
	public static final int textViewNews = 0x7f060029;
	public static final int menubg_7 = 0x7f06002a;
	public static final int imageViewInfo = 0x7f06002b;
	public static final int textViewInfo = 0x7f06002c;
	public static final int menubg_8 = 0x7f06002d;
	public static final int imageViewGuidebook = 0x7f06002e;
	public static final int textViewGuidebook = 0x7f06002f;
	public static final int name = 0x7f060030;
	public static final int icon = 0x7f060034;
	public static final int text1 = 0x7f060035;
	public static final int text2 = 0x7f060036;
	public static final int effectselect_imageView1 = 0x7f060037;
	public static final int textView1 = 0x7f060039;
	public static final int effect_item_image = 0x7f06003a;
	public static final int effect_item_title = 0x7f06003b;
	public static final int effect_item_text = 0x7f06003c;
	public static final int effect_item_CheckImage = 0x7f06003d;
	public static final int changefolderHeader = 0x7f06003f;
	public static final int folderchange_footerButton = 0x7f060040;
	public static final int gridview = 0x7f060041;
	public static final int iconimage = 0x7f060045;
	public static final int icontitle = 0x7f060046;
	public static final int changeiconHeader = 0x7f060047;
	public static final int iconchange_footerButton = 0x7f060048;
	public static final int shortcut_label = 0x7f06004b;
	public static final int shortcut_ok = 0x7f06004d;
	public static final int shortcut_cancel = 0x7f06004e;
	public static final int theme_install_image = 0x7f060054;
	/**
	 * Entry 0x55, not the 0x51 of ThumbnailImage.
	 */
	public static final int thumbnailImage = 0x7f060055;
	public static final int themefocusImage = 0x7f060056;
	public static final int themeName = 0x7f060057;
	public static final int install_theme_lists = 0x7f060058;
	public static final int theme_listview = 0x7f060059;
	public static final int headerimage = 0x7f06005c;
	public static final int background = 0x7f060062;
	/**
	 * The ten add_ ids from 0x63 to 0x6c share their names with constants in ResourceStrings;
	 * add_shortcut, for instance, is 0x7f070025 there rather than 0x7f060063. Only the type byte
	 * separates them, and both are plain ints, so the compiler accepts either one where the other
	 * belongs.
	 */
	public static final int add_shortcut = 0x7f060063;
	public static final int add_folder = 0x7f060064;
	public static final int add_appli = 0x7f060065;
	public static final int add_mystore = 0x7f060066;
	public static final int add_wallpaper = 0x7f060067;
	public static final int add_widget = 0x7f060068;
	public static final int add_mytheme = 0x7f060069;
	public static final int add_mywallpaper = 0x7f06006a;
	public static final int add_gallery = 0x7f06006b;
	public static final int add_livewallpaper = 0x7f06006c;
	/**
	 * This id (0x7f06006d) is a different resource from ResourceLayouts.dockbar_layout
	 * (0x7f03001f). The same holds for launcher_icon_control, launcher_dockbar, launcher_drawer
	 * and launcher_folder below.
	 */
	public static final int dockbar_layout = 0x7f06006d;
	/**
	 * The four drawer_menu_ ids also exist in ResourceStrings, and their order differs: here
	 * androidsettings (0x6f) comes before settings (0x70), while in ResourceStrings settings is
	 * 0x83 and androidsettings 0x84.
	 */
	public static final int drawer_menu_appmanage = 0x7f06006e;
	public static final int drawer_menu_androidsettings = 0x7f06006f;
	public static final int drawer_menu_settings = 0x7f060070;
	public static final int drawer_menu_info = 0x7f060071;
	public static final int webview = 0x7f06007e;
	public static final int drag_layer = 0x7f06007f;
	public static final int desktop_indicator = 0x7f060080;
	public static final int workspace = 0x7f060081;
	public static final int launcher_icon_control = 0x7f060082;
	public static final int launcher_dockbar = 0x7f060083;
	public static final int launcher_drawer = 0x7f060084;
	public static final int launcher_folder = 0x7f060085;
	public static final int delete_zone = 0x7f060086;
	public static final int dockbar_bg = 0x7f060087;
	public static final int dockbar_frame = 0x7f060088;
	public static final int dockbar_viewpager = 0x7f060089;
	public static final int drawerBg = 0x7f06008a;
	public static final int tabhost = 0x7f06008b;
	public static final int all_apps_view = 0x7f06008c;
	/**
	 * drawer_toolbar (0x8d) and drawerToolBar (0x90) are distinct ids despite their similar names.
	 */
	public static final int drawer_toolbar = 0x7f06008d;
	public static final int favorite_apps_view = 0x7f06008e;
	public static final int recent_apps_view = 0x7f06008f;
	public static final int drawerToolBar = 0x7f060090;
	public static final int drawerStore = 0x7f060091;
	public static final int drawerBlankLeft = 0x7f060092;
	public static final int drawerHome = 0x7f060093;
	public static final int drawerBlankRight = 0x7f060094;
	public static final int drawerSort = 0x7f060095;
	public static final int drawerCover = 0x7f060096;
	public static final int drawerScreenViewer = 0x7f060097;
	public static final int folderLayer = 0x7f060098;
	public static final int quickActionFrame = 0x7f060099;
	public static final int quickActionButtonBg = 0x7f06009a;
	public static final int quickActionsButtonLayout = 0x7f06009b;
	public static final int quickAction_delete = 0x7f06009c;
	public static final int quickAction_change = 0x7f06009d;
	public static final int imageView5 = 0x7f06009e;
	public static final int quickAction_edit = 0x7f06009f;
	public static final int quickAction_uninstall = 0x7f0600a0;
	public static final int quickAction_target = 0x7f0600a1;
	public static final int thumbnail = 0x7f0600a2;
	public static final int title_author = 0x7f0600a3;
	/**
	 * ResourceStrings.description is 0x7f070001; this one is the id at entry 0xa4.
	 */
	public static final int description = 0x7f0600a4;
	public static final int item_container = 0x7f0600a5;
	public static final int news_item_image = 0x7f0600a6;
	public static final int article_container = 0x7f0600a7;
	public static final int news_item_date = 0x7f0600a8;
	public static final int news_item_title = 0x7f0600a9;
	public static final int news_item_descr = 0x7f0600aa;
	public static final int increment = 0x7f0600ab;
	public static final int timepicker_input = 0x7f0600ac;
	public static final int decrement = 0x7f0600ad;
	public static final int screenPreview_layout = 0x7f0600ae;
	public static final int screenPreview_summary = 0x7f0600af;
	public static final int folderHeader = 0x7f0600b0;
	public static final int folder_content = 0x7f0600b1;
	/**
	 * widget_clock, widget_search and belvevo_search below also exist in ResourceLayouts with
	 * different values.
	 */
	public static final int widget_clock = 0x7f0600b2;
	/**
	 * Here widget_clock is 0x7f0600b2 and widget_search is 0x7f0600b3, while in ResourceLayouts
	 * the same names hold 0x7f030033 and 0x7f030034.
	 */
	public static final int widget_search = 0x7f0600b3;
	public static final int search_plate = 0x7f0600b4;
	public static final int search_icon_btn = 0x7f0600b5;
	public static final int search_voice_btn = 0x7f0600b6;
	public static final int layout_root = 0x7f0600b7;
	public static final int text_columns_span = 0x7f0600b8;
	public static final int text_rows_span = 0x7f0600b9;
	public static final int widget_columns_span = 0x7f0600ba;
	public static final int widget_rows_span = 0x7f0600bb;
	/**
	 * Entry 0xbc here, while the layout of the same name in ResourceLayouts is 0x7f030037.
	 */
	public static final int belvevo_search = 0x7f0600bc;
	public static final int belvevo_search_editText = 0x7f0600bd;
	public static final int belvevo_search_btn = 0x7f0600be;
	public static final int belvevo_search_speak_btn = 0x7f0600bf;
	public static final int listview = 0x7f0600c0;
	public static final int belvevo_search_list_text = 0x7f0600c1;
	public static final int belvevo_search_list_delete_image = 0x7f0600c2;
	public static final int belvevo_search_list_edit_image = 0x7f0600c3;
	public static final int search = 0x7f0600c4;
	public static final int belvevo_widget_search_window = 0x7f0600c5;
	/**
	 * Entry 0xc6, the highest id entry in this class.
	 */
	public static final int belvevo_widget_voice_btn = 0x7f0600c6;

}
