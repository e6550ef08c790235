/*
 * Pairs each entries constant with a values constant one higher; for example, desktop_transition
 * uses 0x7f0a0002 and 0x7f0a0003.
 */
package com.sytanor.launcher.resources;

public final class PrefArrays {
  public static final int pref_entries_desktop_transition=0x7f0a0002;
  public static final int pref_entries_icon_set=0x7f0a0004;
  public static final int pref_entries_screen_rows_cols=0x7f0a0000;
  public static final int pref_values_desktop_transition=0x7f0a0003;
  public static final int pref_values_icon_set=0x7f0a0005;
  public static final int pref_values_screen_rows_cols=0x7f0a0001;
}
