/*
 * A workspace screen thumbnail that acts as a drop target. It accepts only drag items of type 0.
 * On a drop it marks its parent layout as dropped, points the layout at this preview's screen
 * index and lets it add the item to that screen. Most of the drag and sliding callbacks are empty,
 * and drawing scales the canvas before the image view draws.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Preview thumbnail of one workspace screen. childId is the workspace child index it stands for,
 * and a drop on it is forwarded to the parent layout with that index.
 */
public class ScreenPreview
  extends ImageView
  implements DragCallback, SlidingListener, DragObject, DragEventHandler
{
  /**
   * Index of the workspace child this preview stands for; it is 0 unless a constructor or
   * setChildId sets it.
   */
  private int childId = 0;
  private ScreenPreviewLayout parentLayout = null;
  private float scale = 1.0F;
  
  public ScreenPreview(Context context)
  {
    super(context, null);
  }
  
  public ScreenPreview(Context context, Bitmap bitmap)
  {
    super(context);
    setImageBitmap(bitmap);
  }
  
  public ScreenPreview(Context context, View view, int childId)
  {
    super(context);
    this.childId = childId;
  }
  
  public ScreenPreview(Context context, View view, int paramInt1, int childId)
  {
    super(context);
    this.childId = childId;
  }
  
  public ScreenPreview(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);
  }
  
  public ScreenPreview(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  // Only items of type 0 can be dropped on a screen preview
  @Override
  public boolean onDragAccept(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
  {
    // The cast assumes dragInfo is a DragInfo; any other object throws ClassCastException, and
    // null throws NullPointerException.
    return ((DragInfo)dragInfo).itemType == 0;
  }
  
  @Override
  public void onDragExit(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {}
  
  @Override
  public void onDragEnd() {}
  
  @Override
  public void onDrop(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo)
  {
    // setTargetChild runs before forwardDrop because forwardDrop picks the screen from the
    // layout's current target child.
    this.parentLayout.setDropped(true);
    this.parentLayout.setTargetChild(this.childId);
    this.parentLayout.forwardDrop(source, x, y, xOffset, yOffset, dragInfo);
  }
  
  @Override
  public void onDragOver(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {}
  
  @Override
  public void onDragEnter(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {}
  
  @Override
  public void onDragStart(View draggedView, DragObject source, Object item, int mode) {}
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // Scaling before super.onDraw resizes everything the image view draws; at the initial scale of
    // 1.0 nothing changes.
    canvas.scale(this.scale, this.scale);
    super.onDraw(canvas);
  }
  
  @Override
  public void onDropCompleted(View target, boolean success) {}
  
  @Override
  public void scrollRight() {}
  
  @Override
  public void scrollLeft() {}
  
  @Override
  protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
  }

  public int getChildId()
  {
    return this.childId;
  }
  
  public void setChildId(int childId)
  {
    this.childId = childId;
  }
  
  /**
   * Must be called before anything can be dropped on this preview.
   */
  public void setParentLayout(ScreenPreviewLayout parentLayout)
  {
    this.parentLayout = parentLayout;
  }
}
