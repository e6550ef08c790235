/*
 * Compile-time int constants naming colour resources, listed by name rather than by id. Because
 * static final ints are inlined into the classes that read them, changing a value only takes
 * effect in code compiled against it again.
 */
package com.sytanor.launcher.resources;

/**
 * These are resource ids of type 0x08, not ARGB colors. They must go through Resources.getColor
 * before drawing. Passing one directly would paint a wrong color: window_background 0x7f080002
 * read as ARGB has alpha 0x7f, which is about half transparent. The entries run from 0x00 to 0x1d
 * without gaps.
 */
public final class ColorRes {
  /**
   * Lowest entry of the table.
   */
  public static final int appwidget_error_color=0x7f080000;
  public static final int bright_text_dark_focused=0x7f080017;
  public static final int btn_text_color=0x7f080018;
  /**
   * Left and right tab pairs come in consecutive ids, with left one below right.
   */
  public static final int change_theme_tab_left=0x7f080019;
  public static final int change_theme_tab_right=0x7f08001a;
  public static final int change_wallpaper_tab_left=0x7f08001b;
  public static final int change_wallpaper_tab_right=0x7f08001c;
  public static final int effect_title_color_cube=0x7f08000a;
  /**
   * Default sits one id below cube, while flip, wave, windmill and stack follow in that order, not
   * alphabetically.
   */
  public static final int effect_title_color_default=0x7f080009;
  public static final int effect_title_color_flip=0x7f08000b;
  public static final int effect_title_color_stack=0x7f08000e;
  public static final int effect_title_color_wave=0x7f08000c;
  public static final int effect_title_color_windmill=0x7f08000d;
  public static final int listview_rows_color_active=0x7f080006;
  public static final int listview_rows_color_normal=0x7f080007;
  public static final int live_wallpaper_thumbnail_background=0x7f08000f;
  public static final int live_wallpaper_thumbnail_text_color=0x7f080010;
  /**
   * Background, text and shadow of the default icon are 3, 4 and 5, while the theme icon set at
   * 0x11 to 0x13 puts text before shadow in the same way.
   */
  public static final int mylauncher_default_icon_bg_color=0x7f080003;
  public static final int mylauncher_default_icon_shadow_color=0x7f080005;
  public static final int mylauncher_default_icon_text_color=0x7f080004;
  public static final int mylauncher_menu_icon_title=0x7f080016;
  /**
   * Highest entry, the end of the range given above.
   */
  public static final int mylauncher_theme_drawer_tab_indicator=0x7f08001d;
  public static final int mylauncher_theme_icon_bg_color=0x7f080011;
  public static final int mylauncher_theme_icon_shadow_color=0x7f080013;
  public static final int mylauncher_theme_icon_text_color=0x7f080012;
  public static final int mylauncher_theme_select_folder_preview_title=0x7f080015;
  public static final int mylauncher_theme_select_icon_preview_title=0x7f080014;
  public static final int news_new_date_color=0x7f080008;
  public static final int snag_callout_color=0x7f080001;
  /**
   * Any new constant needs an entry value not already used by another field here.
   */
  public static final int window_background=0x7f080002;
}
