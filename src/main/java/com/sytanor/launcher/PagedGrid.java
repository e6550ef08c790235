package com.sytanor.launcher;

/**
 * Operations a paged app grid exposes to the launcher, covering adapter, drag, filtering, focus
 * and layout settings.
 */
public interface PagedGrid {

    public void clearSelection();

    public void close(boolean animate);

    public void notifyDataChanged();

    public int getVisibility();

    public boolean hasFocus();

    public boolean isOpaque();

    public void open(boolean animate);

    public boolean requestFocus();

    public void setAdapter(AppListAdapter paramAppListAdapter);

    public void setAnimationSpeed(int paramInt);

    public void setDragEnabled(boolean paramBoolean);

    public void setDragger(DragListener dragger);

    public void setLauncher(Launcher launcher);

    public void setNumColumns(int cols);

    public void setNumRows(int rows);

    public void setPadding(int left, int top, int right, int bottom);

    public void setPageHorizontalMargin(int horizontalMargin);

    public void setScrollEnabled(boolean paramBoolean);

    public void setTextFilterEnabled(boolean paramBoolean);
}
