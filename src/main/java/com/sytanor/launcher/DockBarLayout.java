package com.sytanor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

/**
 * This class represents the mini launcher located in the low part of the
 * screen.
 */

public class DockBarLayout extends ViewGroup {

	/**
	 * List of the idents to be used by the elements in the Dockbar: we support
	 * up to 15 elements.
	 */
	public int[] dockIdents = { -100, -200, -300, -400, -500, -600, -700, -800, -900, -1000, -1100, -1200, -1300, -1400,
			-1500 };

	private int cellHeight = 20;

	private int cellWidth = 20;

	private int columnCount = 5;

	private Launcher launcher;

	private DragLayer dragLayer;

	private int dockNumber = 0;

	private ResourceManager resources = ThemeManager.getInstance().getHelper();

	int pageIndex = 0;

	private void updateIconFor(DragInfo info) {

		// container is a long narrowed to int to compare with the icon idents.
		DockBarIcon icon = findIconByIdent((int) info.container);

		if (icon != null)

			icon.bindInfo(info);

	}

	protected DockBarIcon findIconByIdent(int ident) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child must be a DockBarIcon, or this cast throws.
			final DockBarIcon child = (DockBarIcon) getChildAt(i);
			if (child.getDockBarIconIdent() == ident) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Populates this layout with the icons provided by the entire hierarchy of
	 * Launcher.
	 */
	public void populate() {

		Launcher launcher = this.launcher;

		LayoutInflater inflater = this.launcher.getLayoutInflater();

		for (int i = 0; i < 5; i++) {

			DockBarIcon icon = (DockBarIcon) inflater.inflate(R.layout.dockbar_icon, null);
			icon.setLauncher(launcher);
			// Sets the ident considering the current dock number
			icon.setDockBarIconIdent(dockIdents[dockNumber * 5 + i]);
			icon.setOnClickListener(launcher);
			icon.setDragger(dragLayer);
			// Slot i uses its own background, dockbar_bg_0 to dockbar_bg_4.
			if (LauncherPreferences.isDockBarShowBg(launcher))
				icon.setBackgroundDrawable(resources.getDrawableResource(String.format("R.drawable.dockbar_bg_%s",
						Integer.toString(i))));
			else
				icon.setBackgroundColor(launcher.getResources().getColor(android.R.color.transparent));
			addView(icon);

		}

	}

	/**
	 * Updates the content of the icons contained in this layout.
	 * 
	 * @param item
	 *            Item containing the information to be updated.
	 */
	public void onItemUpdated(ShortcutInfo item) {

		for (int i = 0; i < getChildCount(); i++)
			for (int j = 0; j < ((LinearLayout) getChildAt(i)).getChildCount(); j++)
				updateIconFor(item);

	}

	void updateForPackage(String packageName) {
		for (int k = 0; k < getChildCount(); k++) {
			DockBarIcon icon = (DockBarIcon) getChildAt(k);
			icon.updateForPackage(packageName);
		}
	}

	/**
	 * This function returns the {@code DockBarIcon} whose item has the given
	 * container id.
	 * 
	 * @param id
	 *            Container id of the item of the icon we want to retrieve.
	 * @return DockBarIcon object that has the specified item, else {@code null}
	 *         if no icon has been found.
	 */
	DockBarIcon findIconByItemId(int id) {

		for (int i = 0; i < getChildCount(); i++) {
			// Depends on DockBarIcon.getTag returning the bound DragInfo.
			DragInfo item = (DragInfo) ((DockBarIcon) getChildAt(i)).getTag();
			if (item != null && item.container == id) {
				return (DockBarIcon) getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Refresh the icons of this View.
	 */
	void refreshIcons() {
		for (int i = 0; i < getChildCount(); i++) {
			final DockBarIcon child = (DockBarIcon) getChildAt(i);
			child.reloadIcon();
		}
	}

	/**
	 * This function returns a {@code DockBarIcon} object that is stored in a
	 * specific position of the Dockbar.
	 * 
	 * @param dockPos
	 *            Dock position we want to check.
	 * @return {@code DockBarIcon} containing the icon in that position, else
	 *         {@code null} if this icon does not exist.
	 */
	DockBarIcon findIconByPosition(int dockPos) {

		for (int i = 0; i < 5; i++) {

			if (dockIdents[dockNumber * 5 + i] == dockPos) {
				// Assumes children are in populate order; the child index equals the position
				// within this dock.
				return (DockBarIcon) getChildAt(i);
			}

		}
		return null;
	}

	public DockBarLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DockBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		// Setup haptic feedback
		setHapticFeedbackEnabled(true);

		// Set cell size
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniLauncher, defStyle, 0);
		// Styleable indices 3, 0 and 1. The context-only constructor keeps the defaults of 5
		// columns and 20 px cells.
		columnCount = a.getInt(3, columnCount);
		cellWidth = a.getDimensionPixelSize(0, cellWidth);
		cellHeight = a.getDimensionPixelSize(1, cellHeight);
		a.recycle();
	}

	public DockBarLayout(Context context) {
		super(context);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// We get the number of elements specified by this child bar.
		int elems = getChildCount();

		if (elems <= columnCount) {
			// While all children fit, the bar is scrolled back to the start; otherwise the cells
			// split the width evenly, for example 480 / 5 = 96 px.
			scrollTo(0, 0);

		} else {

			// We assume we always want to fill completely the available width.
			cellWidth = getMeasuredWidth() / columnCount;

		}

		// We assume that childY is always 0 for us, as we have no multirows.
		int childY = 0;

		for (int i = 0; i < elems; i++) {
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				// The horizontal position of this element is its index
				// times the cell width.
				int xpos = i * (cellWidth);

				child.layout(xpos, childY, xpos + (cellWidth), childY + (cellHeight));

			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));

		// The height is capped at one cell.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST));

		// getWidth() is 0 before the first layout, so cellWidth can only grow here, to one column
		// of the last laid-out width.
		if (cellWidth < (getWidth() / columnCount))
			cellWidth = getWidth() / columnCount;
	}

	void setDockNumber(int number) {
		dockNumber = number;
	}

	void setDragLayer(DragLayer dragLayer) {
		this.dragLayer = dragLayer;
	}

	void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

}
