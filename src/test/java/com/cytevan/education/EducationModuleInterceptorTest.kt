/*
 * Routes two live-room links through the shared RouteProxy from a bare AppCompat activity and
 * reads the intents it starts. The is_host=1 query picks TeacherLiveActivity, and its absence
 * picks StudentLiveActivity. The room's path segment arrives as the liveRoomID extra.
 */
package com.cytevan.education

import androidx.appcompat.app.AppCompatActivity
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.education.view.activity.StudentLiveActivity
import com.cytevan.education.view.activity.TeacherLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The live-room route of the education module, as RouteProxy hands it to the interceptor it loads
 * by name: the host opens the teacher's room, everyone else the student's.
 */
@RunWith(RobolectricTestRunner::class)
class EducationModuleInterceptorTest {

    private lateinit var from: AppCompatActivity

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before it is created, because setup() runs onCreate and
        // AppCompatActivity needs an AppCompat theme there.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        from = controller.setup().get()
    }

    @Test
    fun theHostOpensTheTeachersRoomAndOthersTheStudentsWithTheRoomId() {
        RouteProxy.getInstance().routeTo(from, "lorroro://live_lesson/rooms/7?is_host=1")
        // nextStartedActivity takes the oldest started intent off the queue, so the second read
        // gets the student intent rather than the teacher one again.
        val teacher = shadowOf(from).nextStartedActivity
        assertEquals(TeacherLiveActivity::class.java.name, teacher.component!!.className)
        assertEquals("7", teacher.getStringExtra("liveRoomID"))

        RouteProxy.getInstance().routeTo(from, "lorroro://live_lesson/rooms/8")
        val student = shadowOf(from).nextStartedActivity
        assertEquals(StudentLiveActivity::class.java.name, student.component!!.className)
        assertEquals("8", student.getStringExtra("liveRoomID"))
    }
}
