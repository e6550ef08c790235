/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sytanor.launcher;

class Placeholder {}
