/*
 * Resolves a course-column link with RouteProxy, builds the started CoursesColumnDetailActivity
 * from its intent, and checks what the local API's column and course responses put on the page.
 * The column's name and description come from 8.json. The two courses, one normal and one live,
 * come from courses.json. Tapping the normal course's row starts CourseDetailActivity with its
 * course_id, and every other path gets error 20101.
 */
package com.cytevan.education.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import androidx.appcompat.app.AppCompatActivity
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
 * A course column (lorroro://course_column?id=…): its name and description over its courses, a
 * normal course and a live lesson; a tapped course opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CoursesColumnDetailActivityTest {

    /**
     * Requests are matched by path suffix, and the second lambda parameter is unused. courses.json
     * mixes a normal_course entry and an online_course entry.
     */
    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/education/course_columns/8.json") -> """{"error_code":0,"data":{"id":8,"name":"新手专栏","description":"从零开始学美甲"}}"""
            path.endsWith("/education/courses.json") -> """{"error_code":0,"data":[
                {"normal_course":{"course_id":"c9","title":"甲面打磨"}},{"online_course":{"id":"l4","title":"直播：光疗入门"}}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals [text] exactly, or null if there
     * is none.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The list row that holds [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    @Test
    fun theColumnShowsItsCoursesAndACourseOpensItsPage() {
        // The AppCompat theme is set before setup() runs onCreate. This activity only serves as
        // the starting point for the route.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(com.cytevan.activity.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://course_column?id=8")
        val next = shadowOf(from).nextStartedActivity
        assertEquals(CoursesColumnDetailActivity::class.java.name, next.component!!.className)

        val column = Robolectric.buildActivity(CoursesColumnDetailActivity::class.java, next).setup().get()
        val page = column.window.decorView
        // Waits for both responses, since the column name and a course title come from separate
        // requests.
        waitFor { texts(page).containsAll(listOf("新手专栏", "甲面打磨")) }
        // All four texts, including the description and the live lesson taken from online_course.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("新手专栏", "从零开始学美甲", "甲面打磨", "直播：光疗入门")))

        // Clicks the row view that holds the title, not the TextView itself.
        row(find(page, "甲面打磨")!!).performClick()
        val course = shadowOf(column).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // c9 is the normal course's course_id.
        assertEquals("c9", course.getStringExtra("id"))
    }
}
