package com.cytevan.testing

import android.app.ActivityGroup
import android.app.TabActivity
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * Test set-up, not a test (robolectric.properties names it). Robolectric's own TabActivity shadow
 * hands out a TabHost of its own, made without the layout's attributes (no tab indicator layout:
 * the indicators fail with resource #0) and never set up with the activity's LocalActivityManager.
 * This shadow implements nothing, so the real TabActivity runs, as on a device: the TabHost is the
 * layout's, set up with the group's LocalActivityManager ([LocalActivityShadow]).
 */
@Implements(TabActivity::class)
class RealTabActivityShadow : ShadowActivity()

/** As [RealTabActivityShadow], for the activity group: its current activity is its manager's. */
@Implements(ActivityGroup::class)
class RealActivityGroupShadow : ShadowActivity()
