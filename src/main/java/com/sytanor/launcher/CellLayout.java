/*
 * Keeps the cell grid of one screen: children are measured to span times pitch and placed from
 * their cell, while touch-downs and drag code ask it which cells are taken and which free
 * rectangles remain. Occupancy is rebuilt on every query, either from the children or from a saved
 * row-major array, so no occupancy state lives between calls. Free space is reported as maximal
 * rectangles in a CellInfo, which the find methods then search for the spot nearest a pixel point.
 * A dragged child stays laid out but invisible and counts as free until restoreView or
 * setViewPosition ends its drag. Pitch is only known after the first measure; before that,
 * cellWidth and cellHeight are used as the step.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One workspace screen: a grid of countX columns by countY rows (the desktop columns and rows
 * preferences). Children are placed by the cell and span in their CellLayout.LayoutParams. Pixel
 * points given to the find methods are the top-left corner of the item being placed.
 */
public class CellLayout extends ViewGroup {

    /**
     * Attribute sizes used as the cell step only until onMeasure sets the pitch; both default to
     * 10 pixels.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * The long axis is the vertical one in portrait and the horizontal one in landscape; the
     * get*Padding methods map these four values onto sides.
     */
    private int longAxisStartPadding;
    private int longAxisEndPadding;
    private int shortAxisStartPadding;
    private int shortAxisEndPadding;
    /**
     * Set only in the constructor from the display metrics, with a square screen counting as
     * portrait.
     */
    private boolean portrait;

    /**
     * Read from the preferences once, so a changed grid size needs a new CellLayout.
     */
    private final int countX;
    private final int countY;
    /** Width and height of one cell as laid out; 0 before the first measure. */
    private int pitchX;
    private int pitchY;

