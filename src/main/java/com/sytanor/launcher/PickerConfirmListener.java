package com.sytanor.launcher;

import android.content.DialogInterface;

/**
 * Hands the picked width and height over as separate values; spanOut is passed on untouched here.
 */
class PickerConfirmListener implements DialogInterface.OnClickListener  {
	final Launcher launcher;
	private final NumberPicker widthPicker;
	private final NumberPicker heightPicker;
	private final SpecialItemInfo target;
	private final CellInfo cell;
	private final int[] spanOut;
	
	PickerConfirmListener(Launcher paramLauncher, NumberPicker paramNumberPicker1, NumberPicker paramNumberPicker2, SpecialItemInfo paramSpecialItemInfo, CellInfo paramCellInfo, int[] paramArrayOfInt)
	  {
	    this.launcher = paramLauncher;
	    this.widthPicker = paramNumberPicker1;
	    this.heightPicker = paramNumberPicker2;
	    this.target = paramSpecialItemInfo;
	    this.cell = paramCellInfo;
	    this.spanOut = paramArrayOfInt;
	  }

	  public void onClick(DialogInterface paramDialogInterface, int paramInt)
	  {
	    // Picker values are read at click time, not when the dialog was built.
	    int i = this.widthPicker.getCurrent();
	    int j = this.heightPicker.getCurrent();
	    Launcher.addSpecialItem(this.launcher, this.target, this.cell, this.spanOut, i, j);
	  }
}
