/*
 * Edit-button handler; any DragInfo that is not a UserFolderInfo is cast to ShortcutInfo, so it
 * must only be built for folders or shortcut items, or onClick throws ClassCastException before
 * the panel is hidden.
 */
package com.sytanor.launcher;

import android.view.View;

/**
 * Edit button of the item actions panel: opens the icon chooser of an app item or of a folder,
 * then hides the panel.
 */
class AppInfoClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DragInfo info;

    AppInfoClickListener(Launcher launcher, DragInfo info) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (this.info instanceof UserFolderInfo) {
            Launcher.startChangeFolder(this.launcher, (UserFolderInfo) this.info);
        } else {
            Launcher.startChangeIcon(this.launcher, (ShortcutInfo) this.info);
        }
        this.launcher.setItemActionsVisibility(View.GONE);
    }
}
