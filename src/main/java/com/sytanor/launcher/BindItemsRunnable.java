package com.sytanor.launcher;

import java.util.ArrayList;

/**
 * Posted to the UI thread to hand the loaded items and widgets to the launcher for binding.
 */
class BindItemsRunnable implements Runnable {
    private final Launcher launcher;
    final ItemLoader loader;
    private final ArrayList items;
    private final ArrayList widgets;

    BindItemsRunnable(ItemLoader paramItemLoader, Launcher paramLauncher,ArrayList shItems, ArrayList lwItems) {
        this.loader = paramItemLoader;
        this.launcher = paramLauncher;
        this.items = shItems;
        this.widgets = lwItems;
    }

    public void run() {
        this.launcher.bindDesktop(this.items, this.widgets);
    }
}
