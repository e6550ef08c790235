/*
 * Holds permission name strings. INSTALL_SHORTCUT and UNINSTALL_SHORTCUT use a different prefix
 * from the other four, and C2D_MESSAGE adds a .df segment, so each string must be matched exactly.
 */
package com.sytanor.launcher.resources;

public final class Permissions {
  public static final String BIND_WALLPAPER="com.sytanor.launcher.permission.BIND_WALLPAPER";
  public static final String C2D_MESSAGE="com.sytanor.launcher.df.permission.C2D_MESSAGE";
  public static final String INSTALL_SHORTCUT="com.android.launcher.permission.INSTALL_SHORTCUT";
  public static final String READ_SETTINGS="com.sytanor.launcher.permission.READ_SETTINGS";
  public static final String UNINSTALL_SHORTCUT="com.android.launcher.permission.UNINSTALL_SHORTCUT";
  public static final String WRITE_SETTINGS="com.sytanor.launcher.permission.WRITE_SETTINGS";
}
