/*
 * Caches a row's icon and label views on the row's tag, so adapters can rebind a recycled row
 * without looking the views up again.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  ImageView icon;
  TextView label;
}
