/*
 * Produces icon bitmaps at the system app icon size. It pads small bitmaps, shrinks oversized
 * bitmaps or drawables to fit while keeping their aspect ratio, centres smaller ones, and builds
 * gradient, tinted or reflected variants. iconWidth and iconHeight cache
 * android.R.dimen.app_icon_size: the two scale methods fill them on first use, while the three
 * create methods reread and overwrite them on every call. The scale methods draw through one
 * static Canvas, Paint and pair of Rects, pointing the canvas at each new bitmap with setBitmap,
 * so their calls share that state.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import app.image.BitmapHolderDrawable;

final class IconLoader {
    /**
     * Cached icon width in pixels; -1 means it has not yet been read from resources, which the
     * scale methods test before using it.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;
    private static final Paint paint = new Paint();
    private static final Rect dstRect = new Rect();
    private static final Rect srcRect = new Rect();
    private static Canvas scratchCanvas = new Canvas();

    static {
        // Turn off dithering and turn on bitmap filtering for everything drawn on the shared canvas.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Returns the bitmap itself when both sides already reach the minimum. Otherwise it returns a
     * new RGB_565 bitmap at least width x height, filled with medium_background and with the
     * original drawn offset by half the size difference. Example: 32x40 padded to 48x48 is drawn
     * at (8, 4), and 60x40 padded to 48x48 gives 60x48 with the original at (0, 4).
     */
    static Bitmap padToMinimum(Bitmap bitmap, int width, int height, Context context) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth < width || bitmapHeight < height) {
            int backgroundColor = context.getResources().getColor(R.color.medium_background);
            Bitmap result = Bitmap.createBitmap(bitmapWidth >= width ? bitmapWidth : width, 
                                               bitmapHeight >= height ? bitmapHeight : height, 
                                               Bitmap.Config.RGB_565);
            result.setDensity(bitmap.getDensity());
            Canvas canvas = new Canvas(result);
            canvas.drawColor(backgroundColor);
            // Float halves keep odd differences exact: a bitmap 33 pixels wide, padded to 48, is
            // drawn at x = 7.5.
            float centerX = ((float)(result.getWidth() - bitmapWidth)) / 2.0f;
            float centerY = ((float)(result.getHeight() - bitmapHeight)) / 2.0f;
            canvas.drawBitmap(bitmap, centerX, centerY, null);
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * Returns a new icon-sized bitmap when the source is larger or smaller on either side. It
     * returns the source itself when it already matches or the icon size is not positive. Larger
     * sources are shrunk to fit, keeping the aspect ratio, and centred; smaller ones are centred
     * unscaled.
     */
    static Bitmap scaleBitmapToIconSize(Bitmap bitmap, Context context) {
        int width;
        int height;
        // The dimension is read once, and icons are treated as square, so the height copies the
        // width.
        if (iconWidth == -1) {
            width = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
            iconWidth = width;
            height = width;
            iconHeight = height;
        } else {
            width = iconWidth;
            height = iconHeight;
        }
        int targetWidth = width;
        int targetHeight = height;
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        if (targetWidth > 0 && targetHeight > 0) {
            if (targetWidth < sourceWidth || targetHeight < sourceHeight) {
                // With a 48x48 icon and a 96x64 source, ratio is 1.5 and the height becomes 48 /
                // 1.5 = 32, so the image lands at (0, 8)-(48, 40); a 40x100 source gets width
                // (int)(48 * 0.4) = 19.
                float ratio = ((float)sourceWidth) / ((float)sourceHeight);
                if (sourceWidth > sourceHeight) {
                    targetHeight = (int) ((float) targetWidth / ratio);
                } else if (sourceHeight > sourceWidth) {
                    targetWidth = (int) ((float) targetHeight * ratio);
                }
                // The source's config is kept only when the fitted size fills the whole icon, as a
                // square source does; letterboxed results use ARGB_8888, whose uncovered margins
                // start transparent.
                Bitmap.Config config = (targetWidth == iconWidth && targetHeight == iconHeight && bitmap.getConfig() != null)
                        ? bitmap.getConfig()
                        : Bitmap.Config.ARGB_8888;
                Bitmap scaled = Bitmap.createBitmap(iconWidth, iconHeight, config);
                Canvas canvas = scratchCanvas;
                Paint paint = IconLoader.paint;
                canvas.setBitmap(scaled);
                paint.setDither(false);
                paint.setFilterBitmap(true);
                int left = (iconWidth - targetWidth) / 2;
                int top = (iconHeight - targetHeight) / 2;
                dstRect.set(left, top, left + targetWidth, top + targetHeight);
                srcRect.set(0, 0, sourceWidth, sourceHeight);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                bitmap = scaled;
            } else if (sourceWidth < targetWidth || sourceHeight < targetHeight) {
                Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
                Bitmap scaled = Bitmap.createBitmap(iconWidth, iconHeight, defaultConfig);
                Canvas canvas = scratchCanvas;
                Paint paint = IconLoader.paint;
                canvas.setBitmap(scaled);
                paint.setDither(false);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, (iconWidth - sourceWidth) / 2, (iconHeight - sourceHeight) / 2, paint);
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * Works like scaleBitmapToIconSize for any Drawable, judging size by its intrinsic width and
     * height. It returns a BitmapHolderDrawable over a new icon-sized bitmap, or the drawable
     * itself when no redraw happens.
     */
    static Drawable scaleDrawableToIconSize(Drawable drawable, Context context) {
        int width;
        int height;
        if (iconWidth == -1) {
            width = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
            iconWidth = width;
            height = width;
            iconHeight = height;
        } else {
            width = iconWidth;
            height = iconHeight;
        }
        int targetWidth = width;
        int targetHeight = height;
        float scale = 1.0f;
        // A PaintDrawable gets the icon size as its intrinsic size, so both size checks below fail
        // and it comes back as is.
        if (drawable instanceof PaintDrawable) {
            PaintDrawable paintDrawable = (PaintDrawable) drawable;
            paintDrawable.setIntrinsicWidth(targetWidth);
            paintDrawable.setIntrinsicHeight(targetHeight);
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A bitmap with density 0 gets the display metrics as its target density before its
            // intrinsic size is read below.
            if (bitmapDrawable.getBitmap().getDensity() == 0) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int sourceWidth = drawable.getIntrinsicWidth();
        int sourceHeight = drawable.getIntrinsicHeight();
        if (targetWidth > 0 && targetHeight > 0) {
            if (targetWidth < sourceWidth || targetHeight < sourceHeight || scale != 1.0f) {
                // This uses the same aspect fitting as the bitmap version: a 72x36 drawable in a
                // 48x48 icon becomes 48x24, drawn at (0, 12).
                float ratio = ((float)sourceWidth) / ((float)sourceHeight);
                if (sourceWidth > sourceHeight) {
                    targetHeight = (int) ((float) targetWidth / ratio);
                } else if (sourceHeight > sourceWidth) {
                    targetWidth = (int) ((float) targetHeight * ratio);
                }
                // Only opaque drawables get the cheaper RGB_565 bitmap.
                Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) 
                        ? Bitmap.Config.ARGB_8888 
                        : Bitmap.Config.RGB_565;
                Bitmap scaled = Bitmap.createBitmap(iconWidth, iconHeight, config);
                Canvas canvas = scratchCanvas;
                canvas.setBitmap(scaled);
                // The caller's bounds are saved in srcRect and restored after drawing, so the
                // drawable keeps its own layout after being rendered here.
                srcRect.set(drawable.getBounds());
                int x = (iconWidth - targetWidth) / 2;
                int y = (iconHeight - targetHeight) / 2;
                drawable.setBounds(x, y, targetWidth + x, targetHeight + y);
                drawable.draw(canvas);
                drawable.setBounds(srcRect);
                drawable = new BitmapHolderDrawable(scaled);
            } else if (sourceWidth < targetWidth && sourceHeight < targetHeight) {
                Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
                Bitmap scaled = Bitmap.createBitmap(iconWidth, iconHeight, defaultConfig);
                Canvas canvas = scratchCanvas;
                canvas.setBitmap(scaled);
                srcRect.set(drawable.getBounds());
                int x = (targetWidth - sourceWidth) / 2;
                int y = (targetHeight - sourceHeight) / 2;
                drawable.setBounds(x, y, sourceWidth + x, sourceHeight + y);
                drawable.draw(canvas);
                drawable.setBounds(srcRect);
                drawable = new BitmapHolderDrawable(scaled);
            }
        }
        return drawable;
    }

    /**
     * Renders the drawable into a new icon-sized ARGB_8888 bitmap and may overlay a vertical
     * gradient. It then scales the result by scale and recycles the full-size bitmap; with a
     * 48-pixel icon and scale 0.75 the result is 36x36.
     */
    static Drawable createScaledIcon(Drawable drawable, Context context, boolean applyGradient, float scale) {
        int size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        iconWidth = size;
        iconHeight = size;
        int width = iconWidth;
        int height = iconHeight;
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.setBitmap(source);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        if (applyGradient) {
            Paint gradientPaint = new Paint();
            gradientPaint.setShader(new LinearGradient(width / 2, 0.0f, width / 2, height, -855638017, 872415231, Shader.TileMode.CLAMP));
            // SRC_IN keeps the gradient's colour only where the icon has pixels, weighted by their
            // alpha, so the overlay takes the icon's shape instead of filling the transparent
            // corners.
            gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0.0f, 0.0f, width, height, gradientPaint);
        }
        int scaledWidth = (int)(width * scale);
        int scaledHeight = (int)(height * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        source.recycle();
        return new BitmapHolderDrawable(scaled);
    }

    /**
     * Follows createScaledIcon's steps, but the overlay runs from the given colour at alpha 220 at
     * the top to alpha 50 at the bottom, recolouring the icon within its shape. If either
     * allocation runs out of memory, the drawable passed in is returned.
     */
    static Drawable createTintedIcon(Drawable drawable, Context context, boolean applyGradient, float scale, int color) {
        int size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        iconWidth = size;
        iconHeight = size;
        int width = iconWidth;
        int height = iconHeight;
        Bitmap source;
        try {
            source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return drawable;
        }
        Canvas canvas = new Canvas(source);
        canvas.setBitmap(source);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        if (applyGradient) {
            Paint gradientPaint = new Paint();
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            gradientPaint.setShader(new LinearGradient(width / 2, 0.0f, width / 2, height, 
                Color.argb(220, r, g, b), Color.argb(50, r, g, b), Shader.TileMode.CLAMP));
            gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0.0f, 0.0f, width, height, gradientPaint);
        }
        int scaledWidth = (int)(width * scale);
        int scaledHeight = (int)(height * scale);
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
            source.recycle();
            drawable = new BitmapHolderDrawable(scaled);
        } catch (OutOfMemoryError ignored) {}
        return drawable;
    }

    /**
     * Builds a taller image with the icon on top and a mirrored copy of its lower half below,
     * faded through a DST_IN gradient, then squeezed to icon height. Memory failures fall back to
     * the original drawable, to the unreflected icon if the reflection buffers fail, or to the
     * original again if final scaling fails.
     */
    static Drawable createReflectedIcon(Drawable drawable, Context context) {
        int size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        iconWidth = size;
        iconHeight = size;
        int width = iconWidth;
        int height = iconHeight;
        // Equals 1 / 1.3, about 0.769: the width factor that brings the 1.3-times-tall buffer back
        // to icon height while keeping its proportions.
        float ratio = ((float)height) / (((float)height) * 1.3f);
        Bitmap source;
        try {
            source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return drawable;
        }
        Canvas canvas = new Canvas();
        canvas.setBitmap(source);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Matrix flipMatrix = new Matrix();
        flipMatrix.preScale(1.0f, -1.0f);
        Bitmap reflected;
        Bitmap buffer;
        try {
            // The icon's bottom half, flipped vertically: for a 48-pixel icon this is 48x24,
            // placed in a 48x62 buffer ((int) 62.4).
            reflected = Bitmap.createBitmap(source, 0, height / 2, width, height / 2, flipMatrix, false);
            buffer = Bitmap.createBitmap(width, (int)(((float)height) * 1.3f), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            drawable = new BitmapHolderDrawable(source);
            return drawable;
        }
        Canvas bufferCanvas = new Canvas(buffer);
        // Starting 6 pixels above the icon's bottom edge (y = 42 for a 48-pixel icon) joins the
        // reflection to the icon without a gap; the icon drawn afterwards covers that overlap.
        bufferCanvas.drawBitmap(reflected, 0.0f, (float)(height - 6), null);
        Paint alphaPaint = new Paint();
        alphaPaint.setShader(new LinearGradient(0.0f, (float)source.getHeight(), 0.0f, 
            (float)buffer.getHeight(), 1895825407, 16777215, Shader.TileMode.CLAMP));
        // DST_IN multiplies the reflection's pixels by the gradient's alpha, which spans from the
        // icon's bottom edge to the buffer's bottom; CLAMP holds the first colour over the overlap
        // above it.
        alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bufferCanvas.drawRect(0.0f, (float)(height - 6), (float)width, (float)buffer.getHeight(), alphaPaint);
        bufferCanvas.drawBitmap(source, 0.0f, 0.0f, null);
        source.recycle();
        reflected.recycle();
        try {
            // For a 48-pixel icon, the 48x62 buffer becomes Math.round(48 * 0.769) = 37 pixels
            // wide and 48 tall.
            Bitmap scaled = Bitmap.createScaledBitmap(buffer, Math.round(((float)iconWidth) * ratio), iconHeight, true);
            drawable = new BitmapHolderDrawable(scaled);
        } catch (OutOfMemoryError e) {}
        return drawable;
    }

}
