/*
 * Describes a cell on a layout screen for context menus: its position, span and screen, a pending
 * placement, and a list of pooled VacantCell objects. setOccupiedCells turns a flat occupancy
 * array into a grid and passes it to CellLayout.markCells. findVacantCellAt picks a spot from the
 * vacant list and, by default, gives its cells back to the pool.
 */
package com.sytanor.launcher;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

final class CellInfo implements ContextMenu.ContextMenuInfo {

	boolean hasChanged;
	View cellView;
	int cellX;
	int cellY;
	int spanX;
	int spanY;
	int screen;
	
    int pendingX;
    int pendingY;
    int pendingSpanX;
    int pendingSpanY;
    
    /**
     * Pooled VacantCell entries; recycleCells gives each one back to the pool and empties the
     * list.
     */
    final ArrayList vacantCells = new ArrayList(100);
    final Rect tempRect = new Rect();
    
    void recycleCells() {
        ArrayList list = vacantCells;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ((VacantCell) list.get(i)).recycle();
        }
        list.clear();
    }
    
    void setOccupiedCells(boolean[] cells, int sx, int sy) {
        if(cellX >= 0 && cellY >= 0) {	
            // cells is row-major, so cell (x, y) is at index y * sx + x; with sx = 4, cell (1, 2)
            // reads cells[9].
            final boolean[][] occupied = new boolean[sx][sy];
            for(int y = 0; y < sy; y++) {
                for(int x = 0; x < sx; x++) {
                    occupied[x][y] = cells[y * sx + x];
                }
            }
           CellLayout.markCells(this, cellX, cellY, sx, sy, occupied);
        } else {
        		// A negative cell position sets the pending placement to Integer.MIN_VALUE and
        		// recycles the vacant list.
        		pendingX = Integer.MIN_VALUE;
        		pendingY = Integer.MIN_VALUE;
                pendingSpanX = Integer.MIN_VALUE;
                pendingSpanY = Integer.MIN_VALUE;
            recycleCells();
        }
    }

    boolean findVacantCell(int[] vc, int spanX, int spanY) {
        return findVacantCellAt(vc, spanX, spanY, true);
    }

    boolean findVacantCellAt(int[] vc, int spanX, int spanY, boolean clearVacantCells) {
        boolean found = false;
        final ArrayList list = vacantCells;
        int count = list.size();
        // Because each later check overwrites vc, the result is the first vacant cell of at least
        // spanX by spanY if there is one; otherwise it is this cell's own position when its span
        // fits.
        if (this.spanX >= spanX && this.spanY >= spanY) {
            vc[0] = cellX;
            vc[1] = cellY;
            found = true;
        }
        for (int i = 0; i < count; i++) {
            final VacantCell cell = (VacantCell) list.get(i);
            if (cell.spanX == spanX && cell.spanY == spanY) {
                vc[0] = cell.cellX;
                vc[1] = cell.cellY;
                found = true;
                break;
            }
        }
        for (int i = 0; i < count; i++) {
            final VacantCell cell = (VacantCell) list.get(i);
            if (cell.spanX >= spanX && cell.spanY >= spanY) {
                vc[0] = cell.cellX;
                vc[1] = cell.cellY;
                found = true;
                break;
            }
        }
        if (clearVacantCells) {
        		recycleCells();
    }

        return found;
    }
    
    @Override
    public String toString() {
        return "Cell[view=" + (cellView == null ? "null" : cellView.getClass()) + ", x=" + cellX + ", y=" + cellY + "]";
    }
    
}
