/*
 * Names int constants for boolean settings, all with the 0x7f0c prefix. config_uiHideLabels holds
 * the lowest value and theme_livewallpaper_default_settings the highest, 0x7f0c0006.
 */
package com.sytanor.launcher.resources;

public final class Bool {
  public static final int config_desktopScrollLoop=0x7f0c0004;
  public static final int config_dockBarShowBg=0x7f0c0001;
  public static final int config_uiDesktopIndicator=0x7f0c0002;
  public static final int config_uiDesktopIndicatorAutohide=0x7f0c0003;
  public static final int config_uiHideLabels=0x7f0c0000;
  public static final int config_wallpaper_scroll=0x7f0c0005;
  public static final int theme_livewallpaper_default_settings=0x7f0c0006;
}
