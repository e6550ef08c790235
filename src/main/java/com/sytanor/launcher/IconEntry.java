/*
 * One cached icon bitmap together with its label.
 */
package com.sytanor.launcher;

import android.graphics.Bitmap;

class IconEntry {

    public Bitmap icon;
    public String label;

    private IconEntry() {
    }
}
