package com.cytevan.testing

import android.view.ViewRootImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Test set-up, not a test (robolectric.properties names it). Windows of activities that earlier tests
 * left open stay registered for display changes; while Robolectric sets up the next test it idles the
 * main looper before the next application exists, and their layout pass runs the screens' keyboard
 * watchers (XKeyboardUtil, AutoHeightLayout), whose display frame needs the application. Such a late
 * pass, with no application, is dropped; every other pass runs as before.
 */
@Implements(value = ViewRootImpl::class, isInAndroidSdk = false)
class LateTraversalShadow : ShadowViewRootImpl() {

    @Implementation
    protected fun performTraversals() {
        if (RuntimeEnvironment.getApplication() != null) {
            reflector(Traversals::class.java, realObject).performTraversals()
        }
    }

    @ForType(ViewRootImpl::class)
    interface Traversals {
        @Direct
        fun performTraversals()
    }
}
