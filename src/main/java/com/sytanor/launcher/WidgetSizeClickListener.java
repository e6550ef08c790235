/*
 * When the dialog button it is attached to is pressed, writes the width and height chosen in two
 * number pickers into spans and adds the widget described by providerInfo to the workspace through
 * Launcher.addWidgetToWorkspace. The target cell, screen index and autoPlace flag are fixed at
 * construction.
 */
package com.sytanor.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;

class WidgetSizeClickListener implements DialogInterface.OnClickListener {
  final Launcher launcher;
  /**
   * A caller-owned array of at least two elements that is written in place on each click.
   */
  private final int[] spans;
	private final NumberPicker widthPicker;
	private final NumberPicker heightPicker;
	private final AppWidgetProviderInfo providerInfo;
  private final CellInfo target;
	private final int screenIndex;
	private final boolean autoPlace;

	WidgetSizeClickListener(Launcher launcher, int[] spans, NumberPicker widthPicker, NumberPicker heightPicker, AppWidgetProviderInfo providerInfo, CellInfo target, int screenIndex, boolean autoPlace)
  {
    this.launcher = launcher;
    this.spans = spans;
    this.widthPicker = widthPicker;
    this.heightPicker = heightPicker;
    this.providerInfo = providerInfo;
    this.target = target;
    this.screenIndex = screenIndex;
    this.autoPlace = autoPlace;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The pickers are read at click time, and the which argument is ignored. For example, pickers
    // showing 2 and 3 leave spans = {2, 3}, and the caller's array sees the same values.
    this.spans[0] = this.widthPicker.getCurrent();
    this.spans[1] = this.heightPicker.getCurrent();

    Launcher.addWidgetToWorkspace(this.launcher, this.providerInfo, this.target, this.spans, this.screenIndex, this.autoPlace);
  }
}