    /**
     * Reused for every touch-down and handed out as this view's tag, so a caller holding it sees
     * it change on the next touch.
     */
    private final CellInfo cellInfo = new CellInfo();
    /**
     * Scratch rect filled by getHitRect on each touch-down.
     */
    private final Rect rect = new Rect();
    /**
     * Child under drag: left laid out, but skipped by occupancy, hit tests and getViewAtCell; null
     * when none.
     */
    private View draggedView;
    private boolean lastDownOnChild;
    private boolean drawableView;
    /**
     * Index among the parent's children, -1 until found by getScreen or set by setScreen.
     */
    private int screen = -1;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
        cellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, 10);
        cellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, 10);
        longAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisStartPadding, 10);
        longAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisEndPadding, 0);
        shortAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisStartPadding, 0);
        shortAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisEndPadding, 0);
        a.recycle();

        countX = LauncherPreferences.getDesktopColumns(context);
        countY = LauncherPreferences.getDesktopRows(context);
        portrait = context.getResources().getDisplayMetrics().heightPixels >= context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Fills info.vacantCells with every largest free rectangle that contains (x, y), and sets the
     * pending fields to the largest of them (Integer.MIN_VALUE when (x, y) is taken). occupied is
     * indexed [x][y], true meaning taken.
     */
    static void markCells(CellInfo info, int x, int y, int xCount, int yCount, boolean[][] occupied) {
        // Recycled first so vacancies of an earlier call never mix with these.
        info.recycleCells();
        info.pendingX = Integer.MIN_VALUE;
        info.pendingY = Integer.MIN_VALUE;
        info.pendingSpanX = Integer.MIN_VALUE;
        info.pendingSpanY = Integer.MIN_VALUE;
        // A taken cell leaves the list empty and every pending field at Integer.MIN_VALUE.
        if (occupied[x][y]) {
            return;
        }
        addMaximalRects(info, x, y, x, y, xCount, yCount, occupied);
        // Strict > keeps the first listed rectangle on a tie of area. Example, 3 by 3 grid with
        // only (1,0) taken, marking (0,1): the list gets 3x2 at (0,1) then 1x3 at (0,0), so
        // pending is (0,1) span 3x2.
        int bestArea = 0;
        for (int i = 0; i < info.vacantCells.size(); i++) {
            VacantCell cell = (VacantCell) info.vacantCells.get(i);
            if (cell.spanX * cell.spanY > bestArea) {
                bestArea = cell.spanX * cell.spanY;
                info.pendingX = cell.cellX;
                info.pendingY = cell.cellY;
                info.pendingSpanX = cell.spanX;
                info.pendingSpanY = cell.spanY;
            }
        }
    }

    /**
     * Adds each free rectangle that covers the cells x0..x1, y0..y1 and cannot grow in any
     * direction, skipping ones already listed.
     */
    private static void addMaximalRects(CellInfo info, int x0, int y0, int x1, int y1, int xCount, int yCount, boolean[][] occupied) {
        // Left and top walk outward from the seed one way and right and bottom the other, so every
        // rectangle containing the seed block is tried; each is kept only if free and blocked on
        // all four sides by a taken cell or the edge.
        for (int left = x0; left >= 0; left--) {
            for (int top = y0; top >= 0; top--) {
                for (int right = x1; right < xCount; right++) {
                    for (int bottom = y1; bottom < yCount; bottom++) {
                        if (!isFree(left, top, right, bottom, occupied)) {
                            continue;
                        }
                        // Each test checks just the one-cell strip beside an edge; a free strip
                        // means a larger free rectangle exists, so this one is not maximal.
                        boolean grows = (left > 0 && isFree(left - 1, top, left - 1, bottom, occupied))
                                || (top > 0 && isFree(left, top - 1, right, top - 1, occupied))
                                || (right < xCount - 1 && isFree(right + 1, top, right + 1, bottom, occupied))
                                || (bottom < yCount - 1 && isFree(left, bottom + 1, right, bottom + 1, occupied));
                        // The same maximal rectangle is reached from every seed cell it contains,
                        // so duplicates are dropped here.
                        if (!grows && !containsRect(info, left, top, right - left + 1, bottom - top + 1)) {
                            VacantCell cell = VacantCell.obtain();
                            cell.cellX = left;
                            cell.cellY = top;
                            cell.spanX = right - left + 1;
                            cell.spanY = bottom - top + 1;
                            info.vacantCells.add(cell);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inclusive bounds; true when the block has no taken cell.
     */
    private static boolean isFree(int left, int top, int right, int bottom, boolean[][] occupied) {
        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean containsRect(CellInfo info, int x, int y, int spanX, int spanY) {
        for (int i = 0; i < info.vacantCells.size(); i++) {
            VacantCell cell = (VacantCell) info.vacantCells.get(i);
            if (cell.cellX == x && cell.cellY == y && cell.spanX == spanX && cell.spanY == spanY) {
                return true;
            }
        }
        return false;
    }

    /**
     * occupied[x][y] from a saved row-major array (cells[y * countX + x]) when given, otherwise
     * from the children other than ignore and the dragged view.
     */
    private boolean[][] findOccupiedCells(boolean[] cells, View ignore) {
        boolean[][] occupied = new boolean[countX][countY];
        if (cells != null) {
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    // Cells past the end of the saved array count as free.
                    occupied[x][y] = y * countX + x < cells.length && cells[y * countX + x];
                }
            }
            return occupied;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // ignore and the dragged child leave their own cells free.
            if (child == ignore || child == draggedView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans are clipped to the grid and negative cells skipped, so a child out of range
            // never indexes past the array.
            for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < countX; x++) {
                for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < countY; y++) {
                    if (x >= 0 && y >= 0) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        return occupied;
    }

    /**
     * Collects every free area of this screen into the result's vacantCells. The result's own cell
     * is empty (-1, span 0), screen is this screen's index and hasChanged tells whether anything is free.
     * The caller recycles the cells.
     */
    CellInfo findVacantCells(boolean[] occupiedCells, View ignoreView) {
        boolean[][] occupied = findOccupiedCells(occupiedCells, ignoreView);
        CellInfo info = new CellInfo();
        info.cellX = -1;
        info.cellY = -1;
        info.spanX = 0;
        info.spanY = 0;
        info.screen = getScreen();
        // Every free cell seeds a search; in an empty 4 by 4 grid all 16 seeds reach the same 0,0
        // 4x4 rectangle, which is listed once.
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (!occupied[x][y]) {
                    addMaximalRects(info, x, y, x, y, countX, countY, occupied);
                }
            }
        }
        info.hasChanged = !info.vacantCells.isEmpty();
        return info;
    }

    /**
     * The free spanX by spanY area whose top-left cell is nearest to the pixel point, or null when
     * no listed vacancy is big enough.
     */
    int[] findCellForSpan(int pixelX, int pixelY, int spanX, int spanY, CellInfo vacant, int[] recycle) {
        // Writes into recycle when given, so the caller gets back its own array.
        int[] result = recycle != null ? recycle : new int[2];
        int[] point = new int[2];
        double best = Double.MAX_VALUE;
        boolean found = false;
        for (int i = 0; i < vacant.vacantCells.size(); i++) {
            VacantCell cell = (VacantCell) vacant.vacantCells.get(i);
            // Tries each top-left at which the span fits inside this vacancy; a vacancy smaller
            // than the span adds nothing.
            for (int x = cell.cellX; x + spanX <= cell.cellX + cell.spanX; x++) {
                for (int y = cell.cellY; y + spanY <= cell.cellY + cell.spanY; y++) {
                    cellToPoint(x, y, point);
                    // Distance from the cell's top-left pixel to the point. Example, pitch 100 and
                    // no padding, point (130, 40): cell (1,0) at (100,0) is 50 away, nearer than
                    // (0,0) at 136 or (1,1) at 67, so it wins; ties keep the first found.
                    double distance = Math.hypot(point[0] - pixelX, point[1] - pixelY);
                    if (distance < best) {
                        best = distance;
                        result[0] = x;
                        result[1] = y;
                        found = true;
                    }
                }
            }
        }
        return found ? result : null;
    }

    int[] findNearestCell(int pixelX, int pixelY, CellInfo vacant, int[] recycle) {
        return findCellForSpan(pixelX, pixelY, 1, 1, vacant, recycle);
    }

    /** Top-left pixel of a cell. */
    void cellToPoint(int cellX, int cellY, int[] result) {
        // Uses cellWidth and cellHeight as the step before the first measure.
        result[0] = getLeftPadding() + cellX * getPitchX();
        result[1] = getTopPadding() + cellY * getPitchY();
    }

    /** The cell a spanX by spanY item whose top-left is at the pixel point snaps to. */
    int[] findCellForPoint(int pixelX, int pixelY, int spanX, int spanY) {
        // Rounds to the nearest cell, then clamps so the whole span stays inside. Example, left
        // padding 10, pitch 100, 4 columns, span 2: pixelX 160 gives 1.5, rounded to 2 and kept;
        // pixelX 370 gives 3.6, rounded to 4 and clamped to 2.
        int x = Math.round((float) (pixelX - getLeftPadding()) / getPitchX());
        int y = Math.round((float) (pixelY - getTopPadding()) / getPitchY());
        return new int[] {
                Math.max(0, Math.min(x, countX - spanX)), Math.max(0, Math.min(y, countY - spanY))
        };
    }

    /** The child covering the cell whose tag is a ShortcutInfo other than dragged, or null. */
    View getViewAtCell(int cellX, int cellY, ShortcutInfo dragged) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Only children tagged with a ShortcutInfo count, and neither the dragged view nor the
            // dragged item ever matches.
            if (child != draggedView && child.getTag() instanceof ShortcutInfo && child.getTag() != dragged
                    && cellX >= lp.cellX && cellX < lp.cellX + lp.spanX && cellY >= lp.cellY && cellY < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /** Moves the child to the cell and ends its drag. */
    void setViewPosition(View child, int[] cell) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.cellX = cell[0];
        lp.cellY = cell[1];
        // restoreView requests a layout, which moves the child to its new cell.
        restoreView(child);
    }

    /** The child stays in place but is hidden and counts as free while it is dragged. */
    void setDraggedView(View child) {
        draggedView = child;
        // INVISIBLE rather than GONE keeps it in measure and layout, while onInterceptTouchEvent
        // skips it as not visible.
        child.setVisibility(View.INVISIBLE);
    }

    void restoreView(View child) {
        // Clears the drag only when restoring the dragged child itself; any other child is just
        // shown again.
        if (child == draggedView) {
            draggedView = null;
        }
        child.setVisibility(View.VISIBLE);
        requestLayout();
        invalidate();
    }

    CellInfo getCellInfo() {
        return cellInfo;
    }

    int getScreen() {
        // Found lazily from the parent's child order and then kept, even if that order later
        // changes; stays -1 without a ViewGroup parent.
        if (screen < 0 && getParent() instanceof ViewGroup) {
            screen = ((ViewGroup) getParent()).indexOfChild(this);
        }
        return screen;
    }

    void setScreen(int screen) {
        this.screen = screen;
    }

    /** True when the last touch went down on a child. */
    boolean wasLastDownOnChild() {
        return lastDownOnChild;
    }

    void setDrawableView(boolean drawableView) {
        this.drawableView = drawableView;
        invalidate();
    }

    /** Cells needed for a size in pixels, at least one and at most the grid. */
    int[] rectToCell(int width, int height) {
        // Ceiling division clamped to 1..count. Example, pitch 80: width 170 needs (170 + 79) / 80
        // = 3 cells; width 0 still gives 1.
        int stepX = pitchX > 0 ? pitchX : cellWidth;
        int stepY = pitchY > 0 ? pitchY : cellHeight;
        int spanX = Math.max(1, Math.min(countX, (width + stepX - 1) / stepX));
        int spanY = Math.max(1, Math.min(countY, (height + stepY - 1) / stepY));
        return new int[] {spanX, spanY};
    }

    int getCountX() {
        return countX;
    }

    int getCountY() {
        return countY;
    }

    int getLeftPadding() {
        // In portrait the short axis is horizontal, so left and right take the short-axis paddings
        // and top and bottom the long-axis ones; landscape swaps them.
        return portrait ? shortAxisStartPadding : longAxisStartPadding;
    }

    int getRightPadding() {
        return portrait ? shortAxisEndPadding : longAxisEndPadding;
    }

    int getTopPadding() {
        return portrait ? longAxisStartPadding : shortAxisStartPadding;
    }

    int getBottomPadding() {
        return portrait ? longAxisEndPadding : shortAxisEndPadding;
    }

    /** Row-major, cells[y * countX + x], as CellInfo.setOccupiedCells reads it back. */
    boolean[] getOccupiedCells() {
        // Transposes the [x][y] occupancy into the flat layout that findOccupiedCells reads back
        // when given a saved array.
        boolean[][] occupied = findOccupiedCells(null, null);
        boolean[] cells = new boolean[countX * countY];
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                cells[y * countX + x] = occupied[x][y];
            }
        }
        return cells;
    }

    private int getPitchX() {
        return pitchX > 0 ? pitchX : cellWidth;
    }

    private int getPitchY() {
        return pitchY > 0 ? pitchY : cellHeight;
    }

    /**
     * A touch-down records in the tag what is under the finger: the child and its cell, or the
     * empty cell with the free areas around it (hasChanged when it is free).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Scroll offsets put the touch in the same coordinates as the children's hit rects.
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            CellInfo info = cellInfo;
            info.cellView = null;
            // Last child first, since later children are drawn on top.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                // Invisible children, such as one being dragged, are never hit.
                if (child.getVisibility() == View.VISIBLE) {
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        info.cellView = child;
                        info.cellX = lp.cellX;
                        info.cellY = lp.cellY;
                        info.spanX = lp.spanX;
                        info.spanY = lp.spanY;
                        info.hasChanged = true;
                        // Clears vacancies left by an earlier empty-cell touch.
                        info.recycleCells();
                        break;
                    }
                }
            }
            lastDownOnChild = info.cellView != null;
            if (info.cellView == null) {
                // Integer division and clamping map a touch in the padding or past the last cell
                // onto an edge cell.
                int cellX = Math.max(0, Math.min(countX - 1, (x - getLeftPadding()) / getPitchX()));
                int cellY = Math.max(0, Math.min(countY - 1, (y - getTopPadding()) / getPitchY()));
                boolean[][] occupied = findOccupiedCells(null, null);
                info.cellX = cellX;
                info.cellY = cellY;
                info.spanX = 1;
                info.spanY = 1;
                // Set before markCells, which leaves hasChanged and the cell fields alone.
                info.hasChanged = !occupied[cellX][cellY];
                markCells(info, cellX, cellY, countX, countY, occupied);
            }
            info.screen = getScreen();
            setTag(info);
        }
        // Always false: the touch still reaches the children; this only records what lies under
        // it.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Caches the index while attached, when the parent order is known.
        getScreen();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Pitch is the space between paddings split evenly, at least 1 so the find methods never
        // divide by zero. Example, width 480, paddings 10 and 10, 4 columns: 460 / 4 = 115;
        // leftover pixels stay unused at the end.
        pitchX = Math.max(1, (width - getLeftPadding() - getRightPadding()) / countX);
        pitchY = Math.max(1, (height - getTopPadding() - getBottomPadding()) / countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = lp.spanX * pitchX - lp.leftMargin - lp.rightMargin;
            int childHeight = lp.spanY * pitchY - lp.topMargin - lp.bottomMargin;
            // Exact sizes: each child fills its span minus margins, never below 0, whatever its
            // own width and height say.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        // Takes the offered sizes as they are, whatever the measure mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Positions are relative to this view, so l and t are not needed.
                int left = getLeftPadding() + lp.cellX * pitchX + lp.leftMargin;
                int top = getTopPadding() + lp.cellY * pitchY + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /** Public, as is the next one, so Workspace can switch its screens' child caches. */
    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Cell 0,0 and span 1 by 1.
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Cell position and span of a child. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // Width and height are set, but onMeasure sizes children from the span alone.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            // XML attributes give margins only; the cell stays 0,0 and the span 1 by 1.
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Copies only width and height; cell 0,0 and span 1 by 1 come from the field
            // initialisers.
            super(source);
        }
    }
}
