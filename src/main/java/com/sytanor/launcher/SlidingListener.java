package com.sytanor.launcher;

/**
 * Told to scroll one screen left or right while a drag rests near an edge.
 */
public interface SlidingListener {

    public void scrollRight();

    public void scrollLeft();

}
