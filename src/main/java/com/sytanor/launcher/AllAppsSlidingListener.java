/*
 * Drives the all-apps slide from page scroll callbacks. Progress sets the view's slide offset and
 * redraws only the content view's bounds. A settled state hides the view and resets the workspace
 * screens; any other state shows the content again at the full offset.
 */
package com.sytanor.launcher;

import android.view.View;

class AllAppsSlidingListener
  implements PageScrollListener
{
  final AllAppsSlidingView slidingView;
  
  AllAppsSlidingListener(AllAppsSlidingView slidingView)
  {
    this.slidingView = slidingView;
  }
  
  @Override
  public void onScrollProgress(float progress)
  {
    // Progress scales slideRange and is truncated to an int; e.g. 0.5 with a range of 800 gives an
    // offset of 400.
    this.slidingView.slideOffset = ((int)(progress * this.slidingView.slideRange));
    this.slidingView.invalidate(this.slidingView.contentView.getLeft(), this.slidingView.contentView.getTop(), this.slidingView.contentView.getRight(), this.slidingView.contentView.getBottom());
  }
  
  @Override
  public void onScrollStateChanged(int state)
  {
    if (state == STATE_SETTLED)
    {
      this.slidingView.setVisibility(View.GONE);
      this.slidingView.launcher.getWorkspace().resetScreens();
    }
    else
    {
      this.slidingView.animating = false;
      this.slidingView.contentView.setVisibility(View.VISIBLE);
      this.slidingView.slideOffset = this.slidingView.slideRange;
    }
  }
}
