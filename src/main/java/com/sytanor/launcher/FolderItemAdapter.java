/*
 * Turns a folder's shortcuts into icon views. Each row is an appicon TextView with the shortcut's
 * icon above its title, drawn in the theme's text and shadow colours, with a pressed and focused
 * highlight background. Each shortcut's icon is scaled to icon size once, and its dirty flag
 * records that this was done.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class FolderItemAdapter extends ArrayAdapter<ShortcutInfo> {

    final Folder folder;

    private Drawable background;
    private LayoutInflater inflater;
    private int shadowColor = 0;
    private int textColor = 0;
    private Typeface typeface = null;

    public FolderItemAdapter(Folder folder, Context context, ArrayList data) {
        super(context, 0, data);
        this.folder = folder;
        inflater = LayoutInflater.from(context);
        // The theme colour is tried first; a result of 0 counts as unset and falls back to the
        // app's own colour, so a fully transparent theme colour is never used.
        textColor = folder.resourceManager.getColorResource("R.color.mylauncher_theme_icon_text_color");
        if (textColor == 0) {
            textColor = folder.getResources().getColor(R.color.icon_text_color);
        }
        // Shadow colour uses the same rule: a theme value of 0 falls back to the app resource.
        shadowColor = folder.resourceManager.getColorResource("R.color.mylauncher_theme_icon_shadow_color");
        if (shadowColor == 0) {
            shadowColor = folder.getResources().getColor(R.color.icon_shadow_color);
        }
        background = HighlightDrawables.getHighlightDrawable(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortcutInfo item = getItem(position);
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.appicon, parent, false);
        }
        // The scaled icon replaces the item's own icon and the flag is set, so later calls for
        // this item reuse it.
        if (!item.dirty) {
            item.icon = IconLoader.scaleDrawableToIconSize(item.icon, getContext());
            item.dirty = true;
        }
        // The appicon layout's root must be a TextView for this cast to succeed.
        TextView textview = (TextView) view;
        textview.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        textview.setText(item.title);
        textview.setTextColor(textColor);
        textview.setShadowLayer(2, 0.1F, 0.1F, shadowColor);
        if (typeface != null) {
            textview.setTypeface(typeface);
        }
        // A new state drawable is built on every call, so no two rows share one drawable.
        background = HighlightDrawables.getHighlightDrawable(getContext());
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
        return view;
    }
}
