/*
 * Registers with the drag layer as a callback, so it appears at drag start and hides at drag end,
 * and acts as a drop target for any DragInfo. On drop, a desktop item is first taken out of the
 * app store's lists, then folder or widget cleanup runs, then the item's row is deleted and the
 * actions panel hidden. Entering posts a delayed hint task that exit and drag end cancel.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Trash shown while an item is dragged. An item dropped here is removed from the desktop and its
 * row deleted; a folder takes its contents with it and a widget frees its id. Resting over it
 * shows a hint after a moment.
 */
public class DeleteZone extends ImageView implements DragEventHandler, DragCallback {

    /**
     * Milliseconds from entering to the hint task running.
     */
    private static final int HINT_DELAY = 1000;

    final Context context;
    /**
     * True from drag enter until exit or drag end; it is always cleared together with removing the
     * pending task.
     */
    boolean hintRequested;
    boolean hintActive;

    private final DeleteZoneHideTask hintTask = new DeleteZoneHideTask(this);
    private Launcher launcher;

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Shows this zone only while the controller drags something. */
    void setDragController(DragLayer dragLayer) {
        dragLayer.addDragCallback(this);
        setVisibility(View.GONE);
    }

    @Override
    public void onDragStart(View draggedView, DragObject dragObject, Object item, int mode) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd() {
        hintRequested = false;
        removeCallbacks(hintTask);
        setSelected(false);
        setVisibility(View.GONE);
    }

    @Override
    public boolean onDragAccept(DragObject dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        // Only DragInfo payloads are accepted, which makes the cast in onDrop hold.
        return dragInfo instanceof DragInfo;
    }

    @Override
    public void onDrop(DragObject dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        DragInfo info = (DragInfo) dragInfo;
        AppStore appStore = Launcher.getAppStore();
        // Items in other containers skip the store's lists but still lose their row below.
        if (info.container == FavoritesContract.CONTAINER_DESKTOP) {
            if (info instanceof LauncherWidgetItem) {
                appStore.removeWidget((LauncherWidgetItem) info);
            } else {
                appStore.removeItem(info);
            }
        }
        if (info instanceof UserFolderInfo) {
            UserFolderInfo folderInfo = (UserFolderInfo) info;
            AppStore.deleteFolder(launcher, folderInfo);
            appStore.removeFolder(folderInfo);
        } else if (info instanceof LauncherWidgetItem) {
            LauncherWidgetHost appWidgetHost = launcher.getAppWidgetHost();
            if (appWidgetHost != null) {
                // The widget id is freed only when a host exists; the row is deleted either way.
                appWidgetHost.deleteAppWidgetId(((LauncherWidgetItem) info).appWidgetId);
            }
        }
        AppStore.deleteItem(launcher, info);
        launcher.setItemActionsVisibility(View.GONE);
    }

    @Override
    public void onDragEnter(DragObject dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        setSelected(true);
        hintRequested = true;
        postDelayed(hintTask, HINT_DELAY);
    }

    @Override
    public void onDragOver(DragObject dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
    }

    @Override
    public void onDragExit(DragObject dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        setSelected(false);
        hintRequested = false;
        removeCallbacks(hintTask);
    }
}
