package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills one grid cell per LwpItem. Each new cell's views are cached in a holder kept in the view
 * tag, so recycled cells skip findViewById.
 */
class LwpItemAdapter extends ArrayAdapter
{
    final ChangeWallpaperLwpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public LwpItemAdapter(ChangeWallpaperLwpFragment fragment, Context context, int layoutId, LwpItem items[])
    {
        // Resource 0 is passed because getView always inflates layoutId itself and never uses
        // ArrayAdapter's own inflation.
        super(context, 0, items);
        this.fragment = fragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LwpItemHolder holder;
        String title;
        if(convertView == null)
        {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new LwpItemHolder(fragment);
            holder.title = (TextView)convertView.findViewById(R.id.themeName);
            holder.icon = (ImageView)convertView.findViewById(R.id.thumbnailImage);
            holder.badge = (ImageView)convertView.findViewById(R.id.themefocusImage);
            convertView.setTag(holder);
        } else
        {
            holder = (LwpItemHolder)convertView.getTag();
        }
        LwpItem item = (LwpItem)getItem(position);
        title = item.getTitle();
        holder.title.setText(title);
        // Every bind of position 0 increments firstItemBinds, so the value 1 is seen only on the
        // first such bind after it starts from 0.
        if(position == 0)
        {
            fragment.firstItemBinds = 1 + fragment.firstItemBinds;
        }
        // only the first view built for the first item gets centered
        if(position == 0 && fragment.firstItemBinds == 1)
            holder.icon.setScaleType(ImageView.ScaleType.CENTER);
        // badge items that are not installed, and clear the badge a recycled cell had
        if(!item.isLocal() && (position != 0 || fragment.firstItemBinds != 1))
            holder.badge.setImageResource(R.drawable.lwp_forcus);
        else
            holder.badge.setImageDrawable(null);
        // The icon is set on every bind, so a recycled cell never keeps the previous item's icon.
        holder.icon.setImageDrawable(item.getIcon());
        return convertView;
    }
}
