/*
 * Opens the categories screen against a LocalApiServer rule that answers by path, then follows
 * taps through to a course page. The hot and full category lists fill the screen's RecyclerView.
 * Tapping the row of sub-category 11 starts CourseCategoryListActivity, which the test builds from
 * that same intent so it loads 11.json and its courses. Tapping the course row then starts
 * CourseDetailActivity with the course_id as its id extra. Any unmatched path gets error 20101.
 */
package com.cytevan.education.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.education.R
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
 * The course categories (教程分类, lorroro://course_categories): the hot categories (their images)
 * and each category's sub-categories; a tapped sub-category opens its course list, whose course opens the
 * course page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CourseCategoryActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/education/course_categories/hot.json") -> """{"error_code":0,"data":[{"id":5,"name":"法式"}]}"""
            path.endsWith("/education/course_categories.json") -> """{"error_code":0,"data":[
                {"id":1,"name":"风格","sub_categories":[{"id":11,"name":"渐变"},{"id":12,"name":" "}]},
                {"id":2,"name":"无子类","sub_categories":[]}]}"""
            path.endsWith("/education/course_categories/11.json") -> """{"error_code":0,"data":{"id":11,"name":"渐变"}}"""
            path.endsWith("/education/course_categories/11/courses.json") -> """{"error_code":0,"data":[
                {"normal_course":{"course_id":"c7","title":"渐变美甲入门"}}]}"""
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

    /** The list row (of the innermost list) that holds [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    @Test
    fun aSubCategoryOpensItsCoursesAndACourseItsPage() {
        val categories = Robolectric.buildActivity(CourseCategoryActivity::class.java).setup().get()
        val list = categories.findViewById<RecyclerView>(R.id.rvList)
        // The lists are filled only after the API answers, which happens after setup returns, so
        // the test waits for a sub-category name.
        waitFor { texts(list).contains("渐变") }
        val shown = texts(list)
        listOf("热门", "风格", "渐变").forEach { assertTrue(shown.toString(), shown.contains(it)) }
        // a category without sub-categories is left out
        assertTrue(shown.toString(), !shown.contains("无子类"))

        // The click goes to the row view, the direct child of the RecyclerView, rather than the
        // TextView inside it.
        row(find(list, "渐变")!!).performClick()
        val next = shadowOf(categories).nextStartedActivity
        assertEquals(CourseCategoryListActivity::class.java.name, next.component!!.className)

        // Built from the started intent, so it gets the sub-category's extras as a real launch
        // would.
        val courses = Robolectric.buildActivity(CourseCategoryListActivity::class.java, next).setup().get()
        val page = courses.window.decorView
        waitFor { texts(page).contains("渐变美甲入门") }
        // The heading carries the category name from 11.json, alongside the two sort labels and
        // the course title.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("在“渐变”分类下，找到以下教程", "最新发布", "最多人学", "渐变美甲入门")))
        row(find(page, "渐变美甲入门")!!).performClick()
        val course = shadowOf(courses).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        // id is the normal_course course_id from courses.json.
        assertEquals("c7", course.getStringExtra("id"))
    }
}
