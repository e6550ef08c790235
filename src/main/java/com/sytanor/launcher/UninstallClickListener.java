/*
 * One listener is bound per panel item and fires the uninstall request without waiting for its
 * result.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Uninstall button of the item actions panel: asks the system to uninstall the package of the
 * app item, then hides the panel. The panel sets it only on app items.
 */
class UninstallClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DragInfo info;

    UninstallClickListener(Launcher launcher, DragInfo info) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The cast and getComponent expect an app item with an explicit component. Anything else
        // throws here.
        String packageName = ((ShortcutInfo) this.info).intent.getComponent().getPackageName();
        // ACTION_DELETE with a package: URI opens the system uninstaller, which asks the user to
        // confirm.
        Intent removeIntent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        this.launcher.startActivity(removeIntent);
        // The panel closes at once, whatever the user answers in the uninstaller.
        this.launcher.setItemActionsVisibility(View.GONE);
    }
}
