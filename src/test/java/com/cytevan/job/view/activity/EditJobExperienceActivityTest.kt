/*
 * Builds an EditJobExperienceActivity from an intent that carries a saved JobExperienceModel,
 * against a local server that answers every request with an error body. It then opens each time
 * row's picker and confirms it without change. The start row must then read the saved year and
 * month, and the end row, saved as -1, must read 至今. The start picker is confirmed before the end
 * row is clicked, because each confirm goes through the application's latest popup window.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.job.JobExperienceModel
import com.cytevan.job.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Editing a saved job experience (times in epoch seconds, an end of -1 meaning 至今): each time
 * picker opens on the saved value, so confirming it unchanged keeps that value.
 */
@RunWith(RobolectricTestRunner::class)
class EditJobExperienceActivityTest {

    @get:Rule
    val api = LocalApiServer { _, _ -> """{"error_code":20101,"error_description":"没有数据"}""" }

    @Test
    fun theTimePickersOpenOnTheSavedStartAndOnGoingEnd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // clear() drops the current time of day along with every other field, so the value is
        // local midnight of that day; dividing the millis by 1000 gives the epoch seconds the
        // model holds.
        val start = Calendar.getInstance().apply { clear(); set(2015, Calendar.MARCH, 15) }.timeInMillis / 1000
        val experience = JobExperienceModel().apply {
            setJob_experience_id("e1")
            setCompany_name("小美美甲")
            setJob_name("美甲师")
            setStart_time(start)
            // -1 stands for an ongoing job, so the end picker should open on it and confirming
            // should keep 至今.
            setEnd_time(-1)
        }
        val intent = Intent(app, EditJobExperienceActivity::class.java).putExtra("jobExperience", experience)
        val activity = Robolectric.buildActivity(EditJobExperienceActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<View>(R.id.rl_createjobexperience_starttime) != null }

        activity.findViewById<View>(R.id.rl_createjobexperience_starttime).performClick()
        // The picker is taken as the application's latest popup window, so it must be the one the
        // click above just opened; submit confirms whatever value it is showing.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.submit).performClick()
        assertEquals("2015年3月", activity.findViewById<TextView>(R.id.tv_createjobexperience_starttime).text.toString())

        activity.findViewById<View>(R.id.rl_createjobexperience_endtime).performClick()
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.submit).performClick()
        assertEquals("至今", activity.findViewById<TextView>(R.id.tv_createjobexperience_endtime).text.toString())
    }
}
