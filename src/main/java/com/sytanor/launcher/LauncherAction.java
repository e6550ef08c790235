/*
 * Contract for an action that tags intents through apply and recognises them through matches.
 */
package com.sytanor.launcher;

import android.content.Intent;

public interface LauncherAction {
    void apply(Intent intent);

    int getIconResource();

    String getLabel();

    boolean matches(Intent intent);
}
