/*
 * Runnable that ItemLoader posts to the UI thread to hand the loaded desktop items and widgets to
 * launcher.bindDesktop in a single call.
 */
package com.sytanor.launcher;

import java.util.ArrayList;

class BindItemsRunnable implements Runnable {
    private final Launcher launcher;
    final ItemLoader loader;
    private final ArrayList items;
    private final ArrayList widgets;

    BindItemsRunnable(ItemLoader loader, Launcher launcher,ArrayList items, ArrayList widgets) {
        this.loader = loader;
        this.launcher = launcher;
        this.items = items;
        this.widgets = widgets;
    }

    public void run() {
        this.launcher.bindDesktop(this.items, this.widgets);
    }
}
