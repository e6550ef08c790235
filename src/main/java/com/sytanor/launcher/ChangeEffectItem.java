/*
 * Holds the display data of one change-effect list entry, with a selection flag that
 * ChangeEffectAdapter reads to decide whether to draw a check mark.
 */
package com.sytanor.launcher;

import android.graphics.Bitmap;

class ChangeEffectItem
{
  private String description = null;
  private Bitmap icon = null;
  private int id = -1;
  /**
   * Starts false; the constructor leaves it alone, and only setSelected changes it.
   */
  private boolean selected = false;
  private int textColor = 0;
  private String title = null;
  
  ChangeEffectItem(ChangeEffectActivity activity, int id, Bitmap icon, String title, String description, int textColor)
  {
    this.id = id;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.textColor = textColor;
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
  
  void setSelected(boolean selected)
  {
    this.selected = selected;
  }
}
