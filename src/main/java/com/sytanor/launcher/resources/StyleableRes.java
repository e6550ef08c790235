/*
 * Attribute tables for custom views. Each int[] lists the attribute ids of one view, and each
 * Name_attr int is a position in its array, which is the index a TypedArray read from that array
 * uses. Positions are stored rather than ids, so reordering an array means renumbering its
 * indexes.
 */
package com.sytanor.launcher.resources;

public final class StyleableRes
{
	/**
	 * CellLayout's eight attributes take positions 0 to 7 in the CellLayout array, in the order
	 * listed here.
	 */
	public static final int CellLayout_cellWidth = 0x00000000;
	public static final int CellLayout_cellHeight = 0x00000001;
	public static final int CellLayout_longAxisStartPadding = 0x00000002;
	public static final int CellLayout_longAxisEndPadding = 0x00000003;
	public static final int CellLayout_shortAxisStartPadding = 0x00000004;
	public static final int CellLayout_shortAxisEndPadding = 0x00000005;
	public static final int CellLayout_shortAxisCells = 0x00000006;
	public static final int CellLayout_longAxisCells = 0x00000007;
	public static final int Workspace_defaultScreen = 0x00000000;
	public static final int AllAppsGridView_texture = 0x00000000;
	/**
	 * ActionButton holds three ids; direction, ident and background are its positions 0, 1 and 2.
	 */
	public static final int ActionButton_direction = 0x00000000;
	public static final int ActionButton_ident = 0x00000001;
	public static final int ActionButton_background = 0x00000002;
	public static final int DeleteZone_direction = 0x00000000;
	public static final int HandleView_direction = 0x00000000;
	public static final int[] ActionButton = {
			0x7f010000, 0x7f010014, 0x7f010015
	};
	public static final int[] AllAppsGridView = {
			0x7f01000a
	};
	public static final int[] AllAppsSlidingView = {
			0x7f01000a, 0x7f01000b, 0x7f01000c
	};
	public static final int[] CellLayout = {
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009
	};
	public static final int[] DeleteZone = {
			0x7f010000
	};
	public static final int[] DockBar = {
			0x7f01000d, 0x7f01000e, 0x7f01000f
	};
	/**
	 * Twelve ids, read through Favorite_className at position 0 up to Favorite_iconid at position
	 * 11.
	 */
	public static final int[] Favorite = {
			0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021
	};
	public static final int Favorite_className = 0x00000000;
	public static final int Favorite_packageName = 0x00000001;
	public static final int Favorite_screen = 0x00000002;
	public static final int Favorite_x = 0x00000003;
	public static final int Favorite_y = 0x00000004;
	public static final int Favorite_spanX = 0x00000005;
	public static final int Favorite_spanY = 0x00000006;
	public static final int Favorite_icon = 0x00000007;
	public static final int Favorite_title = 0x00000008;
	public static final int Favorite_uri = 0x00000009;
	public static final int Favorite_container = 0x0000000a;
	public static final int Favorite_iconid = 0x0000000b;
	public static final int[] HandleView = {
			0x7f010000
	};
	/**
	 * MiniLauncher reuses CellLayout's first two attribute ids as cellWidth and cellHeight at
	 * positions 0 and 1, with orientation at 2 and cells at 3.
	 */
	public static final int[] MiniLauncher = {
			0x7f010002, 0x7f010003, 0x7f010012, 0x7f010013
	};
	public static final int MiniLauncher_cells = 0x00000003;
	public static final int MiniLauncher_orientation = 0x00000002;
	public static final int[] SliderView = {
			0x7f010010, 0x7f010011
	};
	public static final int SliderView_slideDirections = 0x00000000;
	public static final int SliderView_targetDistance = 0x00000001;
	/**
	 * Workspace and AllAppsGridView have one entry each, so their only indexes, defaultScreen and
	 * texture, are 0.
	 */
	public static final int[] Workspace = {
			0x7f010001
	};
	public static final int MiniLauncher_cellWidth = 0x00000000;
	/**
	 * AllAppsSlidingView uses texture 0, pager_height 1 and listSelector 2; DockBar uses handle 0,
	 * content 1 and position 2.
	 */
	public static final int AllAppsSlidingView_texture = 0x00000000;
	public static final int AllAppsSlidingView_listSelector = 0x00000002;
	public static final int MiniLauncher_cellHeight = 0x00000001;
	public static final int DockBar_position = 0x00000002;
	public static final int DockBar_handle = 0x00000000;
	public static final int AllAppsSlidingView_pager_height = 0x00000001;
	public static final int DockBar_content = 0x00000001;
}
