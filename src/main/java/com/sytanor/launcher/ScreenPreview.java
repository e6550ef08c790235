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
  private int childId = 0;
  private ScreenPreviewLayout parentLayout = null;
  private float scale = 1.0F;
  
  public ScreenPreview(Context paramContext)
  {
    super(paramContext, null);
  }
  
  public ScreenPreview(Context paramContext, Bitmap paramBitmap)
  {
    super(paramContext);
    setImageBitmap(paramBitmap);
  }
  
  public ScreenPreview(Context paramContext, View paramView, int paramInt)
  {
    super(paramContext);
    this.childId = paramInt;
  }
  
  /**
   * The second int becomes the screen index; the first int and the view are not kept.
   */
  public ScreenPreview(Context paramContext, View paramView, int paramInt1, int paramInt2)
  {
    super(paramContext);
    this.childId = paramInt2;
  }
  
  public ScreenPreview(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
  }
  
  public ScreenPreview(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // Only items of type 0 can be dropped on a screen preview
  @Override
  public boolean onDragAccept(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    // The cast throws ClassCastException if the drag payload is not a DragInfo.
    return ((DragInfo)paramObject).itemType == 0;
  }
  
  @Override
  public void onDragExit(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject) {}
  
  @Override
  public void onDragEnd() {}
  
  @Override
  public void onDrop(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject)
  {
    // Flag and target must be set before forwardDrop, which reads targetChild. setParentLayout
    // must have been called first, or this throws NullPointerException.
    this.parentLayout.setDroped(true);
    this.parentLayout.setTargetChild(this.childId);
    this.parentLayout.forwardDrop(paramSelectionListener, paramInt1, paramInt2, paramInt3, paramInt4, paramObject);
  }
  
  @Override
  public void onDragOver(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject) {}
  
  @Override
  public void onDragEnter(DragObject paramSelectionListener, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Object paramObject) {}
  
  @Override
  public void onDragStart(View paramView, DragObject paramSelectionListener, Object paramObject, int paramInt) {}
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    // The scale must come before super.onDraw so that it applies to the image drawn next.
    paramCanvas.scale(this.scale, this.scale);
    super.onDraw(paramCanvas);
  }
  
  @Override
  public void onDropCompleted(View paramView, boolean paramBoolean) {}
  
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
  
  public void setChildId(int paramInt)
  {
    this.childId = paramInt;
  }
  
  /**
   * Must be called before anything can be dropped on this preview.
   */
  public void setParentLayout(ScreenPreviewLayout paramScreenPreviewLayout)
  {
    this.parentLayout = paramScreenPreviewLayout;
  }
}
