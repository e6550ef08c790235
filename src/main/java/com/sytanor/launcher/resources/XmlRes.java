/*
 * Seven XML resource ids kept as int constants, one for each XML resource named below.
 */
package com.sytanor.launcher.resources;

public final class XmlRes
{
    public static final int app_dict = 0x7f050000;
    public static final int counter_filter = 0x7f050001;
    public static final int favorite = 0x7f050002;
    public static final int init_preference = 0x7f050003;
    public static final int launcher_settings = 0x7f050004;
    public static final int lwpchecker = 0x7f050005;
    public static final int belvevo_appwidget = 0x7f050006;
}
