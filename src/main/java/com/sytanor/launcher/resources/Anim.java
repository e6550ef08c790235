/*
 * Holds int constants for animation entries, one per name. Each is a compile-time constant, so its
 * value is copied into any class that reads it when that class is compiled.
 */
package com.sytanor.launcher.resources;

public final class Anim {
  public static final int apps_fade_in=0x7f040000;
  public static final int apps_fade_out=0x7f040001;
  public static final int fade_in_fast=0x7f040002;
  public static final int fade_out_fast=0x7f040003;
  public static final int menu_close=0x7f040004;
  public static final int menu_open=0x7f040005;
  public static final int popup=0x7f040006;
  public static final int previews_fade_in=0x7f040007;
  public static final int quickaction=0x7f040008;
  /**
   * The four quickaction enter and exit values run consecutively from 0x7f040009 to 0x7f04000c.
   */
  public static final int quickaction_above_enter=0x7f040009;
  public static final int quickaction_above_exit=0x7f04000a;
  public static final int quickaction_below_enter=0x7f04000b;
  public static final int quickaction_below_exit=0x7f04000c;
}
