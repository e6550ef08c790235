/*
 * The click runs three steps in a fixed order: drop the item from the in-memory AppStore, delete
 * its stored row, then detach its view. The view is found either in the dock or through the
 * workspace.
 */
package com.sytanor.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Remove button of the item actions panel: deletes the item (a folder with its contents) from the
 * store and takes its view off the dock slot or the workspace screen, then hides the panel. The
 * app itself stays installed.
 */
class RemoveFromScreenClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DragInfo info;

    RemoveFromScreenClickListener(Launcher launcher, DragInfo info) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        AppStore store = Launcher.getAppStore();
        // Removed from the in-memory store before the stored copy is deleted. A folder also goes
        // through removeFolder so its entry is dropped too.
        store.removeItem(this.info);
        if (this.info instanceof UserFolderInfo) {
            AppStore.deleteFolder(this.launcher, (UserFolderInfo) this.info);
            store.removeFolder((UserFolderInfo) this.info);
        } else {
            AppStore.deleteItem(this.launcher, this.info);
        }
        // Containers from -1500 to -100 are dock slots, and the container value itself is passed
        // as the slot id.
        if (this.info.container >= -1500 && this.info.container <= -100) {
            DockBarIcon icon = this.launcher.getDockBarIconAt((int) this.info.container);
            if (icon != null) {
                // Binding null empties the dock slot instead of removing the icon view.
                icon.bindInfo(null);
            }
        } else {
            // The workspace item is found by its tag, which must be this same info object. With no
            // match, nothing is detached.
            View itemView = this.launcher.getWorkspace().findViewByTag(this.info);
            if (itemView != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
        this.launcher.setItemActionsVisibility(View.GONE);
    }
}
