/*
 * Maps attribute names to int constants that all share the 0x7f01 prefix and are distinct within
 * the class. Fields are declared alphabetically rather than by value, so the numbers do not ascend
 * down the list.
 */
package com.sytanor.launcher.resources;

public final class Attr {
  public static final int background=0x7f010015;
  public static final int cellHeight=0x7f010003;
  public static final int cellWidth=0x7f010002;
  public static final int cells=0x7f010013;
  public static final int className=0x7f010016;
  public static final int container=0x7f010020;
  public static final int content=0x7f01000e;
  public static final int defaultScreen=0x7f010001;
  /**
   * This is the lowest value in the class, 0x7f010000, though it is declared mid-list.
   */
  public static final int direction=0x7f010000;
  public static final int handle=0x7f01000d;
  public static final int icon=0x7f01001d;
  public static final int iconid=0x7f010021;
  public static final int ident=0x7f010014;
  public static final int listSelector=0x7f01000c;
  /**
   * longAxisCells is 0x7f010009 and shortAxisCells is 0x7f010008, so the short axis comes first
   * numerically.
   */
  public static final int longAxisCells=0x7f010009;
  /**
   * The four axis padding constants run from 0x7f010004 to 0x7f010007, with long-axis start and
   * end before short-axis start and end.
   */
  public static final int longAxisEndPadding=0x7f010005;
  public static final int longAxisStartPadding=0x7f010004;
  public static final int orientation=0x7f010012;
  public static final int packageName=0x7f010017;
  public static final int pager_height=0x7f01000b;
  public static final int position=0x7f01000f;
  public static final int screen=0x7f010018;
  public static final int shortAxisCells=0x7f010008;
  public static final int shortAxisEndPadding=0x7f010007;
  public static final int shortAxisStartPadding=0x7f010006;
  public static final int slideDirections=0x7f010010;
  /**
   * spanX and spanY are adjacent values, 0x7f01001b then 0x7f01001c.
   */
  public static final int spanX=0x7f01001b;
  public static final int spanY=0x7f01001c;
  public static final int targetDistance=0x7f010011;
  public static final int texture=0x7f01000a;
  public static final int title=0x7f01001e;
  public static final int uri=0x7f01001f;
  public static final int x=0x7f010019;
  public static final int y=0x7f01001a;
}
