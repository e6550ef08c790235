/*
 * A snapshot taken once in the constructor, so folders opened or closed afterwards do not change
 * the list.
 */
package com.sytanor.launcher;

import java.util.ArrayList;

/**
 * The folders open in the launcher when it is built. The launcher keeps at most one open folder,
 * so the list holds that one or nothing.
 */
class OpenFolderList extends ArrayList {
    OpenFolderList(Launcher launcher) {
        // getOpenFolder returning null means no folder is open, and then the list stays empty.
        Folder folder = launcher.getOpenFolder();
        if (folder != null) {
            add(folder);
        }
    }
}
