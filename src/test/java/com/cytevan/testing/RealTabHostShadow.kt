package com.cytevan.testing

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Test set-up, not a test (robolectric.properties names it). Robolectric's own TabHost shadow keeps
 * the tabs in a list of its own: the indicators never reach the TabWidget, so the main tab bar is
 * empty and its tab views cannot be tapped. This shadow implements nothing, so the real TabHost
 * runs, as on a device: addTab puts each indicator into the TabWidget, which switches the tab on a tap.
 */
@Implements(TabHost::class)
class RealTabHostShadow : ShadowViewGroup()

/** As [RealTabHostShadow], for the tab spec: the real setIndicator and setContent run. */
@Implements(TabHost.TabSpec::class)
class RealTabSpecShadow
