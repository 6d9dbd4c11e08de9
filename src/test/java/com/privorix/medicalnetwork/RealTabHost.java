package com.privorix.medicalnetwork;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list of its own and never shows the first one; this empty
 * shadow takes its place (robolectric.properties), so the real TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its TabSpec shadow goes the same way. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
