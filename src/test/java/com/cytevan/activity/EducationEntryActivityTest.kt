/*
 * Builds the education entry screen against a MockWebServer that answers 404 to every request, so
 * only the screen's fixed layout and its login gate are exercised. The test reads the
 * EducationNavigationFragment in fl_container, the tab titles of its bottom bar and which child
 * fragment is visible. It then taps the second tab and checks that a login screen starts for a
 * result while the course index stays shown.
 */
package com.cytevan.activity

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.fragments.CourseIndexFragment
import com.cytevan.fragments.EducationNavigationFragment
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The education home on its own screen (lorroro://atest_course_index): the education navigation
 * with its two bottom tabs, the course index shown first; "我的课程" asks a signed-out user to
 * log in and keeps the course index.
 */
@RunWith(RobolectricTestRunner::class)
class EducationEntryActivityTest {

    // the API (online parameters, the course index) answers "not found" from this machine
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Every path gets 404, so no data loads and the assertions rest on what the screen
            // shows without the API.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        // Points the app's API settings at this server before the test builds the activity.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun showsTheCourseIndexUnderTwoTabsAndMyCourseNeedsLogin() {
        val controller = Robolectric.buildActivity(EducationEntryActivity::class.java).setup()
        val activity = controller.get()
        // Runs the posted work that attaches and shows the navigation's child fragments.
        shadowOf(Looper.getMainLooper()).idle()

        val navigation = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as EducationNavigationFragment
        val bar = navigation.requireView().findViewById<ViewGroup>(R.id.bottom_navigation_group)
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.tv_nav_title).text.toString() }
        assertEquals(listOf("课程推荐", "我的课程"), tabs)
        assertTrue(bar.getChildAt(0).isSelected)
        // single fails unless exactly one child fragment is visible, so each call also checks that
        // the tabs never show two pages at once.
        fun shown() = navigation.childFragmentManager.fragments.single { it.isVisible }
        assertEquals(CourseIndexFragment::class.java, shown().javaClass)

        bar.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // For a signed-out user, the tap starts the login screen for a result with request code
        // 99.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(99, login.requestCode)
        // The visible child is still the course index, so the signed-out tap did not switch pages.
        assertEquals(CourseIndexFragment::class.java, shown().javaClass)

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
