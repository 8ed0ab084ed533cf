/*
 * Routes from a bare AppCompatActivity to the course tag screen through RouteProxy, then builds
 * that screen from the recorded intent. The LocalApiServer handler answers the tag 3 detail, the
 * tag's course list, and an error envelope for everything else. The screen's texts are polled
 * until the tag name and the second course both show, and a tapped row's started intent is
 * checked. The qualifier gives the screen a 360 by 1000 dp window.
 */
package com.cytevan.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A course topic (lorroro://courses_in_tag?id=…): the tag's name and description over its courses;
 * a tapped course opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CourseTagActivityTest {

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // The tag's name and desc are the two header texts the test later expects on the page.
            path.endsWith("/education/course/course_tags/3.json") -> """{"error_code":0,"data":{"id":3,"name":"新手必学","desc":"基础技法",
                "cover":{"l":{"url":"http://127.0.0.1:1/t.png","width":750,"height":300}}}}"""
            // Courses are answered only when tag_id is 3, so a course request without the tag's id
            // gets the error envelope.
            path.endsWith("/v1/courses.json") && request.requestUrl!!.queryParameter("tag_id") == "3" ->
                """{"error_code":0,"data":{"list":[{"course_id":"c5","title":"修甲基础"},{"course_id":"c6","title":"甲油胶涂法"}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly;
     * returns null when none matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The list row that holds [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    @Test
    fun theTopicShowsItsCoursesAndACourseOpensItsPage() {
        // The theme is set on the activity before setup, so the blank host starts with an
        // AppCompat theme.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // routeTo only starts an intent; Robolectric records it without launching anything, so the
        // next started activity is read and the screen is built by hand.
        RouteProxy.getInstance().routeTo(from, "lorroro://courses_in_tag?id=3")
        val next = shadowOf(from).nextStartedActivity
        assertEquals(CourseTagActivity::class.java.name, next.component!!.className)

        val topic = Robolectric.buildActivity(CourseTagActivity::class.java, next).setup().get()
        val page = topic.window.decorView
        // Waits for the tag name and the second course, which come from two separate requests.
        waitFor { texts(page).containsAll(listOf("新手必学", "甲油胶涂法")) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("新手必学", "基础技法", "修甲基础", "甲油胶涂法")))

        // The row, not the TextView that matched, is clicked: row climbs to the RecyclerView's
        // direct child.
        row(find(page, "甲油胶涂法")!!).performClick()
        val course = shadowOf(topic).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // The course_id c6 from the list reaches the course page as its id extra.
        assertEquals("c6", course.getStringExtra("id"))
    }
}
