package com.sytanor.launcher;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
/** Lets TabHost run its own code (tab indicators in the TabWidget) instead of Robolectric's default shadow. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Likewise for the tab specs that carry the indicators. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
