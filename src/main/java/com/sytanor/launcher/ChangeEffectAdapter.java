package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for effect choices, drawing a check mark beside the selected item.
 */
class ChangeEffectAdapter
  extends ArrayAdapter<ChangeEffectItem>
{
  final ChangeEffectActivity activity;
  private LayoutInflater inflater;
  
  ChangeEffectAdapter(ChangeEffectActivity paramChangeEffectActivity, Context paramContext, int paramInt, List<ChangeEffectItem> paramList)
  {
    super(paramContext, paramInt, paramList);
    this.activity = paramChangeEffectActivity;
    this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ChangeEffectItem localChangeEffectItem = getItem(paramInt);
    // Rows are reused, so every field below must be set on each call.
    if (paramView == null) {
      paramView = this.inflater.inflate(R.layout.change_effect_listview_item, null);
    }
    ((ImageView)paramView.findViewById(R.id.effect_item_image)).setImageBitmap(localChangeEffectItem.getIcon());
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.effect_item_CheckImage);
    // The mark is hidden explicitly so a recycled row does not keep a stale check. It also stays
    // hidden when no check bitmap is loaded.
    if ((localChangeEffectItem.isSelected()) && (this.activity.checkMarkBitmap != null))
    {
      localImageView.setImageBitmap(this.activity.checkMarkBitmap);
      localImageView.setVisibility(View.VISIBLE);
    }
    else
    {
      localImageView.setVisibility(View.GONE);
    }
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.effect_item_title);
    localTextView1.setTextColor(localChangeEffectItem.getTextColor());
    localTextView1.setText(localChangeEffectItem.getTitle());
    ((TextView)paramView.findViewById(R.id.effect_item_text)).setText(localChangeEffectItem.getDescription());
    return paramView;
  }
}
