/*
 * Declares no members, so it offers nothing to reference.
 */
package com.sytanor.launcher.resources;

public final class Manifest {
}
