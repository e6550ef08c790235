/*
 * Holds the fields shared by every placed item and writes them into a favorites row; subclasses
 * extend both copying and writeToValues.
 */
package com.sytanor.launcher;

import android.content.ContentValues;

/**
 * Base of every item placed on the desktop, the dock or in a folder: its favorites row id, item
 * type and position. Container -1 means the item has no row yet (an all-apps item).
 */
class DragInfo {
	/**
	 * Stays -1 until the item has a row. Screen and cells use -1 for no place, and spans default
	 * to one cell.
	 */
	long id = -1;
	int itemType;
	long container = -1;
	int screen = -1;
	int cellX = -1;
	int cellY = -1;
	int spanX = 1;
	int spanY = 1;

	DragInfo() {
	}

	/**
	 * Copies only these base fields; a subclass's own data needs copyFrom.
	 */
	DragInfo(DragInfo info) {
		id = info.id;
		itemType = info.itemType;
		container = info.container;
		screen = info.screen;
		cellX = info.cellX;
		cellY = info.cellY;
		spanX = info.spanX;
		spanY = info.spanY;
	}

	/**
	 * Puts the position columns of the favorites row; subclasses add their own.
	 */
	void writeToValues(ContentValues values) {
		// The row id is not among the values put here.
		values.put(FavoritesContract.ITEM_TYPE, itemType);
		values.put(FavoritesContract.CONTAINER, container);
		values.put(FavoritesContract.SCREEN, screen);
		values.put(FavoritesContract.CELL_X, cellX);
		values.put(FavoritesContract.CELL_Y, cellY);
		values.put(FavoritesContract.SPAN_X, spanX);
		values.put(FavoritesContract.SPAN_Y, spanY);
	}

	/**
	 * Subclasses copy their own fields from an item of the same kind.
	 */
	void copyFrom(DragInfo info) {
	}
}
