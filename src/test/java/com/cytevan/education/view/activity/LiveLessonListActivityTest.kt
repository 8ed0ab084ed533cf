/*
 * Starts the live lesson list against a local API that answers two lessons, waits for them to
 * render, checks the texts each row shows, and taps the second row to check which screen it opens
 * and with which id. The LocalApiServer rule picks a JSON body by request path. find and row
 * locate the tapped row in the view tree.
 */
package com.cytevan.education.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
 * The live lessons (直播课, lorroro://live_lesson_list): each lesson with its teacher, sign-ups and
 * price (diamond coins, a sale price, or free); a tapped lesson opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class LiveLessonListActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // The first lesson has a teacher, a sign-up limit and diamond coins, and the second
            // has none of these. The expected texts are therefore "已报名12/50人" against "已报名8人", and
            // "30钻石币" against "免费".
            path.endsWith("/school/live_lessons.json") -> """{"error_code":0,"data":[
                {"id":"l1","title":"光疗甲直播","teacher":{"name":"王老师"},"attendance_count":12,"limited_count":50,"diamond_coins":30},
                {"id":"l2","title":"彩绘公开课","attendance_count":8}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text, or null
     * when none matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The list row that holds [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    @Test
    fun theLessonsShowAndATappedOneOpens() {
        // setup() takes the activity through create, start and resume, so the list's request has
        // been sent by the time this returns.
        val lessons = Robolectric.buildActivity(LiveLessonListActivity::class.java).setup().get()
        val page = lessons.window.decorView
        // The list fills only after the answer arrives, so the test waits for the second title
        // before asserting.
        waitFor { texts(page).contains("彩绘公开课") }
        // The rendered texts are the failure message, so a mismatch shows what actually appeared.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf(
            "光疗甲直播", "讲师:王老师", "已报名12/50人", "30钻石币", "彩绘公开课", "已报名8人", "免费")))

        // The click goes to the row, the direct child of the RecyclerView, and not to the title
        // TextView inside it.
        row(find(page, "彩绘公开课")!!).performClick()
        // nextStartedActivity returns the intent the tap started, or null if nothing was started.
        val next = shadowOf(lessons).nextStartedActivity
        assertEquals(LiveLessonActivity::class.java.name, next.component!!.className)
        assertEquals("l2", next.getStringExtra("id"))
    }
}
