/*
 * Checks CellLayout's search for free grid areas on a 4 by 4 grid. markCells fills a CellInfo with
 * the areas that contain a pressed cell, given an occupancy array. findVacantCells,
 * findCellForSpan and findNearestCell pick where an item goes among views added with cell
 * LayoutParams. setUp fixes the grid preference before each test builds its layout.
 */
package com.sytanor.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The grid rules drops and adds rest on: free areas around a pressed cell and the nearest free
 * area for an item.
 */
@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {

    private CellLayout layout;

    @Before
    public void setUp() {
        // The preference is set before the layout is built, and the two asserts confirm the 4 by 4
        // size that every cell index in these tests assumes.
        LauncherPreferences.setDesktopGrid(RuntimeEnvironment.getApplication(), 1);
        layout = new CellLayout(RuntimeEnvironment.getApplication());
        assertEquals(4, layout.getCountX());
        assertEquals(4, layout.getCountY());
    }

    @Test
    public void aPressedCellOffersOnlyTheFreeAreasAroundIt() {
        // Read as [x][y], only cell (1,0) is taken.
        boolean[][] occupied = new boolean[4][4];
        occupied[1][0] = true;
        CellInfo info = new CellInfo();

        CellLayout.markCells(info, 0, 0, 4, 4, occupied);

        int[] cell = new int[2];
        // Every free area holding (0,0) lies in column 0, so a 1x4 span starts at (0,0). No 2x1
        // fits, although a 2x1 area such as (0,1)-(1,1) is free elsewhere.
        assertTrue(info.findVacantCellAt(cell, 1, 4, false));
        assertArrayEquals(new int[] {0, 0}, cell);
        assertFalse(info.findVacantCell(cell, 2, 1));

        // Pressing a taken cell gives no areas at all and leaves pendingSpanX at
        // Integer.MIN_VALUE.
        CellLayout.markCells(info, 1, 0, 4, 4, occupied);
        assertEquals(0, info.vacantCells.size());
        assertEquals(Integer.MIN_VALUE, info.pendingSpanX);
    }

    @Test
    public void anItemGoesToTheNearestFreeAreaItFits() {
        // Column 1 is filled in all four rows, so the free space is column 0 (1x4) and columns 2-3
        // (2x4); the first view is kept as the one being moved.
        View dragged = place(1, 0);
        for (int y = 1; y < 4; y++) {
            place(1, y);
        }
        CellInfo vacant = layout.findVacantCells(null, null);

        // From (0,0) a 2x2 item can only start at (2,0); the nearest free cell is (0,0) itself; no
        // 3x1 fits, because column 1 splits every row.
        assertArrayEquals(new int[] {2, 0}, layout.findCellForSpan(0, 0, 2, 2, vacant, null));
        assertArrayEquals(new int[] {0, 0}, layout.findNearestCell(0, 0, vacant, null));
        assertNull(layout.findCellForSpan(0, 0, 3, 1, vacant, null));
        // The cell of the item being moved counts as free.
        int[] at = new int[2];
        // cellToPoint gives the pixel position of cell (1,0). With dragged passed to
        // findVacantCells, its own cell is counted as free, so that position resolves to (1,0).
        layout.cellToPoint(1, 0, at);
        assertArrayEquals(new int[] {1, 0}, layout.findNearestCell(at[0], at[1], layout.findVacantCells(null, dragged), null));
    }

    private View place(int x, int y) {
        View view = new View(RuntimeEnvironment.getApplication());
        layout.addView(view, new CellLayout.LayoutParams(x, y, 1, 1));
        return view;
    }
}
