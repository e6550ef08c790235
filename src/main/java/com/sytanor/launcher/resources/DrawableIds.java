/*
 * Holds a fixed table of named int constants and nothing else: no methods and no fields other than
 * the constants. Each field is a public static final int set from a literal, which makes it a
 * compile-time constant. The Java compiler copies such values into every class that reads them, so
 * editing a value here does not reach callers compiled earlier until they are rebuilt too. The 407
 * values fill 2130837504 through 2130837910 with no gap and no repeat, so each value maps back to
 * exactly one name. Values rise by one per declaration, with translucent_background as the one
 * exception, and names follow ASCII order until the belvevo fields at the end.
 */
package com.sytanor.launcher.resources;

/**
 * Declared final, so the class cannot be extended, and callers read the fields statically, as in
 * DrawableIds.icon, which yields 2130837696. Every field is a constant variable, so reading one
 * does not trigger initialization of this class, and there is no static block to run in any case.
 * These ints can also serve as case labels in a switch. Two fields with the same value could not
 * both appear as labels in one switch, so keeping every value unique preserves that use.
 */
public final class DrawableIds {
	/**
	 * Base of the unbroken run: each field from here through timepicker_up_selected equals
	 * 2130837504 plus the number of fields declared above it. For example, appli_icon_alarmclock
	 * has 13 fields above it, so 2130837504 + 13 = 2130837517, which matches its literal. The same
	 * rule gives timepicker_up_selected 2130837504 + 351 = 2130837855. Position-based arithmetic
	 * stops holding at translucent_background.
	 */
	public static final int add_icon_appli = 2130837504;
	public static final int add_icon_appmanage = 2130837505;
	public static final int add_icon_folder = 2130837506;
	public static final int add_icon_gallery = 2130837507;
	public static final int add_icon_livewallpaper = 2130837508;
	public static final int add_icon_myicon = 2130837509;
	public static final int add_icon_mystore = 2130837510;
	public static final int add_icon_mytheme = 2130837511;
	public static final int add_icon_mywallpaper = 2130837512;
	public static final int add_icon_mywidget = 2130837513;
	public static final int add_icon_shortcut = 2130837514;
	public static final int add_icon_wallpaper = 2130837515;
	public static final int add_icon_widget = 2130837516;
	public static final int appli_icon_alarmclock = 2130837517;
	public static final int appli_icon_browser = 2130837518;
	public static final int appli_icon_calculator = 2130837519;
	public static final int appli_icon_calendar = 2130837520;
	public static final int appli_icon_camera = 2130837521;
	/**
	 * Follows appli_icon_camera because a name that is a prefix of another sorts ahead of it in
	 * ASCII order, so the suffixed entry takes the next value: 2130837521 + 1 = 2130837522.
	 */
	public static final int appli_icon_camera_01 = 2130837522;
	public static final int appli_icon_contacts = 2130837523;
	public static final int appli_icon_dial = 2130837524;
	public static final int appli_icon_download = 2130837525;
	public static final int appli_icon_drawer_icon = 2130837526;
	public static final int appli_icon_dropbox = 2130837527;
	public static final int appli_icon_email = 2130837528;
	public static final int appli_icon_evernote = 2130837529;
	public static final int appli_icon_facebook = 2130837530;
	public static final int appli_icon_forcus = 2130837531;
	public static final int appli_icon_gallery = 2130837532;
	public static final int appli_icon_gmail = 2130837533;
	public static final int appli_icon_googleplus = 2130837534;
	public static final int appli_icon_line = 2130837535;
	public static final int appli_icon_mail = 2130837536;
	public static final int appli_icon_maps = 2130837537;
	public static final int appli_icon_market = 2130837538;
	public static final int appli_icon_memo = 2130837539;
	public static final int appli_icon_music = 2130837540;
	public static final int appli_icon_mystore = 2130837541;
	public static final int appli_icon_navigation = 2130837542;
	public static final int appli_icon_search = 2130837543;
	public static final int appli_icon_settings = 2130837544;
	public static final int appli_icon_skype = 2130837545;
	public static final int appli_icon_talk = 2130837546;
	public static final int appli_icon_train = 2130837547;
	public static final int appli_icon_tv = 2130837548;
	public static final int appli_icon_twitter = 2130837549;
	public static final int appli_icon_weather = 2130837550;
	public static final int appli_icon_youtube = 2130837551;
	public static final int appli_icon_zzz_01 = 2130837552;
	public static final int appli_icon_zzz_02 = 2130837553;
	public static final int appli_icon_zzz_03 = 2130837554;
	public static final int bg = 2130837555;
	/**
	 * bg01a sits between bg and bg_01 rather than after bg_03, because the character '0' (code 48)
	 * sorts before '_' (code 95). So bg is 2130837555, bg01a is 2130837556, and bg_01 through
	 * bg_03 follow at 2130837557 to 2130837559.
	 */
	public static final int bg01a = 2130837556;
	public static final int bg_01 = 2130837557;
	public static final int bg_02 = 2130837558;
	public static final int bg_03 = 2130837559;
	public static final int bg_appwidget_error = 2130837560;
	public static final int border = 2130837561;
	public static final int border_bottom = 2130837562;
	public static final int box_launcher_top = 2130837563;
	public static final int btn_reset = 2130837564;
	public static final int btn_silver_blue = 2130837565;
	public static final int btn_silver_red = 2130837566;
	public static final int button_cancel = 2130837567;
	public static final int button_normal = 2130837568;
	public static final int button_select = 2130837569;
	public static final int button_white = 2130837570;
	public static final int clock_widget_am = 2130837571;
	public static final int clock_widget_bg = 2130837572;
	/**
	 * The ten calendar digits are adjacent, 2130837573 through 2130837582, so
	 * clock_widget_calendar00 plus a digit d from 0 to 9 lands on the matching field. For d = 4,
	 * 2130837573 + 4 = 2130837577, which is clock_widget_calendar04. An offset of 10 lands on
	 * clock_widget_colon instead, so such arithmetic needs d kept in range.
	 */
	public static final int clock_widget_calendar00 = 2130837573;
	public static final int clock_widget_calendar01 = 2130837574;
	public static final int clock_widget_calendar02 = 2130837575;
	public static final int clock_widget_calendar03 = 2130837576;
	public static final int clock_widget_calendar04 = 2130837577;
	public static final int clock_widget_calendar05 = 2130837578;
	public static final int clock_widget_calendar06 = 2130837579;
	public static final int clock_widget_calendar07 = 2130837580;
	public static final int clock_widget_calendar08 = 2130837581;
	public static final int clock_widget_calendar09 = 2130837582;
	public static final int clock_widget_colon = 2130837583;
	/**
	 * The day series counts from 01, not 00: clock_widget_day01 through clock_widget_day07 hold
	 * 2130837584 to 2130837590, so the entry for n from 1 to 7 is clock_widget_day01 + (n - 1).
	 * Adding n itself runs one past: for n = 7, 2130837584 + 7 = 2130837591, which is
	 * clock_widget_pm. The value one below clock_widget_day01, 2130837583, belongs to
	 * clock_widget_colon.
	 */
	public static final int clock_widget_day01 = 2130837584;
	public static final int clock_widget_day02 = 2130837585;
	public static final int clock_widget_day03 = 2130837586;
	public static final int clock_widget_day04 = 2130837587;
	public static final int clock_widget_day05 = 2130837588;
	public static final int clock_widget_day06 = 2130837589;
	public static final int clock_widget_day07 = 2130837590;
	public static final int clock_widget_pm = 2130837591;
	public static final int clock_widget_slash = 2130837592;
	/**
	 * clock_widget_time00 through clock_widget_time09 are consecutive, 2130837593 to 2130837602,
	 * so clock_widget_time00 + d picks digit d, and d = 9 gives 2130837602. One further,
	 * 2130837603, is dock_bg, outside the clock fields.
	 */
	public static final int clock_widget_time00 = 2130837593;
	public static final int clock_widget_time01 = 2130837594;
	public static final int clock_widget_time02 = 2130837595;
	public static final int clock_widget_time03 = 2130837596;
	public static final int clock_widget_time04 = 2130837597;
	public static final int clock_widget_time05 = 2130837598;
	public static final int clock_widget_time06 = 2130837599;
	public static final int clock_widget_time07 = 2130837600;
	public static final int clock_widget_time08 = 2130837601;
	public static final int clock_widget_time09 = 2130837602;
	public static final int dock_bg = 2130837603;
	/**
	 * Indexed entries 0 to 4 occupy 2130837604 to 2130837608, so dock_bg_0_action + i gives
	 * dock_bg_i_action. dock_bg_action comes directly after at 2130837609 because the digit '4'
	 * sorts before the letter 'a'.
	 */
	public static final int dock_bg_0_action = 2130837604;
	public static final int dock_bg_1_action = 2130837605;
	public static final int dock_bg_2_action = 2130837606;
	public static final int dock_bg_3_action = 2130837607;
	public static final int dock_bg_4_action = 2130837608;
	public static final int dock_bg_action = 2130837609;
	public static final int dock_bg_empty = 2130837610;
	public static final int dock_icon_add = 2130837611;
	public static final int dock_store = 2130837612;
	public static final int dock_store_normal = 2130837613;
	public static final int dock_store_select = 2130837614;
	/**
	 * dockbar_bg_0 lands after dock_store_select rather than among the other dock_ names, because
	 * comparing dock_ with dockb puts '_' (95) before 'b' (98). Its five entries run 2130837615 to
	 * 2130837619, so dockbar_bg_0 + 3 = 2130837618, which is dockbar_bg_3.
	 */
	public static final int dockbar_bg_0 = 2130837615;
	public static final int dockbar_bg_1 = 2130837616;
	public static final int dockbar_bg_2 = 2130837617;
	public static final int dockbar_bg_3 = 2130837618;
	public static final int dockbar_bg_4 = 2130837619;
	public static final int drawer_bg = 2130837620;
	public static final int drawer_dock_bg = 2130837621;
	/**
	 * Plain and _action entries alternate here, so the step between indices is 2: drawer_dock_bg_0
	 * + 2 * i gives drawer_dock_bg_i, and one more gives its _action partner. For i = 3,
	 * 2130837622 + 6 = 2130837628 is drawer_dock_bg_3 and 2130837629 is drawer_dock_bg_3_action.
	 * drawer_dock_bg_empty follows index 4 at 2130837632.
	 */
	public static final int drawer_dock_bg_0 = 2130837622;
	public static final int drawer_dock_bg_0_action = 2130837623;
	public static final int drawer_dock_bg_1 = 2130837624;
	public static final int drawer_dock_bg_1_action = 2130837625;
	public static final int drawer_dock_bg_2 = 2130837626;
	public static final int drawer_dock_bg_2_action = 2130837627;
	public static final int drawer_dock_bg_3 = 2130837628;
	public static final int drawer_dock_bg_3_action = 2130837629;
	public static final int drawer_dock_bg_4 = 2130837630;
	public static final int drawer_dock_bg_4_action = 2130837631;
	public static final int drawer_dock_bg_empty = 2130837632;
	/**
	 * From here many names come in groups of three on consecutive values: a plain name, then
	 * _normal, then _select, as with 2130837633, 2130837634 and 2130837635 here. Four such groups
	 * follow one another, so their plain names step by 3: the home entry is 2130837633, mystore
	 * 2130837636, reset 2130837639 and settings 2130837642.
	 */
	public static final int drawer_dock_icon_home = 2130837633;
	public static final int drawer_dock_icon_home_normal = 2130837634;
	public static final int drawer_dock_icon_home_select = 2130837635;
	public static final int drawer_dock_icon_mystore = 2130837636;
	public static final int drawer_dock_icon_mystore_normal = 2130837637;
	public static final int drawer_dock_icon_mystore_select = 2130837638;
	public static final int drawer_dock_icon_reset = 2130837639;
	public static final int drawer_dock_icon_reset_normal = 2130837640;
	public static final int drawer_dock_icon_reset_select = 2130837641;
	public static final int drawer_dock_icon_settings = 2130837642;
	public static final int drawer_dock_icon_settings_normal = 2130837643;
	public static final int drawer_dock_icon_settings_select = 2130837644;
	public static final int drawer_menu_header = 2130837645;
	public static final int drawer_menu_icon_androidsettings = 2130837646;
	public static final int drawer_menu_icon_appmanage = 2130837647;
	public static final int drawer_menu_icon_apps = 2130837648;
	public static final int drawer_menu_icon_homesettings = 2130837649;
	public static final int drawer_menu_icon_info = 2130837650;
	public static final int drawer_tab_center = 2130837651;
	public static final int drawer_tab_center_action = 2130837652;
	public static final int drawer_tab_center_normal = 2130837653;
	public static final int drawer_tab_center_select = 2130837654;
	public static final int drawer_tab_icon_allapps = 2130837655;
	public static final int drawer_tab_icon_allapps_normal = 2130837656;
	public static final int drawer_tab_icon_allapps_select = 2130837657;
	public static final int drawer_tab_icon_favorite = 2130837658;
	public static final int drawer_tab_icon_favorite_normal = 2130837659;
	public static final int drawer_tab_icon_favorite_select = 2130837660;
	public static final int drawer_tab_icon_history = 2130837661;
	public static final int drawer_tab_icon_history_normal = 2130837662;
	public static final int drawer_tab_icon_history_select = 2130837663;
	public static final int drawer_tab_left = 2130837664;
	public static final int drawer_tab_left_action = 2130837665;
	public static final int drawer_tab_left_normal = 2130837666;
	public static final int drawer_tab_left_select = 2130837667;
	public static final int drawer_tab_right = 2130837668;
	public static final int drawer_tab_right_action = 2130837669;
	public static final int drawer_tab_right_normal = 2130837670;
	public static final int drawer_tab_right_select = 2130837671;
	public static final int effect_forcus = 2130837672;
	public static final int effect_icon_cube = 2130837673;
	public static final int effect_icon_default = 2130837674;
	public static final int effect_icon_flip = 2130837675;
	public static final int effect_icon_stack = 2130837676;
	public static final int effect_icon_wave = 2130837677;
	public static final int effect_icon_windmill = 2130837678;
	public static final int effect_item_bg = 2130837679;
	public static final int flame_image_line = 2130837680;
	public static final int flame_image_line_01 = 2130837681;
	/**
	 * folder_icon_00 through folder_icon_05 hold 2130837682 to 2130837687, and folder_icon_default
	 * takes 2130837688 right after, since digits sort before letters. An offset of 6 from
	 * folder_icon_00 therefore lands on folder_icon_default rather than past the series.
	 */
	public static final int folder_icon_00 = 2130837682;
	public static final int folder_icon_01 = 2130837683;
	public static final int folder_icon_02 = 2130837684;
	public static final int folder_icon_03 = 2130837685;
	public static final int folder_icon_04 = 2130837686;
	public static final int folder_icon_05 = 2130837687;
	public static final int folder_icon_default = 2130837688;
	public static final int folder_name_change_flame = 2130837689;
	public static final int folder_name_flame_name_delete = 2130837690;
	public static final int footer = 2130837691;
	public static final int gang = 2130837692;
	public static final int grid_selector = 2130837693;
	public static final int header = 2130837694;
	/**
	 * ic_status sorts before icon because '_' (95) is lower than 'o' (111). By the same rule the
	 * icon_ fields, ending with icon_ind_forcus_uninstall at 2130837701, come before
	 * iconselect_title_shape at 2130837702, since '_' is lower than 's'.
	 */
	public static final int ic_status = 2130837695;
	public static final int icon = 2130837696;
	public static final int icon_add = 2130837697;
	public static final int icon_add_normal = 2130837698;
	public static final int icon_add_select = 2130837699;
	public static final int icon_ind_forcus_new = 2130837700;
	public static final int icon_ind_forcus_uninstall = 2130837701;
	public static final int iconselect_title_shape = 2130837702;
	public static final int image_airship = 2130837703;
	public static final int image_bird01 = 2130837704;
	public static final int image_bird02 = 2130837705;
	public static final int image_coaster01 = 2130837706;
	public static final int image_coaster02 = 2130837707;
	/**
	 * Five groups of three, so indicator_0n equals 2130837708 + 3 * (n - 1) for n from 1 to 5,
	 * with _normal at +1 and _select at +2. For n = 5, 2130837708 + 12 = 2130837720, followed by
	 * 2130837721 and 2130837722.
	 */
	public static final int indicator_01 = 2130837708;
	public static final int indicator_01_normal = 2130837709;
	public static final int indicator_01_select = 2130837710;
	public static final int indicator_02 = 2130837711;
	public static final int indicator_02_normal = 2130837712;
	public static final int indicator_02_select = 2130837713;
	public static final int indicator_03 = 2130837714;
	public static final int indicator_03_normal = 2130837715;
	public static final int indicator_03_select = 2130837716;
	public static final int indicator_04 = 2130837717;
	public static final int indicator_04_normal = 2130837718;
	public static final int indicator_04_select = 2130837719;
	public static final int indicator_05 = 2130837720;
	public static final int indicator_05_normal = 2130837721;
	public static final int indicator_05_select = 2130837722;
	public static final int launcher_dock_store = 2130837723;
	public static final int launcher_dock_store_normal = 2130837724;
	public static final int launcher_dock_store_select = 2130837725;
	public static final int launcher_icon = 2130837726;
	public static final int line_thin_black = 2130837727;
	public static final int lwp_forcus = 2130837728;
	public static final int lwp_small = 2130837729;
	public static final int lwp_thum = 2130837730;
	public static final int menu_add_home_item_bg = 2130837731;
	public static final int menu_add_wp_item_bg = 2130837732;
	public static final int menu_drawer_item_bg = 2130837733;
	public static final int menu_set_icon_androidsettings = 2130837734;
	public static final int menu_set_icon_effect = 2130837735;
	public static final int menu_set_icon_guidebook = 2130837736;
	public static final int menu_set_icon_homesettings = 2130837737;
	public static final int menu_set_icon_info = 2130837738;
	public static final int menu_set_icon_mystore = 2130837739;
	public static final int menu_set_icon_news = 2130837740;
	public static final int menu_set_icon_theme = 2130837741;
	public static final int menu_set_icon_wallpaper = 2130837742;
	public static final int news_item_bg = 2130837743;
	public static final int no_data = 2130837744;
	public static final int select_folder_preview_bg = 2130837745;
	public static final int select_folder_preview_tab = 2130837746;
	public static final int select_icon_preview_bg = 2130837747;
	public static final int select_icon_preview_tab = 2130837748;
	public static final int serch_widget_parts_01 = 2130837749;
	public static final int serch_widget_parts_02 = 2130837750;
	/**
	 * Ten groups of three fill 2130837751 to 2130837780. set_icon_home_add (2130837760) comes
	 * ahead of set_icon_homesettings (2130837763) because home_ beats homes on '_' against 's'.
	 */
	public static final int set_icon_androidsettings = 2130837751;
	public static final int set_icon_androidsettings_normal = 2130837752;
	public static final int set_icon_androidsettings_select = 2130837753;
	public static final int set_icon_effect = 2130837754;
	public static final int set_icon_effect_normal = 2130837755;
	public static final int set_icon_effect_select = 2130837756;
	public static final int set_icon_guidebook = 2130837757;
	public static final int set_icon_guidebook_normal = 2130837758;
	public static final int set_icon_guidebook_select = 2130837759;
	public static final int set_icon_home_add = 2130837760;
	public static final int set_icon_home_add_normal = 2130837761;
	public static final int set_icon_home_add_select = 2130837762;
	public static final int set_icon_homesettings = 2130837763;
	public static final int set_icon_homesettings_normal = 2130837764;
	public static final int set_icon_homesettings_select = 2130837765;
	public static final int set_icon_info = 2130837766;
	public static final int set_icon_info_normal = 2130837767;
	public static final int set_icon_info_select = 2130837768;
	public static final int set_icon_mystore = 2130837769;
	public static final int set_icon_mystore_normal = 2130837770;
	public static final int set_icon_mystore_select = 2130837771;
	public static final int set_icon_news = 2130837772;
	public static final int set_icon_news_normal = 2130837773;
	public static final int set_icon_news_select = 2130837774;
	public static final int set_icon_theme = 2130837775;
	public static final int set_icon_theme_normal = 2130837776;
	public static final int set_icon_theme_select = 2130837777;
	public static final int set_icon_wallpaper = 2130837778;
	public static final int set_icon_wallpaper_normal = 2130837779;
	public static final int set_icon_wallpaper_select = 2130837780;
	/**
	 * Nine groups of three for indices 0 to 8, so set_menubg_k is 2130837781 + 3 * k. For k = 8
	 * that is 2130837805, with _normal at 2130837806 and _select at 2130837807. The next value,
	 * 2130837808, is setting_folder_preview_bg, because set_ sorts before sett ('_' at 95 is below
	 * 't' at 116).
	 */
	public static final int set_menubg_0 = 2130837781;
	public static final int set_menubg_0_normal = 2130837782;
	public static final int set_menubg_0_select = 2130837783;
	public static final int set_menubg_1 = 2130837784;
	public static final int set_menubg_1_normal = 2130837785;
	public static final int set_menubg_1_select = 2130837786;
	public static final int set_menubg_2 = 2130837787;
	public static final int set_menubg_2_normal = 2130837788;
	public static final int set_menubg_2_select = 2130837789;
	public static final int set_menubg_3 = 2130837790;
	public static final int set_menubg_3_normal = 2130837791;
	public static final int set_menubg_3_select = 2130837792;
	public static final int set_menubg_4 = 2130837793;
	public static final int set_menubg_4_normal = 2130837794;
	public static final int set_menubg_4_select = 2130837795;
	public static final int set_menubg_5 = 2130837796;
	public static final int set_menubg_5_normal = 2130837797;
	public static final int set_menubg_5_select = 2130837798;
	public static final int set_menubg_6 = 2130837799;
	public static final int set_menubg_6_normal = 2130837800;
	public static final int set_menubg_6_select = 2130837801;
	public static final int set_menubg_7 = 2130837802;
	public static final int set_menubg_7_normal = 2130837803;
	public static final int set_menubg_7_select = 2130837804;
	public static final int set_menubg_8 = 2130837805;
	public static final int set_menubg_8_normal = 2130837806;
	public static final int set_menubg_8_select = 2130837807;
	public static final int setting_folder_preview_bg = 2130837808;
	public static final int setting_folder_preview_reset = 2130837809;
	public static final int setting_folder_preview_reset_normal = 2130837810;
	public static final int setting_folder_preview_reset_select = 2130837811;
	public static final int setting_folder_preview_tab = 2130837812;
	public static final int setting_icon_preview_bg = 2130837813;
	public static final int setting_icon_preview_reset = 2130837814;
	public static final int setting_icon_preview_reset_normal = 2130837815;
	public static final int setting_icon_preview_reset_select = 2130837816;
	public static final int setting_icon_preview_tab = 2130837817;
	public static final int shortcut_icon_guidebook = 2130837818;
	public static final int shortcut_icon_mylauncher = 2130837819;
	public static final int shortcut_icon_mystore = 2130837820;
	public static final int shortcut_icon_mytheme = 2130837821;
	public static final int shortcut_icon_mywallpaper = 2130837822;
	public static final int shortcut_selector = 2130837823;
	public static final int tab_image = 2130837824;
	public static final int textfield_searchwidget = 2130837825;
	public static final int theme_appli_icon = 2130837826;
	public static final int theme_folderset_thum = 2130837827;
	public static final int theme_forcus = 2130837828;
	public static final int theme_iconset_thum = 2130837829;
	public static final int theme_preview_tab_left = 2130837830;
	public static final int theme_preview_tab_left_normal = 2130837831;
	public static final int theme_preview_tab_left_select = 2130837832;
	public static final int theme_preview_tab_right = 2130837833;
	public static final int theme_preview_tab_right_normal = 2130837834;
	public static final int theme_preview_tab_right_select = 2130837835;
	public static final int theme_small = 2130837836;
	public static final int theme_thum = 2130837837;
	public static final int time_icon02 = 2130837838;
	/**
	 * The down and up groups hold the same six suffixes in the same order, with the five input
	 * entries between them. So each up field equals its down counterpart plus 11:
	 * timepicker_down_pressed 2130837843 + 11 = 2130837854, which is timepicker_up_pressed. A
	 * change in the number of input entries would change that distance.
	 */
	public static final int timepicker_down_btn = 2130837839;
	public static final int timepicker_down_disabled = 2130837840;
	public static final int timepicker_down_disabled_focused = 2130837841;
	public static final int timepicker_down_normal = 2130837842;
	public static final int timepicker_down_pressed = 2130837843;
	public static final int timepicker_down_selected = 2130837844;
	public static final int timepicker_input = 2130837845;
	public static final int timepicker_input_disabled = 2130837846;
	public static final int timepicker_input_normal = 2130837847;
	public static final int timepicker_input_pressed = 2130837848;
	public static final int timepicker_input_selected = 2130837849;
	public static final int timepicker_up_btn = 2130837850;
	public static final int timepicker_up_disabled = 2130837851;
	public static final int timepicker_up_disabled_focused = 2130837852;
	public static final int timepicker_up_normal = 2130837853;
	public static final int timepicker_up_pressed = 2130837854;
	public static final int timepicker_up_selected = 2130837855;
	/**
	 * The name sorts here in ASCII order like the rest of the file, but its value does not follow
	 * its position. It holds 2130837910, the highest value in the class and one past
	 * belvevo_widget_textfield_empty. Its neighbours continue from 2130837855 instead. Code that
	 * assumes values rise with line order, or that the last line holds the maximum, gets this
	 * entry wrong.
	 */
	public static final int translucent_background = 2130837910;
	/**
	 * The trashbox fields take thirty consecutive values, 2130837856 through 2130837885. The
	 * change, delete and editor folder subgroups have only _normal and _select with no plain name,
	 * such as trashbox_folder_change_normal 2130837859 and trashbox_folder_change_select
	 * 2130837860. The step-of-3 pattern used elsewhere therefore does not hold across this block.
	 */
	public static final int trashbox_bg = 2130837856;
	public static final int trashbox_bg_normal = 2130837857;
	public static final int trashbox_bg_select = 2130837858;
	public static final int trashbox_folder_change_normal = 2130837859;
	public static final int trashbox_folder_change_select = 2130837860;
	public static final int trashbox_folder_delete_normal = 2130837861;
	public static final int trashbox_folder_delete_select = 2130837862;
	public static final int trashbox_folder_editor_normal = 2130837863;
	public static final int trashbox_folder_editor_select = 2130837864;
	public static final int trashbox_folder_flame = 2130837865;
	public static final int trashbox_folder_uninstall = 2130837866;
	public static final int trashbox_folder_uninstall_normal = 2130837867;
	public static final int trashbox_folder_uninstall_select = 2130837868;
	public static final int trashbox_icon = 2130837869;
	public static final int trashbox_icon_change = 2130837870;
	public static final int trashbox_icon_change_normal = 2130837871;
	public static final int trashbox_icon_change_select = 2130837872;
	public static final int trashbox_icon_delete = 2130837873;
	public static final int trashbox_icon_delete_normal = 2130837874;
	public static final int trashbox_icon_delete_select = 2130837875;
	public static final int trashbox_icon_editor = 2130837876;
	public static final int trashbox_icon_editor_normal = 2130837877;
	public static final int trashbox_icon_editor_select = 2130837878;
	public static final int trashbox_icon_flame = 2130837879;
	public static final int trashbox_icon_normal = 2130837880;
	public static final int trashbox_icon_select = 2130837881;
	/**
	 * trashbox_icon_select (2130837881) sits before trashbox_icon_selector (2130837882) because it
	 * is a prefix of it, and trashbox_icon_uninstall follows at 2130837883.
	 */
	public static final int trashbox_icon_selector = 2130837882;
	public static final int trashbox_icon_uninstall = 2130837883;
	public static final int trashbox_icon_uninstall_normal = 2130837884;
	public static final int trashbox_icon_uninstall_select = 2130837885;
	/**
	 * wallpaper_00 and wallpaper_00_thum, at 2130837886 and 2130837887, are the last names that
	 * keep ASCII order across the whole class; the fields after them break it.
	 */
	public static final int wallpaper_00 = 2130837886;
	public static final int wallpaper_00_thum = 2130837887;
	/**
	 * Name order restarts here. belvevo sorts before bg in ASCII, so by name these fields would
	 * fall between appli_icon_zzz_03 and bg. Their values instead continue from wallpaper_00_thum:
	 * 2130837887 + 1 = 2130837888. From this point, sorting the fields by name and sorting them by
	 * value give different orders. Within the belvevo block the names do keep ASCII order, as in
	 * belvevo_search_text_select before belvevo_search_textfield, because '_' is below 'f'.
	 */
	public static final int belvevo_search_base = 2130837888;
	public static final int belvevo_search_btn_default = 2130837889;
	public static final int belvevo_search_btn_dialog = 2130837890;
	public static final int belvevo_search_btn_press = 2130837891;
	public static final int belvevo_search_btn_select = 2130837892;
	public static final int belvevo_search_ic_delete = 2130837893;
	public static final int belvevo_search_ic_mike = 2130837894;
	public static final int belvevo_search_ic_search = 2130837895;
	public static final int belvevo_search_text_default = 2130837896;
	public static final int belvevo_search_text_press = 2130837897;
	public static final int belvevo_search_text_select = 2130837898;
	public static final int belvevo_search_textfield = 2130837899;
	public static final int belvevo_widget_base = 2130837900;
	public static final int belvevo_widget_btn_default = 2130837901;
	public static final int belvevo_widget_btn_dialog_voice = 2130837902;
	public static final int belvevo_widget_btn_press = 2130837903;
	public static final int belvevo_widget_btn_select = 2130837904;
	public static final int belvevo_widget_ico_mike = 2130837905;
	public static final int belvevo_widget_text_default = 2130837906;
	public static final int belvevo_widget_text_press = 2130837907;
	public static final int belvevo_widget_text_select = 2130837908;
	/**
	 * Last declaration but not the highest value: 2130837504 + 405 = 2130837909. The 22 belvevo
	 * fields fill 2130837888 through 2130837909 with no gap, so belvevo_search_base + 21 reaches
	 * this field.
	 */
	public static final int belvevo_widget_textfield_empty = 2130837909;
}
