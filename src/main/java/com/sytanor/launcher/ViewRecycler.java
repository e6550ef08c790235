/*
 * Keeps views of the sliding view for reuse. storeChildren snapshots the current children into
 * scrapViews, indexed by position minus scrapOffset, and getScrapViewAt takes them back out one at
 * a time. flushScrapViews then moves whatever was not reclaimed into per-type scrap lists and
 * trims them, and getScrapViewForPosition pops from those lists. setViewTypeCount must run before
 * any scrap-list method, since it creates singleTypeScrap and typedScrap.
 */
package com.sytanor.launcher;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ViewRecycler {
    final AllAppsSlidingView slidingView;
    /**
     * Position of the child stored in scrapViews[0]; getScrapViewAt subtracts it to find a slot.
     */
    private int scrapOffset;
    /**
     * Views saved by storeChildren; the array grows to the largest child count seen and never
     * shrinks.
     */
    private View[] scrapViews;
    private ArrayList[] typedScrap;
    /**
     * Same list as typedScrap[0], used directly when there is only one view type.
     */
    private ArrayList singleTypeScrap;
    private int viewTypeCount;
    ScrapListener listener;

    ViewRecycler(AllAppsSlidingView view) {
        this.slidingView = view;
        this.scrapViews = new View[0];
    }

    /**
     * Caps each type list at scrapViews.length, detaching surplus views from the end of the list:
     * with 12 slots, a list of 15 loses its last 3.
     */
    private void trimTypedScrap() {
        int scrapLength = this.scrapViews.length;
        int typeCount = this.viewTypeCount;
        ArrayList[] scrapListArray = this.typedScrap;
        
        for(int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            ArrayList scrapList = scrapListArray[typeIndex];
            int scrapListSize = scrapList.size();
            int scrapListOverSize = scrapListSize - scrapLength;
            for(int indexToRemove = scrapListSize - 1, i = 0; i < scrapListOverSize; ++i) {
                slidingView.removeDetachedView((View)scrapList.remove(indexToRemove), false);
                --indexToRemove;
            }
        }
    }

    /**
     * Empties every scrap list from the end, detaching each view from the sliding view without
     * animation.
     */
    void clearScrap() {
        if (this.viewTypeCount == 1) {
            ArrayList scrapList = this.singleTypeScrap;
            int length = scrapList.size();
            for(int i = 0; i < length; ++i) {
                slidingView.removeDetachedView((View)scrapList.remove(length - 1 - i), false);
            }
        } else {
            int scrapListArrayLength = this.viewTypeCount;
            for(int i = 0; i < scrapListArrayLength; ++i) {
                ArrayList scrapList = this.typedScrap[i];
                int length = scrapList.size();
                for(int j = 0; j < length; ++j) {
                    slidingView.removeDetachedView((View)scrapList.remove(length - 1 - j), false);
                }
            }
        }
    }

    /**
     * Each call replaces every list with a new empty one, so scrap gathered earlier is no longer
     * held here.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            ArrayList[] scrapLists = new ArrayList[viewTypeCount];
            for(int i = 0; i < viewTypeCount; ++i) {
                scrapLists[i] = new ArrayList();
            }
            this.viewTypeCount = viewTypeCount;
            this.singleTypeScrap = scrapLists[0];
            this.typedScrap = scrapLists;
        }
    }

    void storeChildren(int childCount, int scrapOffsetToSet) {
        if (this.scrapViews.length < childCount) {
            this.scrapViews = new View[childCount];
        }
        this.scrapOffset = scrapOffsetToSet;
        View[] scrapViewsLocal = this.scrapViews;
        for(int i = 0; i < childCount; ++i) {
            View child = slidingView.getChildAt(i);
            AllAppsLayoutParams layoutParams = (AllAppsLayoutParams)child.getLayoutParams();
            // A child without AllAppsLayoutParams, or with index -2, is not stored.
            if (layoutParams != null && layoutParams.index != -2) {
                scrapViewsLocal[i] = child;
            }
        }
    }

    /**
     * The layout index serves as the view type; negative values fail isValidPosition, and the
     * listener hears only about views actually added.
     */
    void addScrapView(View scrapView) {
        AllAppsLayoutParams layoutParams = (AllAppsLayoutParams)scrapView.getLayoutParams();
        if (layoutParams != null) {
            int viewType = layoutParams.index;
            if (this.isValidPosition(viewType)) {
                if (this.viewTypeCount == 1) {
                    this.singleTypeScrap.add(scrapView);
                } else {
                    this.typedScrap[viewType].add(scrapView);
                }
                if (this.listener != null) {
                    this.listener.onScrapped(scrapView);
                }
            }
        }
    }

    void getScrapViews(List scrapViewsList) {
        if (this.viewTypeCount == 1) {
            scrapViewsList.addAll(this.singleTypeScrap);
        } else {
            int scrapListArrayLength = this.viewTypeCount;
            ArrayList[] scrapListArray = this.typedScrap;
            for(int i = 0; i < scrapListArrayLength; ++i) {
                scrapViewsList.addAll(scrapListArray[i]);
            }
        }
    }

    /**
     * Moves each view still in scrapViews (those getScrapViewAt did not reclaim) into the scrap
     * list for its type and clears its slot, dropping views whose index is -1. The lists are then
     * trimmed.
     */
    void flushScrapViews() {
        View[] scrapViewsLocal = this.scrapViews;
        boolean hasListener = this.listener != null;
        boolean hasTypedScrap = this.viewTypeCount > 1;
        ArrayList singleTypeScrap = this.singleTypeScrap;
        int scrapCount = scrapViewsLocal.length;
        
        for(int i = 0; i < scrapCount; ++i) {
            View scrapView = scrapViewsLocal[i];
            if (scrapView != null) {
                AllAppsLayoutParams layoutParams = (AllAppsLayoutParams)scrapView.getLayoutParams();
                int viewType = layoutParams.index;
                scrapViewsLocal[i] = null;
                if (viewType != -1) {
                    if (hasTypedScrap) {
                        singleTypeScrap = this.typedScrap[viewType];
                    }
                    singleTypeScrap.add(scrapView);
                    if (hasListener) {
                        this.listener.onScrapped(scrapView);
                    }
                }
            }
        }
        
        this.trimTypedScrap();
    }

    public boolean isValidPosition(int position) {
        return position >= 0;
    }

    /**
     * Hands out a stored view at most once by clearing its slot: with scrapOffset 10, position 13
     * reads slot 3, and positions outside the array give null.
     */
    View getScrapViewAt(int position) {
        int index = position - this.scrapOffset;
        View[] scrapViewsLocal = this.scrapViews;
        View scrapView = null;
        if (index >= 0 && index < scrapViewsLocal.length) {
            scrapView = scrapViewsLocal[index];
            scrapViewsLocal[index] = null;
        }
        return scrapView;
    }

    /**
     * Pops the most recently scrapped view of the matching type, asking the adapter for the type
     * when there are several; an empty list or an out-of-range type gives null.
     */
    View getScrapViewForPosition(int position) {
        View view = null;
        if (this.viewTypeCount == 1) {
            ArrayList scrapList = this.singleTypeScrap;
            int scrapListSize = scrapList.size();
            if (scrapListSize > 0) {
                view = (View)scrapList.remove(scrapListSize - 1);
            }
        } else {
            AllAppsSlidingView slidingView = this.slidingView;
            int viewType = slidingView.adapter.getItemViewType(position);
            if (viewType >= 0 && viewType < this.typedScrap.length) {
                ArrayList scrapList = this.typedScrap[viewType];
                int scrapListSize = scrapList.size();
                if (scrapListSize > 0) {
                    view = (View)scrapList.remove(scrapListSize - 1);
                }
            }
        }
        return view;
    }
}
