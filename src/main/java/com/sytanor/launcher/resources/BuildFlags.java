/*
 * Because debug is the constant false, the compiler may drop any code it guards.
 */
package com.sytanor.launcher.resources;

public final class BuildFlags {
  public static final boolean debug = false;
}
