package com.sytanor.launcher;

import android.graphics.Bitmap;

/**
 * One row of the effect list. id is -1 until set by the constructor, and selected starts false
 * until setSelected is called.
 */
class ChangeEffectItem
{
  private String description = null;
  private Bitmap icon = null;
  private int id = -1;
  private boolean selected = false;
  private int textColor = 0;
  private String title = null;
  
  ChangeEffectItem(ChangeEffectActivity paramChangeEffectActivity, int paramInt1, Bitmap paramBitmap, String paramString1, String paramString2, int paramInt2)
  {
    this.id = paramInt1;
    this.icon = paramBitmap;
    this.title = paramString1;
    this.description = paramString2;
    this.textColor = paramInt2;
  }
  
  String getDescription()
  {
    return this.description;
  }
  
  Bitmap getIcon()
  {
    return this.icon;
  }
  
  int getId()
  {
    return this.id;
  }
  
  int getTextColor()
  {
    return this.textColor;
  }
  
  String getTitle()
  {
    return this.title;
  }
  
  boolean isSelected()
  {
    return this.selected;
  }
  
  void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }
}
