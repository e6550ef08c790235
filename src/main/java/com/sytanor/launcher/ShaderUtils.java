/*
 * parseShader reads the shader element once into an immutable ShaderEffect. applyShader then
 * reuses that effect on each icon, drawing it into its own bitmap. Parsing never throws; any
 * failure gives null.
 */
package com.sytanor.launcher;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

import app.image.BitmapHolderDrawable;

/**
 * Reads a theme's icon shader and applies it to application icons that the theme has no drawable
 * for. The shader xml is one element, e.g. {@code <shader color="#80ff0000" mode="SRC_ATOP"/>};
 * mode is a PorterDuff.Mode name and defaults to SRC_ATOP.
 */
final class ShaderUtils {

	private ShaderUtils() {
	}

	/**
	 * Returns null for a null parser or a document whose first element has no color.
	 */
	static ShaderEffect parseShader(XmlResourceParser parser) {
		if (parser == null) {
			return null;
		}
		try {
			// Skips the prolog and comments up to the first element. Only that element's
			// attributes are ever read.
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT) {
			}
			// The document ended without any element.
			if (type != XmlPullParser.START_TAG) {
				return null;
			}
			String color = parser.getAttributeValue(null, "color");
			if (color == null) {
				return null;
			}
			String mode = parser.getAttributeValue(null, "mode");
			// parseColor rejects a malformed colour, and valueOf needs the exact, case-sensitive
			// enum name such as SRC_ATOP. Either failure is caught below and returns null.
			return new ShaderEffect(Color.parseColor(color),
					mode == null ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.valueOf(mode));
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path, so the caller must not use the parser afterwards.
			parser.close();
		}
	}

	/**
	 * Draws the icon into a new bitmap of its size through the shader's colour filter.
	 */
	static Drawable applyShader(Drawable icon, ShaderEffect shader) {
		// The icon needs a positive intrinsic size. Bitmap.createBitmap throws for 0 or -1, which
		// a plain ColorDrawable reports.
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new PorterDuffColorFilter(shader.color, shader.mode));
		// The paint's colour filter applies when the layer is composited back at restore(), so the
		// whole drawn icon is filtered as one image.
		canvas.saveLayer(0, 0, width, height, paint);
		// Changes the bounds of the caller's drawable as well.
		icon.setBounds(0, 0, width, height);
		icon.draw(canvas);
		canvas.restore();
		return new BitmapHolderDrawable(bitmap);
	}
}
