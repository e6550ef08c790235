package com.sytanor.launcher;

import android.widget.Toast;

class DeleteZoneHideTask
    implements Runnable
{
    final DeleteZone zone;

    DeleteZoneHideTask(DeleteZone zone)
    {
        this.zone = zone;
    }

    /**
     * hintRequested is copied when this runs, so a request withdrawn before then shows no toast.
     */
    public void run()
    {
        zone.hintActive = zone.hintRequested;
        if(zone.hintActive)
            Toast.makeText(zone.context, R.string.drop_to_uninstall, Toast.LENGTH_SHORT).show();
    }
}
