/*
 * Keeps an AllAppsSlidingView in step with its adapter by writing straight into the view's fields.
 * onInvalidated records the old count, empties the item count and, for adapters with stable ids,
 * saves the view state. onChanged recounts items and pages, sends the view back to page 0 when its
 * page is gone, and restores that saved state once the count rises from zero.
 */
package com.sytanor.launcher;

import android.database.DataSetObserver;
import android.os.Parcelable;

class AllAppsObserver extends DataSetObserver
{
    private Parcelable savedState;
    final AllAppsSlidingView view;

    AllAppsObserver(AllAppsSlidingView slidingView)
    {
        super();
        savedState = null;
        view = slidingView;
    }

    public void clearSavedState()
    {
        savedState = null;
    }

    public void onChanged()
    {
        view.dataChanged = true;
        view.oldItemCount = view.itemCount;
        view.itemCount = view.getAdapter().getCount();
        view.pageCount = view.getPageCount();
        view.pageIndicator.setTotalItems(view.pageCount);
        // the current page no longer exists, go back to the first one
        if(view.pageCount - 1 < view.currentPage)
        {
            view.scrollTo(0, 0);
            view.currentPage = 0;
            view.nextPage = 1;
            view.pageIndicator.setCurrentItem(0);
            view.layoutValid = false;
            view.scrollOffset = 0;
            view.firstPosition = 0;
        }
        // Restores only when the count goes from zero items to some, then drops the state so it
        // applies once.
        if(view.getAdapter().hasStableIds() && savedState != null && view.oldItemCount == 0 && view.itemCount > 0)
        {
            view.onRestoreInstanceState(savedState);
            savedState = null;
        }
        view.layoutValid = false;
        view.requestLayout();
    }

    public void onInvalidated()
    {
        view.dataChanged = true;
        if(view.getAdapter().hasStableIds())
            savedState = view.onSaveInstanceState();
        view.oldItemCount = view.itemCount;
        view.itemCount = 0;
        view.selectedPosition = -1;
    }
}
