package com.sytanor.launcher;

/**
 * Drop target callbacks. onDragAccept returns whether the drop is taken; all share coordinates,
 * offsets and filter.
 */
public interface DragEventHandler {

    public boolean onDragAccept(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object filterObj);

    public void onDragDrop(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object filterObj);

    public void onDragEnter(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object filterObj);

    public void onDragLeave(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object filterObj);

    public void onDragOver(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object filterObj);

}
