package com.sytanor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Each instance carries the owning AllAppsSlidingView, fixed at construction.
 */
public class AllAppsLayoutParams extends ViewGroup.LayoutParams {

    /**
     * This is 0 unless the four-argument constructor sets it.
     */
    int index;
    /**
     * This starts as false in every constructor.
     */
    boolean visible;
    final AllAppsSlidingView slidingView;

    /**
     * Creates a new set of layout parameters with the specified width
     * and height.
     *
     * @param width  the width, either {@link #FILL_PARENT},
     *               {@link #WRAP_CONTENT} or a fixed size in pixels
     * @param height the height, either {@link #FILL_PARENT},
     *               {@link #WRAP_CONTENT} or a fixed size in pixels
     */
    public AllAppsLayoutParams(AllAppsSlidingView slidingView, int width, int height) {
        super(width, height);
        this.slidingView = slidingView;
    }

    public AllAppsLayoutParams(AllAppsSlidingView slidingView, int width, int height, int index) {
        super(width, height);
        this.slidingView = slidingView;
        this.index = index;
    }

    /**
     * Copy constructor. Clones the width and height values of the source.
     *
     * @param source The layout params to copy from.
     */
    public AllAppsLayoutParams(AllAppsSlidingView slidingView, ViewGroup.LayoutParams source) {
        // Only the width and height come from source. The index and the visible flag are not
        // copied.
        super(source);
        this.slidingView = slidingView;
    }

    public AllAppsLayoutParams(AllAppsSlidingView slidingView, Context c, AttributeSet attrs) {
        super(c, attrs);
        this.slidingView = slidingView;
    }

}
