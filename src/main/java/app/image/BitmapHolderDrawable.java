/*
 * Wraps a single bitmap as a Drawable that paints it unscaled from the canvas origin and reports
 * the bitmap's own width and height as both its intrinsic and its minimum size.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapHolderDrawable extends Drawable {

    private Bitmap bitmap;
    
    public BitmapHolderDrawable( Bitmap bitmap ) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw( Canvas canvas ) {
        // Bounds set on the drawable neither move nor scale the image.
        canvas.drawBitmap( bitmap, 0, 0, null );
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and color filter changes have no effect, since draw passes no Paint.
     */
    @Override
    public void setAlpha( int alpha ) {
    }

    @Override
    public void setColorFilter( ColorFilter colorFilter ) {
    }
    
    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
    
    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }
    
    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }
    
    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
}
