/*
 * Runs once per posting and holds no state besides the launcher.
 */
package com.sytanor.launcher;

/**
 * Posted on the workspace after a Home press: once the workspace is laid out again, the current
 * screen takes the focus so key events have a target.
 */
class WorkspaceResumeRunnable implements Runnable {
    final Launcher launcher;

    WorkspaceResumeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Workspace workspace = this.launcher.getWorkspace();
        // Skipped while the drawer is open or the workspace already has focus, so it never moves
        // focus away from either.
        if (!this.launcher.isAllAppsOpen() && !workspace.hasFocus()) {
            // The current screen number is used as the child index, so screens must be the
            // workspace's children in order.
            workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
        }
    }
}
