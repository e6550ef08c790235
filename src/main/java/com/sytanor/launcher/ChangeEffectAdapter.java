/*
 * Turns effect items into list rows: each row shows the item's icon, its title in the item's own
 * text color and its description, plus a check mark for a selected item.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ChangeEffectAdapter
  extends ArrayAdapter<ChangeEffectItem>
{
  final ChangeEffectActivity activity;
  private LayoutInflater inflater;
  
  ChangeEffectAdapter(ChangeEffectActivity activity, Context context, int resource, List<ChangeEffectItem> items)
  {
    super(context, resource, items);
    this.activity = activity;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ChangeEffectItem item = getItem(position);
    // A recycled row is reused as it is, and every field below is set again for each position, so
    // a reused row keeps none of its old data.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.change_effect_listview_item, null);
    }
    ((ImageView)convertView.findViewById(R.id.effect_item_image)).setImageBitmap(item.getIcon());
    ImageView checkImage = (ImageView)convertView.findViewById(R.id.effect_item_CheckImage);
    // The mark also needs the activity's checkMarkBitmap, so while it is null even a selected item
    // shows none. GONE rather than INVISIBLE means the hidden mark takes no space in the row.
    if ((item.isSelected()) && (this.activity.checkMarkBitmap != null))
    {
      checkImage.setImageBitmap(this.activity.checkMarkBitmap);
      checkImage.setVisibility(View.VISIBLE);
    }
    else
    {
      checkImage.setVisibility(View.GONE);
    }
    TextView titleView = (TextView)convertView.findViewById(R.id.effect_item_title);
    titleView.setTextColor(item.getTextColor());
    titleView.setText(item.getTitle());
    ((TextView)convertView.findViewById(R.id.effect_item_text)).setText(item.getDescription());
    return convertView;
  }
}
