/*
 * Starts the whole MainFragmentTabActivity on a 360 by 1000 dp screen, switches to the second tab
 * and finds the EducationRecommendFragment inside its CourseTabFragment. The LocalApiServer rule
 * answers by path and by the code query parameter. E_NAV feeds the category bar, E_RECOMMEND the
 * entrance and column slots, and E_MORE_COURSE the more-courses list; every other request gets an
 * error body. Helpers walk the view tree to find a TextView by its text and climb from it to its
 * list row or CourseCardView. The test clicks those and checks which activity was started.
 */
package com.cytevan.fragments.index

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.activity.R
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.core.business_center.widgets.CourseCardView
import com.cytevan.core.business_center.widgets.FragmentTabHost
import com.cytevan.education.view.activity.LiveLessonListActivity
import com.cytevan.education.view.fragment.EducationRecommendFragment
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
 * The 教程 tab's 发现课程 page: its category bar, entrances and courses (the recommended slots,
 * then the more-courses list) come from the API; a tapped entrance or course card opens its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CourseTabFragmentTest {

    /**
     * The handler gets the path and the recorded request. The code parameter tells apart slot
     * requests that share a path.
     */
    @get:Rule
    val api = LocalApiServer { path, request ->
        val code = request.requestUrl!!.queryParameter("code")
        when {
            path.endsWith("/online_parameters.json") -> """{"error_code":0,"data":{"community_tab_enabled":false,"channel_conf":{}}}"""
            // E_NAV and E_RECOMMEND both use resource-slot.json, so the path and the code must
            // match together.
            path.endsWith("/resource-slot.json") && code == "E_NAV" -> """{"error_code":0,"data":{"id":2,"children":[
                {"id":0,"title":"推荐","extra":{"text1":""}},{"id":51,"title":"光疗甲","extra":{"text1":"tag"}}]}}"""
            path.endsWith("/resource-slot.json") && code == "E_RECOMMEND" -> """{"error_code":0,"data":{"id":1,"children":[
                {"id":20,"style":"E_ENTRANCE","children":[
                  {"id":21,"extra":{"text1":"直播课","route":"lorroro://live_lesson_list"}},
                  {"id":22,"extra":{"text1":"美甲学校","route":"lorroro://schools"}}]},
                {"id":30,"style":"E_COLUMN","children":[
                  {"id":31,"extra":{"text1":"渐变美甲入门","text2":"10节课","text3":"¥99","route":"lorroro://course?id=c1"}},
                  {"id":32,"extra":{"text1":"法式美甲","text2":"8节课","text3":"免费","route":"lorroro://course?id=c2"}}]}]}}"""
            // The more-courses list uses the plural resource-slots.json, and its data is an array
            // of slots rather than one slot.
            path.endsWith("/resource-slots.json") && code == "E_MORE_COURSE" -> """{"error_code":0,"data":[
                {"id":61,"style":"E_COLUMN","children":[{"id":62,"extra":{"text1":"手绘花朵","text3":"¥59","route":"lorroro://course?id=c3"}}]}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Depth-first search that tries children in index order. It returns the first TextView whose
     * text equals text exactly, or null when none does.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The list row (of the innermost list) that holds [v]. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    /**
     * Climbs parents until it reaches a CourseCardView. Past the top of the view tree the cast
     * fails, so v must sit inside a card.
     */
    private fun card(v: View): View = if (v is CourseCardView) v else card(v.parent as View)

    @Test
    fun theCoursePageShowsItsCategoriesEntrancesAndCoursesAndOpensWhatIsTapped() {
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java).setup().get()
        val tabHost = activity.findViewById<FragmentTabHost>(android.R.id.tabhost)
        // Tab index 1 is the course tab. executePendingTransactions makes its fragment attach now
        // rather than on a later looper turn.
        tabHost.tabWidget.getChildTabViewAt(1).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val courses = activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) as CourseTabFragment
        // The recommend page is a child fragment added after the tab fragment starts, so the test
        // waits for it.
        waitFor { courses.childFragmentManager.fragments.any { it is EducationRecommendFragment } }
        // single fails if the tab holds no recommend page or more than one.
        val page = courses.childFragmentManager.fragments.single { it is EducationRecommendFragment }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // the categories (E_NAV) come apart from the courses
        waitFor { texts(list).contains("手绘花朵") && texts(page).contains("光疗甲") }

        val shown = texts(page)
        // Every value from the three slot responses must appear, and the failure message lists all
        // shown texts.
        listOf("推荐", "光疗甲", "直播课", "美甲学校", "渐变美甲入门", "¥99", "法式美甲", "免费", "手绘花朵").forEach { assertTrue(shown.toString(), shown.contains(it)) }

        // what the start opened before (its splash advert)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The 直播课 entrance row is clicked, and its route is expected to open
        // LiveLessonListActivity.
        row(find(list, "直播课")!!).performClick()
        assertEquals(LiveLessonListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // 法式美甲 sits in the column whose route carries id=c2. The test expects that value as the id
        // extra of the started CourseDetailActivity.
        card(find(list, "法式美甲")!!).performClick()
        val course = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        assertEquals("c2", course.getStringExtra("id"))
    }
}
