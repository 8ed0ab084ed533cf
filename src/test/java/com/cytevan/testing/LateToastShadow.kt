package com.cytevan.testing

import android.widget.Toast
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * Test set-up, not a test (robolectric.properties names it). The application's start-up requests
 * run in the background; a failed one shows a toast through the main looper. When the failure
 * comes after its test has ended, Robolectric runs that toast while it sets up the next test,
 * before the next application exists, where ShadowToast.show fails. Such a late toast is dropped;
 * every other toast is recorded as before.
 */
@Implements(Toast::class)
class LateToastShadow : ShadowToast() {

    @Implementation
    public override fun show() {
        if (RuntimeEnvironment.getApplication() != null) {
            super.show()
        }
    }
}
