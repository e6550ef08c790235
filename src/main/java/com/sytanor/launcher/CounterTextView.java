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
import android.widget.TextView;

/**
 * TextView that draws a round gradient badge with a count in its top-right corner, as
 * CounterImageView does for images.
 */
public class CounterTextView extends TextView {

	private String text = null;
	private int radius = 0;
	private int padding = 0;
	private final Rect textBounds = new Rect();

	private int color = 0xFF00FF00;
	private int gradientEndColor = 0xFFFF6666;

	private int textSizeDp = 4;

	private Paint textPaint;
	private Paint fillPaint;
	private Paint.FontMetrics fontMetrics;

	public CounterTextView(Context context) {
		super(context);

		initPaints();
	}

	public CounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints();
	}

	public CounterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaints();
	}

	private void initPaints() {
		float scale = getResources().getDisplayMetrics().density;
		int textSizePx = (int) (textSizeDp * scale + 0.5f);

		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSizePx);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		textPaint.setShadowLayer(2, 1, 1, 0xFF000000);

		this.fontMetrics = textPaint.getFontMetrics();

		this.padding = getContext().getResources().getDimensionPixelSize(
				R.dimen.counter_circle_padding);
	}

	/**
	 * A count above 0 is drawn as a number, -1 as "?", anything else hides the badge. A color of 0
	 * keeps the current color.
	 */
	public void setCounter(int count, int color) {
		if (color != 0 && color != this.color) {
			this.color = color;

			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			hsv[2] = 0.1f;
			this.gradientEndColor = Color.HSVToColor(hsv);
		}

		if (count > 0 || count == -1) {
			this.text = count > 0 ? String.valueOf(count) : "?";
			this.textPaint.getTextBounds(this.text, 0, this.text.length(),
					this.textBounds);
			int textSize = Math.max(textBounds.width(), textBounds.height());

			this.radius = (textSize / 2) + padding;
			RadialGradient gradient = new RadialGradient(0, -this.radius,
					this.radius * 1.5f, this.color, this.gradientEndColor,
					Shader.TileMode.MIRROR);
			this.fillPaint.setShader(gradient);
		} else {
			this.text = null;
		}
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (text == null)
			return;

		canvas.save();

		canvas.translate(getScrollX() + this.getWidth() - radius - padding,
				getScrollY() + radius - fontMetrics.top / 2);

		textPaint.setAlpha(150);
		canvas.drawCircle(0, -this.textBounds.height() / 2, radius + 1,
				textPaint);
		textPaint.setAlpha(255);
		canvas.drawCircle(0, -this.textBounds.height() / 2, radius, fillPaint);
		canvas.drawText(text, 0, 0, textPaint);

		canvas.restore();
	}
}
