package com.game.motionelf;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code: Robolectric's default shadows replace addTab,
 * setCurrentTab and the tab specs with a list that never reaches the TabWidget. Named in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The TabSpec's own code, as on a device. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
