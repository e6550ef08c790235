/*
 * Names int constants for dimension entries, all sharing the 0x7f09 prefix and listed
 * alphabetically rather than by value.
 */
package com.sytanor.launcher.resources;

public final class Dimen {
  /**
   * cell_width (0x7f090009) comes before cell_height (0x7f09000a) numerically, just as
   * workspace_cell_width 0x7f090001 comes before workspace_cell_height 0x7f090002.
   */
  public static final int cell_height=0x7f09000a;
  public static final int cell_width=0x7f090009;
  public static final int color_picker_center=0x7f09000c;
  public static final int color_picker_radius=0x7f09000d;
  public static final int counter_circle_padding=0x7f09000e;
  public static final int delete_zone_padding=0x7f090004;
  public static final int delete_zone_size=0x7f090003;
  public static final int desktop_paginator_padding=0x7f09000b;
  public static final int gesture_thumbnail_inset=0x7f090007;
  public static final int gesture_thumbnail_size=0x7f090008;
  /**
   * The live wallpaper thumbnail group runs width 0x7f090010, height 0x7f090011, text size
   * 0x7f090012, then text offset 0x7f090013.
   */
  public static final int live_wallpaper_thumbnail_height=0x7f090011;
  public static final int live_wallpaper_thumbnail_text_offset=0x7f090013;
  public static final int live_wallpaper_thumbnail_text_size=0x7f090012;
  public static final int live_wallpaper_thumbnail_width=0x7f090010;
  public static final int page_margin_bottom=0x7f09000f;
  public static final int scroll_zone=0x7f090005;
  public static final int search_widget_inset=0x7f090006;
  /**
   * title_texture_width holds the lowest value in the class, 0x7f090000.
   */
  public static final int title_texture_width=0x7f090000;
  public static final int workspace_cell_height=0x7f090002;
  public static final int workspace_cell_width=0x7f090001;
}
