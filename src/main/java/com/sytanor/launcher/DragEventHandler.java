package com.sytanor.launcher;

/**
 * Drop target callbacks. onDragAccept returns whether the drop is taken; all share coordinates,
 * offsets and dragged item.
 */
public interface DragEventHandler {

    public boolean onDragAccept(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object dragInfo);

    public void onDragExit(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object dragInfo);

    public void onDrop(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object dragInfo);

    public void onDragOver(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object dragInfo);

    public void onDragEnter(DragObject dragObject, int dragX, int dragY, int offsetX, int offsetY, Object dragInfo);

}
