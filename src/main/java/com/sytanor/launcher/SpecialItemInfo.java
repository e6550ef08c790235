/*
 * Builds the two fixed 4x1 launcher items from background drawables: a workspace button of custom
 * item type, and an all-apps button of widget item type that also names the search layout to
 * inflate.
 */
package com.sytanor.launcher;

class SpecialItemInfo extends DragInfo {
   int iconRes;
   /** Layout inflated for the item; it holds the Search view R.id.widget_search. */
   int layoutResource;

   static SpecialItemInfo createWorkspaceButton() {
      SpecialItemInfo item = new SpecialItemInfo();
      item.itemType = FavoritesContract.ITEM_TYPE_CUSTOM;
      item.spanX = 4;
      item.spanY = 1;
      item.iconRes = R.drawable.workspace_launcher_bkgnd;
      return item;
   }

   static SpecialItemInfo createAllAppsButton() {
      SpecialItemInfo item = new SpecialItemInfo();
      item.itemType = FavoritesContract.ITEM_TYPE_WIDGET;
      item.spanX = 4;
      item.spanY = 1;
      item.iconRes = R.drawable.allapps_launcher_bkgnd;
      item.layoutResource = R.layout.widget_search;
      return item;
   }
}
