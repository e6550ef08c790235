package com.sytanor.launcher;

/**
 * Told when a slide has finished opening or closing.
 */
public interface SlidingListener {

    public void onSlideClose();

    public void onSlideOpen();

}
