/*
 * Layout parameters that place a child at a grid column and row, with width and height left at
 * zero.
 */
package com.sytanor.launcher;

import android.view.ViewGroup;

public class CellLayoutParams extends ViewGroup.LayoutParams {
    public final int row;

    public final int column;

    public CellLayoutParams(int column, int row) {
        super(0, 0);
        this.column = column;
        this.row = row;
    }
}
