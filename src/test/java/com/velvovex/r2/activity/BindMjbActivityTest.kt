/*
 * The test opens BindMjbActivity through its own start() with false as the last argument, captures
 * the intent that start() fired from a plain caller activity, builds the page from it and
 * recreates it. The phone field inside the page's LoginView must still be disabled afterwards.
 */
package com.velvovex.r2.activity

import android.app.Activity
import com.velvovex.r2.R
import com.velvovex.r2.activityconfig.LoginConfig
import com.velvovex.r2.layout.LoginView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bind page: opened with a phone that may not be changed, its phone field stays locked. */
@RunWith(RobolectricTestRunner::class)
class BindMjbActivityTest {

    @Test
    fun aLockedPhoneStaysLockedWhenThePageIsRecreated() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        BindMjbActivity.start(caller, LoginConfig(), false)
        // Building from the captured intent gives the page the extras that start() put on it.
        val page = Robolectric.buildActivity(BindMjbActivity::class.java, shadowOf(caller).nextStartedActivity).setup()

        // e.g. rotated
        page.recreate()

        // The phone field is reached through the LoginView's binding; the page was recreated on
        // the line before, so the check runs on the rebuilt page.
        assertFalse(page.get().findViewById<LoginView>(R.id.actvity_login_id).loginLayoutBinding.loginLayoutIdPhone.isEnabled)
    }
}
