/*
 * Operations a paged app grid offers the launcher: opening and closing with optional animation,
 * laying out rows, columns, padding and page margin, turning drag, scroll and text filtering on or
 * off, with an AppListAdapter supplying the items.
 */
package com.sytanor.launcher;

public interface PagedGrid {

    public void clearSelection();

    public void close(boolean animate);

    public void notifyDataChanged();

    public int getVisibility();

    public boolean hasFocus();

    public boolean isOpaque();

    public void open(boolean animate);

    public boolean requestFocus();

    public void setAdapter(AppListAdapter adapter);

    public void setAnimationSpeed(int speed);

    public void setDragEnabled(boolean enabled);

    public void setDragger(DragListener dragger);

    public void setLauncher(Launcher launcher);

    public void setNumColumns(int cols);

    public void setNumRows(int rows);

    public void setPadding(int left, int top, int right, int bottom);

    public void setPageHorizontalMargin(int horizontalMargin);

    public void setScrollEnabled(boolean enabled);

    public void setTextFilterEnabled(boolean enabled);
}
