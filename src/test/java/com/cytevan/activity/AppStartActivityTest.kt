package com.cytevan.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView

/**
 * The launcher path: the manifest's MAIN/LAUNCHER activity is AppStartActivity, and its signature
 * check (the installed package is not signed with the official certificate here) shows the
 * "official channel" dialog and stops the start there.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartActivityTest {

    @Test
    fun theLauncherStartStopsAtTheOfficialChannelDialog() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AppStartActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(AppStartActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)
        assertEquals("请前往官方渠道下载正版", message.text.toString())
        // nothing after the check ran: no splash, no main tabs
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
