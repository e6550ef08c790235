/*
 * Six style ids kept as int constants, so code can name these styles through this class.
 */
package com.sytanor.launcher.resources;

public final class StyleRes
{
	public static final int Theme = 0x7f0d0002;
	public static final int WorkspaceIcon = 0x7f0d0000;
	public static final int WorkspaceIcon_Portrait = 0x7f0d0001;
	public static final int AnimationPreview = 0x7f0d0003;
	public static final int DockBarIcon = 0x7f0d0004;
	public static final int Theme_MyTransNoTitleBar = 0x7f0d0005;
	
}
