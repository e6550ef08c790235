/*
 * When the dialog button it is attached to is pressed, reads the width and height from the two
 * number pickers and asks Launcher.addSpecialItem to place the target item at the given cell with
 * that span.
 */
package com.sytanor.launcher;

import android.content.DialogInterface;

class PickerConfirmListener implements DialogInterface.OnClickListener  {
	final Launcher launcher;
	private final NumberPicker widthPicker;
	private final NumberPicker heightPicker;
	private final SpecialItemInfo target;
	private final CellInfo cell;
	/**
	 * A caller-supplied array that is passed through unchanged to addSpecialItem alongside the
	 * picked spans.
	 */
	private final int[] spanOut;
	
	PickerConfirmListener(Launcher launcher, NumberPicker widthPicker, NumberPicker heightPicker, SpecialItemInfo target, CellInfo cell, int[] spanOut)
	  {
	    this.launcher = launcher;
	    this.widthPicker = widthPicker;
	    this.heightPicker = heightPicker;
	    this.target = target;
	    this.cell = cell;
	    this.spanOut = spanOut;
	  }

	  public void onClick(DialogInterface dialog, int which)
	  {
	    // The pickers are read when the click happens, not at construction, so the values the user
	    // last set are used. The which argument is ignored, so any button this listener is
	    // attached to adds the item.
	    int spanX = this.widthPicker.getCurrent();
	    int spanY = this.heightPicker.getCurrent();
	    Launcher.addSpecialItem(this.launcher, this.target, this.cell, this.spanOut, spanX, spanY);
	  }
}
