package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import java.util.ArrayList;

/**
 * This class represents an {@code ImageView} shown in the dock bar.
 */
public class DockBarIcon extends CounterImageView implements View.OnLongClickListener, DragObject,
		DragEventHandler {

	private static final int unsetValue = -1;

	private static final float unitScale = 1.0f;

	private Drawable iconDrawable;

	private Launcher launcher;

	/**
	 * -1 * 1500 = -1500, the same as the last entry of DockBarLayout.dockIdents. It stays at this
	 * value unless the style attribute or setDockBarIconIdent sets it.
	 */
	private int ident = unsetValue * 1500;

	private boolean iconLocked = false;

	private DragListener dragger;

	private Drawable defaultBackground;

	private Drawable previousBackground;

	private DragInfo itemInfo;

	private ResourceManager resources = ThemeManager.getInstance().getHelper();

	private boolean highlighted = false;

	/**
	 * The item the last drag took from this slot.
	 */
	private DragInfo draggedInfo;

	@Override
	public void onDropCompleted(View target, boolean success) {
		// A drop that no target takes puts the dragged item back in its slot.
		if (!success)
			bindInfo(draggedInfo);
	}

	public Rect getHitRect(DragObject listener, int x, int y, int xOffset, int yOffset, Object dragInfo,
			Rect recycle) {
		return null;
	}

	/**
	 * Every drag is accepted here; onDrop decides which item types actually change this slot.
	 */
	@Override
	public boolean onDragAccept(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		return true;
	}

	/**
	 * Creates an icon for this {@link DockBarIcon} view.
	 * 
	 * @return Icon for adding to this object.
	 */
	Drawable decorateIcon(Drawable drawable) {
		return IconLoader.createTintedIcon(drawable, launcher, false, unitScale, unsetValue);
	}

	/**
	 * Clears the old drawable's callback so it can no longer invalidate this view. While
	 * iconLocked is set, the new drawable is stored but the shown image is kept.
	 */
	private void setIcon(Drawable d) {
		if (iconDrawable != null) {
			iconDrawable.setCallback(null);
			iconDrawable = null;
		}

		iconDrawable = d;

		if (!iconLocked)
			setImageDrawable(iconDrawable);
	}

	/**
	 * Reloads the icon from the item bound to this view.
	 */
	public void reloadIcon() {

		if (itemInfo != null) {

			DragInfo info = itemInfo;
			Drawable d = null;
			switch (info.itemType) {
			// Applications and shortcuts.
			case 0:
			case 1:
				// Items with container -1 are resolved through a copy, so resolveIcon's scaling
				// and dirty flag change the copy, not the bound itemInfo. Types 0 and 1 must be
				// ShortcutInfo, or the cast throws.
				if (info.container == -1L)
					info = new ShortcutInfo((ShortcutInfo) itemInfo);
				d = resolveIcon(info);
				break;
			// User folders.
			case 2:
				d = resolveIcon(info);
				break;
			default:
				// Other item types keep the current icon and skip the redraw.
				return;
			}

			setIcon(d);

			invalidate();
		}

		else {

			// With no bound item, resolveIcon falls back to the add placeholder.
			setIcon(resolveIcon(null));
			invalidate();
		}
	}

	protected void initView(Context context) {

		setHapticFeedbackEnabled(true);
		// Must be loaded before setBackgroundDrawable is called, because the override compares
		// against defaultBackground and must not track it as previousBackground.
		defaultBackground = context.getResources().getDrawable(R.drawable.buttons_blue_dark);

		setOnLongClickListener(this);
		setBackgroundDrawable(defaultBackground);
	}

	protected void readAttributes(Context context, AttributeSet attrs, int defStyle) {

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ActionButton, defStyle, 0);

		// Index 1 of the ActionButton styleable; without it the current ident (-1500) is kept. The
		// array is recycled before initView, so it is not read after that.
		ident = attributes.getInt(1, ident);

		attributes.recycle();
		initView(context);

	}

	protected void bindInfo(DragInfo info) {

		itemInfo = info;

		Drawable d = null;

		if (info != null) {

			switch (info.itemType) {

			// Applications and shortcuts.
			case 0:
			case 1:

				if (info.container == -1L)
					info = new ShortcutInfo((ShortcutInfo) itemInfo);

				// Only application and shortcut items carry a counter; folders keep whatever count
				// was set before.
				setCount(((ShortcutInfo) info).badgeCount, ((ShortcutInfo) info).badgeStyle);
				d = resolveIcon(info);

				break;
			// User folders.
			case 2:

				d = resolveIcon(info);

				break;
			default:
				// itemInfo has already been replaced, but the shown icon is left unchanged.
				return;
			}

		}

		setIcon(d);
		// reloadIcon resolves the icon again from itemInfo. For a null info, d stays null and
		// reloadIcon then installs the add placeholder.
		reloadIcon();
		invalidate();

	}

	/**
	 * Updates the icon for this icon, if the package name for its icon
	 * corresponds to the one specified.
	 * 
	 * @param packageName
	 *            Package name referred by this one.
	 */
	public void updateForPackage(String packageName) {

		if (itemInfo != null && itemInfo instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) itemInfo;

			Intent intent = info.intent;

			ComponentName name = intent.getComponent();
			// Only launcher entries (ACTION_MAIN with an explicit component) of the given package
			// are refreshed. info.intent must not be null.
			if ((info.itemType == 0 || info.itemType == 1)
					&& Intent.ACTION_MAIN.equals(intent.getAction()) && name != null
					&& packageName.equals(name.getPackageName())) {
				Drawable iconDrawable = Launcher.getAppStore().getItemIcon(launcher.getPackageManager(),
						info, launcher);
				if (iconDrawable != null) {

					info.icon.setCallback(null);
					info.icon = IconLoader.scaleDrawableToIconSize(iconDrawable, launcher);
					// With dirty false, resolveIcon scales this icon once more and then marks it
					// dirty again.
					info.dirty = false;

					setIcon(resolveIcon(info));
					invalidate();
				}
			}
		}
	}

	/**
	 * Sets whether this icon is highlighted.
	 * 
	 * @param highlighted
	 *            {@code true} to highlight the icon.
	 */
	public void setHighlighted(boolean highlighted) {
		// Acts only when the state actually changes.
		if (highlighted != this.highlighted) {
			this.highlighted = highlighted;
			if (!highlighted) {
				setBackgroundDrawable(defaultBackground);
			} else {
				setBackgroundDrawable(defaultBackground);
			}
		}
	}

	public int getDockBarIconIdent() {
		return ident;
	}

	/**
	 * Gets the item info for this view.
	 * 
	 * @return Item info of this view.
	 */
	@Override
	public Object getTag() {
		// Returns the bound DragInfo rather than any tag set with setTag;
		// DockBarLayout.findIconByItemId depends on this.
		return itemInfo;
	}

	/*
	 * Starts dragging the item attached to this view.
	 */
	@Override
	public boolean onLongClick(View v) {

		// Needs a dragger, touch mode and a bound item; otherwise the long click is not consumed.
		if (dragger != null) {
			if (v.isInTouchMode() && itemInfo != null) {
				{

					if ((itemInfo instanceof ShortcutInfo)
							&& "com.sytanor.launcher.intent.action.ACTION_LAUNCH".equals(((ShortcutInfo) itemInfo).intent.getAction())) {

						// Launcher action items without a shortcut id only
						// hide the dock bar.
						if (((ShortcutInfo) itemInfo).iconId == null) {
							// Launcher action items with no iconId, or with an iconId not starting
							// with "shortcut_", hide the dock bar instead of starting a drag.
							launcher.setItemActionsVisibility(View.GONE);
						} else if ((((ShortcutInfo) itemInfo).iconId != null)
								&& !((ShortcutInfo) itemInfo).iconId.startsWith("shortcut_")) {
							launcher.setItemActionsVisibility(View.GONE);
						} else {
							launcher.showItemActions(itemInfo, v);
						}
					} else {
						launcher.showItemActions(itemInfo, v);

					}

				}

				// In every branch the item is handed to the dragger and the slot is emptied, so it
				// then shows the add placeholder.
				draggedInfo = itemInfo;
				dragger.startDrag(v, this, itemInfo, DragListener.MODE_DROP);
				bindInfo(null);
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets the background for this view.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable d) {

		super.setBackgroundDrawable(d);

		// The default background is never stored in previousBackground, so its callback is never
		// cleared here.
		if (d != defaultBackground) {
			// A custom background replaces the previous one, so we unset
			// the previous one's callback.
			if (previousBackground != null)
				previousBackground.setCallback(null);

			previousBackground = d;
		}
	}

	/**
	 * Sets the ident of this icon.
	 * 
	 * @param ident
	 *            {@code int} containing the ident for this icon.
	 */
	public void setDockBarIconIdent(int ident) {
		this.ident = ident;
	}

	/**
	 * Sets the drag handler that listets for wanted events sent to this icon.
	 * 
	 * @param dragger
	 *            Drag listener that handles wanted events on the icon.
	 */
	public void setDragger(DragListener dragger) {
		this.dragger = dragger;
	}

	/**
	 * Creates a new {@link DockBarIcon} icon of this type, with a specified
	 * context.
	 * 
	 * @param context
	 *            Context of this icon.
	 */
	public DockBarIcon(Context context) {
		super(context);

		initView(context);
	}

	/**
	 * Creates a new {@link DockBarIcon} icon of this type, with a specified
	 * context and attributes.
	 * 
	 * @param context
	 *            Context of this icon.
	 * @param attrs
	 *            Attributes for this icon.
	 */
	public DockBarIcon(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	/**
	 * Creates a new {@link DockBarIcon} icon of this type, with a specified
	 * context, attributes and style.
	 * 
	 * @param context
	 *            Context of this icon.
	 * @param attrs
	 *            Attributes for this icon.
	 * @param defStyle
	 *            Style for this icon.
	 */
	public DockBarIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs, defStyle);
	}

	/**
	 * Resolves the icon to show for the given item.
	 * 
	 * @param info
	 *            DragInfo to be checked.
	 */
	Drawable resolveIcon(DragInfo info) {

		Drawable icon = null;

		if (info instanceof ShortcutInfo) {
			// Scales the icon in place only once; dirty set to true means it has already been
			// scaled.
			if (!((ShortcutInfo) info).dirty) {

				resources.getDrawableResource(((ShortcutInfo) info).componentKey);
				((ShortcutInfo) info).icon = IconLoader.scaleDrawableToIconSize(((ShortcutInfo) info).icon, launcher);
				((ShortcutInfo) info).dirty = true;

			}
			icon = ((ShortcutInfo) info).icon;
		}

		else if (info instanceof UserFolderInfo) {
			if (icon == null && ((UserFolderInfo) info).folderIcon != null) {
				icon = ((UserFolderInfo) info).folderIcon.getFolderIcon();
			}
		}

		// Folders without a folderIcon, other item types and null items all get the add
		// placeholder.
		if (icon == null)
			icon = IconLoader.scaleDrawableToIconSize(resources.getDrawableResource("R.drawable.dock_icon_add"),
					launcher);

		// create unified look icon
		return IconLoader.createScaledIcon(icon, launcher, false, unitScale);
	}

	/**
	 * The function handles the drag and drop event on this object. It checks
	 * which item has been dragged over the object, and reacts according to the
	 * event.
	 * 
	 * @param source
	 *            The source view that handles the drags and drops.
	 * @param dragInfo
	 *            Information of the item being dragged.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onDrop(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

		// dragInfo must be a DragInfo, or the cast throws. DragLayer calls this on the drop, once
		// onDragAccept has taken the item.
		DragInfo info = (DragInfo) dragInfo;

		boolean canAddItem = false;

		switch (info.itemType) {

		// Applications, shortcuts and user folders can be added.
		case 0:
		case 1:
		case 2:

			canAddItem = true;
			break;

		// Other item types cannot be added.
		case 4:
		case 1000:
		case 1001:
		case 1002:

			canAddItem = false;

			break;

		default:
			canAddItem = false;
			break;
		}

		AppStore appStore = Launcher.getAppStore();

		// When this slot holds a ShortcutInfo with an iconId and the drag comes from another dock
		// icon, the dragged item is bound to the source and this slot stays unchanged.
		if (itemInfo != null
				&& (itemInfo instanceof ShortcutInfo)
				&& (((ShortcutInfo) itemInfo).iconId != null)
				&& source instanceof DockBarIcon) {
			((DockBarIcon) source).bindInfo(info);

			launcher.setItemActionsVisibility(View.GONE);
		} else if (canAddItem) {

			/*
			 * If another item has already been dropped on this object, remove
			 * it and either move it in a workspace cell, or in the
			 * corresponding folder from where the item added on this object
			 * comes
			 */

			long itemContainer;
			int xpos;
			int ypos;

			DragInfo old = null;

			if (itemInfo != null) {
				if ((itemInfo instanceof UserFolderInfo)
						&& !(info instanceof UserFolderInfo)
						&& (((UserFolderInfo) itemInfo).folderIcon != null)) {
					// Dropping a non-folder item on a folder adds it into
					// that folder.
					((UserFolderInfo) itemInfo).addItem((ShortcutInfo) info);

					// info reaches this point only as type 0 or 1, so the ShortcutInfo cast above
					// holds for shortcut items.
					AppStore.placeItem(launcher, info, itemInfo.id, 0, 0, 0);

					appStore.removeItem(info);

					// Notify the folder icon that it has to re-read info.
					((UserFolderInfo) itemInfo).folderIcon.setFolderInfo((UserFolderInfo) itemInfo);
					// We need to load the correct icon for this object.
					bindInfo(itemInfo);

					launcher.setItemActionsVisibility(View.GONE);
					return;

				}

				// The current item is removed from the loader and the database before the dragged
				// item takes its place.
				old = itemInfo;
				// Remove the item so that, from now on, the selected item
				// becomes the current item in this object.
				appStore.removeItem(itemInfo);
				// Delete the item from the database.
				AppStore.deleteItem(launcher, itemInfo);

				// Remember where the dragged item came from, so the evicted
				// item can be moved there.
				xpos = info.cellX;
				ypos = info.cellY;
				itemContainer = info.container;
			} else {
				// An empty slot evicts nothing. Container 0 also keeps the check at the end from
				// hiding the dock bar.
				itemContainer = 0;
				ypos = -1;
				xpos = -1;
			}

			appStore.addItem(info);

			// ident is passed where the other calls pass a container id;
			// DockBarLayout.updateIconFor finds icons by comparing container with ident.
			AppStore.placeItem(launcher, info, this.ident, -1, -1, -1);

			bindInfo(info);

			if (old != null) {

				// Unless the origin container is the desktop, the evicted item goes back where the dragged
				// item came from. A dock icon source then shows it, and a Folder source also adds
				// it to that folder.
				if (itemContainer != FavoritesContract.CONTAINER_DESKTOP) {
					// Move the evicted item into the container the dragged
					// item came from.
					old.container = -1L;

					appStore.addItem(old);

					AppStore.placeItem(launcher, old, itemContainer, -1, -1, -1);

					if (source instanceof DockBarIcon) {
						((DockBarIcon) source).bindInfo(old);
					}

					if (source instanceof Folder) {
						AppStore.placeItem(launcher, old, itemContainer, 0, 0, 0);

						UserFolderInfo currentFolder = ((Folder) source).getInfo();

						currentFolder.addItem((ShortcutInfo) old);

						currentFolder.folderIcon.setFolderInfo(currentFolder);
					}

				} else if (xpos > -1 && ypos > -1) {

					// The evicted item lands on the current workspace screen, at the origin cell,
					// not on the origin screen.
					CellLayout parent = ((CellLayout) launcher.getWorkspace().getChildAt(
							launcher.getWorkspace().getCurrentScreen()));

					// Add the item to the cell at the current workspace
					// screen.
					launcher.getWorkspace().addItemAtCell(xpos, ypos, old, parent, false);

					if (source instanceof Workspace && old instanceof UserFolderInfo) {
						// Re-place each element of the folder on its screen.
						for (ShortcutInfo folderItem : (ArrayList<ShortcutInfo>) ((UserFolderInfo) old).contents) {
							AppStore.placeItem(launcher, folderItem, old.id, 0, 0, 0);
						}
					}
				}

				launcher.setItemActionsVisibility(View.GONE);

			}

			// itemContainer is 0 when the slot was empty or the dragged item's container was 0;
			// the dock bar then stays visible.
			if (itemContainer != 0)
				launcher.setItemActionsVisibility(View.GONE);
		}

	}

	@Override
	public void onDragEnter(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

		// The pressed state set here is cleared only in onDragExit.
		setPressed(true);

		if (source != this && launcher.isItemActionsVisible())
			launcher.setItemActionsVisibility(View.GONE);
	}

	@Override
	public void onDragOver(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

	}

	@Override
	public void onDragExit(DragObject source, int x, int y, int xOffset, int yOffset, Object dragInfo) {

		setPressed(false);
	}

	void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
}
