/*
 * Chooses the title dialog by the stored item's type, then hides the item actions panel.
 */
package com.sytanor.launcher;

import android.view.View;

/**
 * Rename button of the item actions panel: opens the title dialog of an app item or of a folder,
 * then hides the panel. The dialog works on the stored item, so the pressed view is not needed.
 */
class KillAppClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DragInfo info;

    KillAppClickListener(Launcher launcher, DragInfo info, View itemView) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Anything that is not a UserFolderInfo is cast to ShortcutInfo, so only these two kinds
        // may be passed in.
        if (this.info instanceof UserFolderInfo) {
            Launcher.showFolderRename(this.launcher, (UserFolderInfo) this.info);
        } else {
            Launcher.showItemTitleDialog(this.launcher, (ShortcutInfo) this.info);
        }
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        this.launcher.setItemActionsVisibility(View.GONE);
    }
}
