package com.sytanor.launcher;

import android.graphics.PorterDuff;

/**
 * A theme's icon shader, read by ShaderUtils.parseShader from the theme's xml/shader: a colour
 * laid over the icon with a Porter-Duff mode.
 */
final class ShaderEffect {
	/**
	 * ARGB value as given by Color.parseColor.
	 */
	final int color;
	final PorterDuff.Mode mode;

	ShaderEffect(int color, PorterDuff.Mode mode) {
		this.color = color;
		this.mode = mode;
	}
}
