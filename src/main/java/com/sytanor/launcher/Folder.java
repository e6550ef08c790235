/*
 * Shows a UserFolderInfo's contents through a FolderItemAdapter once bindFolderInfo is called, and
 * acts as the drag source for items pulled out. A long press starts the drag through the dragger,
 * keeps the item in dragItem and closes the folder. onDropCompleted then removes that item from
 * the folder info and refreshes the grid and the folder icon. setLauncher and setDragger must be
 * called before any item is tapped or long-pressed.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

/**
 * An open user folder: its title over a grid of its items. Tapping an item launches it; a long
 * press closes the folder and drags the item out of it.
 */
public class Folder extends LinearLayout implements DragObject, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    ResourceManager resourceManager = ThemeManager.getInstance().getHelper();

    private Launcher launcher;
    private DragListener dragger;
    private UserFolderInfo info;
    private AbsListView content;
    private TextView title;
    private FolderItemAdapter adapter;
    private ShortcutInfo dragItem;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        // Inflated with no parent, so the caller has to add the view to its container.
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (AbsListView) findViewById(R.id.folder_content);
        content.setOnItemClickListener(this);
        content.setOnItemLongClickListener(this);
        title = (TextView) findViewById(R.id.folderHeader);
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    void setDragger(DragListener dragger) {
        this.dragger = dragger;
    }

    void bindFolderInfo(UserFolderInfo info) {
        this.info = info;
        if (title != null) {
            title.setText(info.title);
        }
        // The adapter is given info.contents; after that list changes, refresh() redraws the grid.
        adapter = new FolderItemAdapter(this, getContext(), info.contents);
        content.setAdapter(adapter);
    }

    UserFolderInfo getInfo() {
        return info;
    }

    void onOpen() {
        content.requestFocus();
    }

    void onClose() {
        // Detaching the adapter empties the grid until bindFolderInfo is called again.
        content.setAdapter(null);
    }

    /** Shows the folder's contents again after they changed. */
    void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutInfo item = (ShortcutInfo) parent.getItemAtPosition(position);
        launcher.startActivitySafely(item.intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside touch mode a long press does not start a drag.
        if (!view.isInTouchMode()) {
            return false;
        }
        dragItem = (ShortcutInfo) parent.getItemAtPosition(position);
        // The drag starts while the pressed view is still in the grid, because startDrag snapshots
        // it; only then is the folder closed.
        dragger.startDrag(view, this, dragItem, DragListener.MODE_DRAG);
        launcher.closeFolder();
        return true;
    }

    /**
     * A dragged item that was dropped somewhere leaves this folder (dropping on the workspace has
     * already taken it out), and the folder icon is redrawn.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        if (success && dragItem != null) {
            info.removeItem(dragItem);
            refresh();
            if (info.folderIcon != null) {
                info.folderIcon.updateIcon(info);
            }
        }
        // Cleared on every outcome, so a later drop cannot remove an item left from an earlier
        // drag.
        dragItem = null;
    }
}
