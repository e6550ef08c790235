/*
 * Decodes the wallpaper drawable resource named by resId on a background thread and shows it in
 * the fragment's preview. Decoding is skipped if the task is already cancelled, and an
 * OutOfMemoryError yields null. onPostExecute then either recycles the new bitmap, if the task or
 * decode was cancelled, or puts it in the preview, recycling the previous preview bitmap.
 */
package com.sytanor.launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class WallpaperDecodeTask extends AsyncTask
{
    final ChangeWallpaperWpFragment fragment;
    /**
     * Must be set before execute, since the background decode reads this field.
     */
    int resId;
    BitmapFactory.Options options;

    private WallpaperDecodeTask(ChangeWallpaperWpFragment fragment)
    {
        super();
        options = new BitmapFactory.Options();
        this.fragment = fragment;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    protected void applyBitmap(Bitmap bitmap)
    {
        if(bitmap != null)
            if(isCancelled() || options.mCancel)
            {
                bitmap.recycle();
            } else
            {
                if(fragment.previewBitmap != null)
                    fragment.previewBitmap.recycle();
                ImageView preview = fragment.previewView;
                preview.setImageBitmap(bitmap);
                fragment.previewBitmap = bitmap;
                Drawable drawable = preview.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                preview.postInvalidate();
                fragment.loadTask = null;
            }
    }

    /**
     * Asks the running decode to stop through the options, then cancels the task itself, so
     * applyBitmap recycles any bitmap that still arrives.
     */
    void cancelDecode()
    {
        options.requestCancelDecode();
        super.cancel(true);
    }

    protected Bitmap decodeWallpaper(Integer ids[])
    {
        boolean cancelled = isCancelled();
        Bitmap bitmap = null;
        if(!cancelled)
            try
            {
                bitmap = BitmapFactory.decodeResource(fragment.getResources(), resId, options);
            }
            catch(OutOfMemoryError e) { }
        return bitmap;
    }

    protected Object doInBackground(Object params[])
    {
        return decodeWallpaper((Integer[])params);
    }

    protected void onPostExecute(Object result)
    {
        applyBitmap((Bitmap)result);
    }
}
