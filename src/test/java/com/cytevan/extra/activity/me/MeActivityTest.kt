/*
 * Starts MeActivity without setting up a signed-in user. It clicks three buttons in turn and reads
 * the intents started after each click from the shadow activity. Settings must open
 * MySettingActivity. The collections click must start MyLoginListDetailActivity with myType 20
 * plus LoginActivity and nothing else. Messages must open LoginActivity.
 */
package com.cytevan.extra.activity.me

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.activity.user.MySettingActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.activity.user.MyLoginListDetailActivity
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "Me": the settings button opens the settings, "my collections" opens the collections pages (and,
 * as every entry past the login gate, the login for a signed-out user), and the messages button asks
 * a signed-out user to log in first.
 */
@RunWith(RobolectricTestRunner::class)
class MeActivityTest {

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun settingsCollectionsAndTheLoginGateOfMessages() {
        val activity = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        // Runs work posted during start-up before any button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(activity)

        activity.findViewById<android.view.View>(R.id.ivSetting).performClick()
        assertEquals(MySettingActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.findViewById<android.view.View>(R.id.tv_collection).performClick()
        // Drains every intent the click started, stopping at the first null, so the messages check
        // that follows sees only its own.
        val started = generateSequence { shadow.nextStartedActivity }.toList()
        // List minus removes only the first match, so a second MyLoginListDetailActivity start
        // would remain and fail this assertion.
        assertEquals(listOf(LoginActivity::class.java.name), started.map { it.component!!.className } - MyLoginListDetailActivity::class.java.name)
        val collections = started.single { it.component!!.className == MyLoginListDetailActivity::class.java.name }
        // The default of 0 makes a missing extra fail as well.
        assertEquals(20, collections.getIntExtra("myType", 0))

        activity.findViewById<android.view.View>(R.id.ivMessage).performClick()
        assertEquals(LoginActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
