package com.sytanor.launcher;

/**
 * Callback for a keyed count that changes from an old value to a new one.
 */
public interface ReceiverCountListener
{
    public void onCountChange(String key, int oldCount, int newCount);
}
