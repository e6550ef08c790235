package com.sytanor.launcher.resources;

public final class R {
}
