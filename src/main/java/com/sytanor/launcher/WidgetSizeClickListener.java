package com.sytanor.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;

/**
 * Confirm handler for the widget size dialog; it reuses the caller's spans array rather than
 * creating a new one.
 */
class WidgetSizeClickListener implements DialogInterface.OnClickListener {
  final Launcher launcher;
  private final int[] spans;
	private final NumberPicker widthPicker;
	private final NumberPicker heightPicker;
	private final AppWidgetProviderInfo providerInfo;
  private final CellInfo target;
	private final int screenIndex;
	private final boolean autoPlace;

	WidgetSizeClickListener(Launcher paramLauncher, int[] paramArrayOfInt, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, AppWidgetProviderInfo paramAppWidgetProviderInfo, CellInfo paramCellInfo, int paramInt, boolean paramBoolean)
  {
    this.launcher = paramLauncher;
    this.spans = paramArrayOfInt;
    this.widthPicker = paramNumberPicker1;
    this.heightPicker = paramNumberPicker2;
    this.providerInfo = paramAppWidgetProviderInfo;
    this.target = paramCellInfo;
    this.screenIndex = paramInt;
    this.autoPlace = paramBoolean;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Overwrites the shared array in place: index 0 gets the width, index 1 the height, so it must
    // hold at least two entries.
    this.spans[0] = this.widthPicker.getCurrent();
    this.spans[1] = this.heightPicker.getCurrent();

    Launcher.access$1800(this.launcher, this.providerInfo, this.target, this.spans, this.screenIndex, this.autoPlace);
  }
}
