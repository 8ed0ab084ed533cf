/*
 * Starts MainFragmentTabActivity on a 360 by 1000 dp screen and finds the home tab's
 * HomeTabIndexFragment. The rule answers the HOME resource slot with an entrance group and a
 * course block, gives get-recommendations one works card, and gives top-feeds an empty list. Once
 * the texts of both appear in the list, the test finds TextViews by their text, climbs to their
 * list rows and clicks them. It then checks the started activity's class and id extra.
 */
package com.cytevan.fragments.index

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.activity.R
import com.cytevan.activity.SharesDetailActivity
import com.cytevan.community.activitys.CourseDetailActivity
import com.cytevan.core.business_center.widgets.FragmentTabHost
import com.cytevan.education.view.activity.SchoolSummaryActivity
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
 * The home tab's 推荐 page: the home resource slots (entrances, a course block) and the
 * recommended feed come from the API and show in one list; a tapped entrance or course opens the
 * screen its route names, a tapped works card the works detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class HomeTabIndexFragmentTest {

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/online_parameters.json") -> """{"error_code":0,"data":{"community_tab_enabled":false,"channel_conf":{}}}"""
            // Only the HOME code gets slots; other codes on this path fall to the error body.
            path.endsWith("/resource-slot.json") && request.requestUrl!!.queryParameter("code") == "HOME" -> """{"error_code":0,"data":{"id":1,"children":[
                {"id":20,"style":"H_ENTRANCE","children":[
                  {"id":21,"title":"学美甲","extra":{"route":"lorroro://course_index"}},
                  {"id":22,"title":"找学校","extra":{"route":"lorroro://schools"}}]},
                {"id":40,"style":"H_COURSE_BLOCK","title":"今日推荐","extra":{"boolean1":true,"route":"lorroro://course_index"},"children":[
                  {"id":41,"extra":{"text2":"渐变美甲入门","route":"lorroro://course?id=c1"}}]}]}}"""
            // A single recommended works card whose id, 101, the detail screen is expected to
            // receive.
            path.endsWith("/get-recommendations.json") -> """{"error_code":0,"data":[
                {"id":101,"style":"H_RECOMMEND_OPUS","extra":{"text1":"春日樱花美甲","ratio":1.0,"user":{"uid":"u1","nickname":"小美"}}}]}"""
            // An empty top feed, so only the recommended card comes from the feed.
            path.endsWith("/top-feeds.json") -> """{"error_code":0,"data":[]}"""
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

    @Test
    fun theRecommendPageShowsTheSlotsAndTheFeedAndOpensWhatIsTapped() {
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java).setup().get()
        val tabHost = activity.findViewById<FragmentTabHost>(android.R.id.tabhost)
        // On start, the tab host's current tab is the home tab.
        val home = activity.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) as HomeTabFragment
        waitFor { home.childFragmentManager.fragments.any { it is HomeTabIndexFragment } }
        val page = home.childFragmentManager.fragments.single { it is HomeTabIndexFragment }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // Waits for at least three items and for the feed title. The slots and the feed load from
        // separate requests.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 && texts(list).contains("春日樱花美甲") }

        val shown = texts(list)
        listOf("学美甲", "找学校", "今日推荐", "渐变美甲入门", "春日樱花美甲", "小美").forEach { assertTrue(shown.toString(), shown.contains(it)) }

        // what the start opened before (its splash advert)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The 找学校 entrance's route is expected to open SchoolSummaryActivity.
        row(find(list, "找学校")!!).performClick()
        assertEquals(SchoolSummaryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The course row's route carries id=c1, which must arrive as the id extra.
        row(find(list, "渐变美甲入门")!!).performClick()
        val course = shadowOf(activity).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
        assertEquals("c1", course.getStringExtra("id"))
        // a works card opens the works detail, with the works of the feed to page through
        row(find(list, "春日樱花美甲")!!).performClick()
        val works = shadowOf(activity).nextStartedActivity
        assertEquals(SharesDetailActivity::class.java.name, works.component!!.className)
        // The feed item's numeric id arrives as the string "101".
        assertEquals("101", works.getStringExtra("id"))
    }
}
