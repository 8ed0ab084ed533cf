/*
 * Drives DiscussionDetailActivity under Robolectric against a LocalApiServer whose answers depend
 * on two flags that each test sets before the page opens. Every test opens the screen the way
 * another screen would: it routes the deep link from a themed host activity and then builds the
 * activity from the intent that the route recorded. Each test then polls with waitFor until the
 * asynchronous answers reach the views. The server handler reads the flags on its own thread, so a
 * test can clear failing partway through and let a retry succeed.
 */
package com.cytevan.community.activitys

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.community.R
import com.cytevan.community.view.views.DiscussionDataView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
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

/**
 * A discussion (lorroro://discussions/:id) against a local server: the page shows the discussion's
 * cover header with its title and heat, the author's text, then the best and the latest comments;
 * a discussion the server reports deleted (20102) leaves only the deleted notice.
 */
@RunWith(RobolectricTestRunner::class)
class DiscussionDetailActivityTest {

    @Volatile private var deleted = false
    @Volatile private var failing = false

    /**
     * Builds the JSON for one comment. The id also becomes its praise count and the uid suffix, so
     * comment(7, …) has praise_count 7 and uid u7.
     */
    private fun comment(id: Int, user: String, content: String) =
        """{"comment_id":$id,"content":"$content","praise_count":$id,"user":{"uid":"u$id","nickname":"$user","avatar":{"m":{"url":""}}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // failing is checked before deleted, so with both set the handler returns null rather
            // than the 20102 error.
            path.endsWith("/v3/discussions/d1.json") ->
                if (failing) null
                else if (deleted) """{"error_code":20102,"error_description":"话题已删除"}"""
                else """{"error_code":0,"data":{"id":"d1","title":"春季配色","content":"大家都做了什么颜色？","hot":321,
                    "cover":{"l":{"url":"/d1.jpg"},"m":{"url":"/d1.jpg"}},
                    "author":{"uid":"a1","nickname":"小美","avatar":{"m":{"url":""}},"cpma":{"icon":""}}}}"""
            path.endsWith("/d1/comments/best.json") -> """{"error_code":0,"data":[${comment(7, "阿花", "樱花粉")}]}"""
            path.endsWith("/d1/comments/latest.json") ->
                """{"error_code":0,"data":[${comment(8, "小青", "雾霾蓝")},${comment(9, "小白", "奶茶色")}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /** The route from another screen, then the screen it starts. */
    private fun openByRoute(): DiscussionDetailActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because an AppCompatActivity needs an AppCompat theme when
        // it creates its views.
        host.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = host.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://discussions/d1")
        // The route only starts an activity. Robolectric records that intent instead of launching
        // it, so the test takes the intent and builds the target itself.
        val intent: Intent = shadowOf(from).nextStartedActivity
        // Fails right away if the deep link resolves to a different screen.
        assertEquals(DiscussionDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DiscussionDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theDiscussionShowsItsHeaderAndItsBestAndLatestComments() {
        val page = openByRoute()
        val content = page.findViewById<DiscussionDataView>(R.id.discussdetail_content)
        val list = content.findViewById<PullToRefreshRecyclerView>(R.id.xlv_list).refreshableView
        // the author's header, the two titles, one best and two latest comments; the cover header
        // comes with the discussion's own answer, which may arrive after the comments
        waitFor { list.adapter?.itemCount == 6 && page.findViewById<TextView>(R.id.tv_discussiondata_title) != null }
        // Asserts the item count that waitFor only polled for.
        assertEquals(6, list.adapter!!.itemCount)
        layOut(page.window.decorView)
        // The title from the server is shown with a # mark on each side.
        assertEquals("#春季配色#", page.findViewById<TextView>(R.id.tv_discussiondata_title).text.toString())
        // The server's hot value 321 follows the heat label and two spaces.
        assertEquals("热度  321", page.findViewById<TextView>(R.id.tv_discussiondata_heat).text.toString())
        val shown = texts(page.window.decorView)
        // The collected texts are the failure message, so a failing run shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("小美", "大家都做了什么颜色？", "最赞回复", "樱花粉")))
    }

    @Test
    fun aDeletedDiscussionShowsTheDeletedNotice() {
        deleted = true
        val page = openByRoute()
        val content = page.findViewById<DiscussionDataView>(R.id.discussdetail_content)
        // A deleted discussion replaces the content view's children with a single TextView, so the
        // poll waits for that child type and not for a request.
        waitFor { content.getChildAt(0) is TextView }
        assertEquals(1, content.childCount)
        assertEquals("该话题已被删除", (content.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aDiscussionThatFailsToLoadOffersARetry() {
        failing = true
        val page = openByRoute()
        val content = page.findViewById<DiscussionDataView>(R.id.discussdetail_content)
        // After a failed load the first child becomes a StatusLayout, which is the retry target.
        waitFor { content.getChildAt(0) is StatusLayout }
        assertTrue(content.getChildAt(0) is StatusLayout)

        // Cleared before the click so that the retried request gets the full discussion.
        failing = false
        // Clicking the StatusLayout asks for the discussion again. The title view appearing proves
        // that the retry loaded it.
        content.getChildAt(0).performClick()
        waitFor { page.findViewById<TextView>(R.id.tv_discussiondata_title) != null }
        assertEquals("#春季配色#", page.findViewById<TextView>(R.id.tv_discussiondata_title).text.toString())
    }
}
