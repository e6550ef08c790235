package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row of screen previews that turns a drag over a preview into a drop on the matching workspace
 * screen.
 */
public class ScreenPreviewLayout
  extends LinearLayout
  implements View.OnTouchListener, DragEventHandler
{
  private boolean dropped = false;
  private Launcher launcher = null;
  private Scroller scroller = null;
  private int targetChild = 0;
  
  public ScreenPreviewLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void drawItem(Canvas canvas, View view, int index) {}
  
  /**
   * Resets the drop flag and refreshes the preview of the screen last set by setTargetChild.
   * targetChild must be a valid workspace child index.
   */
  public void finishDrop()
  {
    setDropped(false);
    CellLayout screen = (CellLayout)this.launcher.getWorkspace().getChildAt(this.targetChild);
    this.launcher.updateScreenPreviewItem(screen, this.targetChild);
    invalidate();
  }
  
  // Drops the dragged item onto the workspace screen chosen by setTargetChild
  public void forwardDrop(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
  {
    CellLayout screen = (CellLayout)this.launcher.getWorkspace().getChildAt(this.targetChild);
    // Drops only while all apps is open and the drag did not start from this layout. The grab
    // offsets are subtracted, e.g. x 120 with xOffset 20 gives 100.
    if ((this.launcher.isAllAppsOpen()) && (source != this)) {
      this.launcher.getWorkspace().addItemToScreen(x - xOffset, y - yOffset, dragInfo, screen, this.targetChild, false);
    }
  }
  
  public boolean isDropped() {
    return dropped;
  }
  
  @Override
  public boolean onDragAccept(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
  {
    // Accepts every drag; filtering is left to the ScreenPreview children.
    return true;
  }

    @Override
    public void onDragExit(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

    }

    @Override
    public void onDragOver(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

    }

    @Override
    public void onDrop(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
  {
    // The item is dropped onto whichever screen targetChild names at that moment.
    forwardDrop(source, x, y, xOffset, yOffset, dragInfo);
  }
  
  @Override
  public void onDragEnter(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {}

  @Override
  public void computeScroll()
  {
    // scroller is only created in setLauncher, so this throws if a draw happens before
    // setLauncher.
    if (scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      // Requests another frame until the scroller reports it is finished.
      postInvalidate();
    }
  }
  
  public void scrollToPage(int startX, int pageCount)
  {
    // Moves by width times the page count over 400 ms from x startX, e.g. width 480 and 2 pages
    // moves 960 px.
    this.scroller.startScroll(startX, 0, getWidth() * pageCount, 0, 400);
  }
  
  public void setDropped(boolean dropped)
  {
    this.dropped = dropped;
  }
  
  public void setLauncher(Launcher launcher)
  {
    this.launcher = launcher;
    // The scroller is created here rather than in the constructor, so setLauncher is required
    // before scrolling or drawing.
    this.scroller = new Scroller(getContext());
  }
  
  public void setTargetChild(int targetChild)
  {
    this.targetChild = targetChild;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Consumes every touch on the views this is attached to.
    return true;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return super.onTouchEvent(event);
  }
}
