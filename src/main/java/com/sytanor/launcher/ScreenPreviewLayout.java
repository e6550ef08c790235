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
  private boolean droped = false;
  private Launcher launcher = null;
  private Scroller scroller = null;
  private int targetChild = 0;
  
  public ScreenPreviewLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public void drawItem(Canvas paramCanvas, View paramView, int paramInt) {}
  
  /**
   * Resets the drop flag and refreshes the preview of the screen last set by setTargetChild.
   * targetChild must be a valid workspace child index.
   */
  public void finishDrop()
  {
    setDroped(false);
    CellLayout localCellLayout = (CellLayout)this.launcher.getWorkspace().getChildAt(this.targetChild);
    this.launcher.updateScreenPreviewItem(localCellLayout, this.targetChild);
    invalidate();
  }
  
  // Drops the dragged item onto the workspace screen chosen by setTargetChild
  public void forwardDrop(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    CellLayout localCellLayout = (CellLayout)this.launcher.getWorkspace().getChildAt(this.targetChild);
    // Drops only while all apps is open and the drag did not start from this layout. The grab
    // offsets are subtracted, e.g. x 120 with xOff 20 gives 100.
    if ((this.launcher.isAllAppsOpen()) && (paramSelectionListener != this)) {
      this.launcher.getWorkspace().addItemToScreen(paramInt1 - paramInt3, paramInt2 - paramInt4, paramObject, localCellLayout, this.targetChild, false);
    }
  }
  
  public boolean isDroped() {
    return droped;
  }
  
  @Override
  public boolean onDragAccept(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    // Accepts every drag; filtering is left to the ScreenPreview children.
    return true;
  }

    @Override
    public void onDragExit(DragObject sl, int x, int y, int xOff, int yOff, Object ob) {

    }

    @Override
    public void onDragOver(DragObject sl, int x, int y, int xOff, int yOff, Object ob) {

    }

    @Override
    public void onDrop(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    // The item is dropped onto whichever screen targetChild names at that moment.
    forwardDrop(paramSelectionListener, paramInt1, paramInt2, paramInt3, paramInt4, paramObject);
  }
  
  @Override
  public void onDragEnter(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject) {}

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
  
  public void scrollToPage(int paramInt1, int paramInt2)
  {
    // Moves by width times the page count over 400 ms from x paramInt1, e.g. width 480 and 2 pages
    // moves 960 px.
    this.scroller.startScroll(paramInt1, 0, getWidth() * paramInt2, 0, 400);
  }
  
  public void setDroped(boolean paramBoolean)
  {
    this.droped = paramBoolean;
  }
  
  public void setLauncher(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
    // The scroller is created here rather than in the constructor, so setLauncher is required
    // before scrolling or drawing.
    this.scroller = new Scroller(getContext());
  }
  
  public void setTargetChild(int paramInt)
  {
    this.targetChild = paramInt;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Consumes every touch on the views this is attached to.
    return true;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onTouchEvent(paramMotionEvent);
  }
}
