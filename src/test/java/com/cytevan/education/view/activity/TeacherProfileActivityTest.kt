package com.cytevan.education.view.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.education.R
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The teacher page: the profile and the teacher's courses load from the API (a local server the
 * base URL setting points at) and make one list: the teacher, the coming and hot sections, then
 * all courses.
 */
@RunWith(RobolectricTestRunner::class)
class TeacherProfileActivityTest {

    private val server = MockWebServer()
    @Volatile private var profileStatus = 200

    private val teacher = """{"error_code":0,"data":{"id":"t1","uid":"u-t1","name":"王老师","title":"美甲讲师",
        "avatar":{"m":{"url":"/a.png"}},"user":{"uid":"u-t1"},
        "coming_courses":[{"online_course":{"id":"l1","title":"直播课","lesson_time":4102444800}}],
        "hot_courses":[{"normal_course":{"course_id":"c1","title":"热门课"}},{"foo":1}]}}"""
    private val courses = """{"error_code":0,"data":[{"normal_course":{"course_id":"c2","title":"课程二"}},
        {"online_course":{"id":"l3","title":"直播课三"}}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/education/teachers/t1.json") ->
                        if (profileStatus == 200) json(teacher) else MockResponse().setResponseCode(profileStatus)
                    path.endsWith("/education/courses.json") -> json(courses)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        LocalApi.start(server)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(): TeacherProfileActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TeacherProfileActivity::class.java)
            .putExtra(TeacherProfileActivity.TEACHER_ID_KEY, "t1")
        return Robolectric.buildActivity(TeacherProfileActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: TeacherProfileActivity, atLeast: Int): Int {
        val list = activity.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < atLeast && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return list.adapter?.itemCount ?: 0
    }

    @Test
    fun profileAndCoursesMakeOneListWithTheirSections() {
        val activity = open()
        // teacher, 即将开讲 + 1, 热门课程 + 1 (the entry with neither kind is dropped), 全部课程 + 2
        assertEquals(8, rows(activity, 8))
        assertEquals(2, server.requestCount)
        assertEquals("王老师", activity.findViewById<TextView>(R.id.tv_teacher_name).text.toString())
    }

    @Test
    fun aFailedProfileLeavesTheListEmptyThoughTheCoursesCame() {
        profileStatus = 500
        val activity = open()
        assertEquals(0, rows(activity, 1))
        assertEquals("", activity.findViewById<TextView>(R.id.tv_teacher_name).text.toString())
    }
}
