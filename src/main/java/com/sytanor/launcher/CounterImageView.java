/*
 * Draws a round count badge over the top-right corner of an image. setCount picks the text and
 * radius and builds a radial gradient fill from the given color. draw paints the image, then a
 * translucent ring, the gradient circle and the centred text. Every constructor calls initPaints,
 * which sets up the paints, font metrics and padding once.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CounterImageView extends ImageView {

	private String text = null;
	private int radius = 0;
	private int padding = 0;
	private final Rect textBounds = new Rect();

	/**
	 * Default fill color. setCount replaces it only with a non-zero color that differs from the
	 * current one.
	 */
	private int color = 0xFF00FF00;
	private int gradientEndColor = 0xFFFF6666;

	/**
	 * Badge text size in dp, converted to pixels in initPaints.
	 */
	private int textSizeDp = 4;

	private Paint textPaint;
	private Paint fillPaint;
	private Paint.FontMetrics fontMetrics;

	public CounterImageView(Context context) {
		super(context);

		initPaints();
	}

	public CounterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
	}

	public CounterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaints();
	}

	private void initPaints() {
		// set the text size in pixels
		float scale = getResources().getDisplayMetrics().density;
		// dp to px with rounding; for example, 4 dp at density 2.0 gives 8.5, truncated to 8.
		int textSizePx = (int) (textSizeDp * scale + 0.5f);

		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSizePx);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// Black shadow of radius 2, offset one pixel right and one down, behind the white text.
		textPaint.setShadowLayer(2, 1, 1, 0xFF000000);

		// Taken after the text size is set, so the metrics match the badge text.
		this.fontMetrics = textPaint.getFontMetrics();

		this.padding = getContext().getResources().getDimensionPixelSize(
				R.dimen.counter_circle_padding);
	}

	public void setCount(int count, int color) {

		// A color of 0 keeps the current one. The gradient end keeps the hue and saturation but
		// drops the value to 0.1, giving a dark shade of the same color.
		if (color != 0 && color != this.color) {
			this.color = color;

			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			hsv[2] = 0.1f;
			this.gradientEndColor = Color.HSVToColor(hsv);
		}

		if (count > 0) {
			this.text = String.valueOf(count);
			this.textPaint.getTextBounds(this.text, 0, this.text.length(),
					this.textBounds);
			int textSize = Math.max(textBounds.width(), textBounds.height());

			// Half the larger text dimension plus padding; for example, bounds of 10x14 with
			// padding 4 give 7 + 4 = 11.
			this.radius = (textSize / 2) + padding;
			// center at top, and stretch out to bottom
			RadialGradient gradient = new RadialGradient(0, -this.radius,
					this.radius * 1.5f, this.color, this.gradientEndColor,
					Shader.TileMode.MIRROR);
			// The gradient is centred one radius above the origin, spans 1.5 radii and mirrors
			// beyond that.
			this.fillPaint.setShader(gradient);
		}
		// -1 => draw "?"
		else if (count == -1) {
			this.text = "?";
			this.textPaint.getTextBounds(this.text, 0, this.text.length(),
					this.textBounds);
			int textSize = Math.max(textBounds.width(), textBounds.height());

			this.radius = (textSize / 2) + padding;
			// center at top, and stretch out to bottom
			RadialGradient gradient = new RadialGradient(0, -this.radius,
					this.radius * 1.5f, this.color, this.gradientEndColor,
					Shader.TileMode.MIRROR);
			this.fillPaint.setShader(gradient);
		}
		// any other count => don't draw it.
		else {
			// A null text makes draw skip the badge. The radius and shader keep their old values.
			this.text = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Without text only the image itself is drawn.
		if (text == null)
			return;

		canvas.save();

		// Translate the coordinate system to the top right of the draw area and
		// adjust for some padding
		canvas.translate(getScrollX() + this.getWidth() - radius - padding,
				getScrollY() + radius - fontMetrics.top / 2);

		// The ring uses the white text paint at alpha 150 and one pixel wider than the fill, so a
		// pale edge shows around it. Alpha goes back to 255 before the text is drawn.
		textPaint.setAlpha(150);
		// Centring the circle half the text height above the baseline at 0 places the text in the
		// middle of the circle; the height is halved with integer division.
		canvas.drawCircle(0, -this.textBounds.height() / 2, radius + 1,
				textPaint);
		textPaint.setAlpha(255);
		canvas.drawCircle(0, -this.textBounds.height() / 2, radius, fillPaint);
		canvas.drawText(text, 0, 0, textPaint);

		// Restores the translation so later drawing is unaffected.
		canvas.restore();
	}
}
