/*
 * Opens the post search page for a keyword and checks, against SearchServer, the request it sends,
 * the list it fills, the tap into a post, the empty tip and paging. setUp starts the server, then
 * swaps a new TopicApi into the TopicRepository singleton by reflection, saving the one it held.
 * tearDown puts the saved API back before stopping the server. Each keyword selects one of the
 * server's canned answers, and each test polls the main looper until the page has shown it.
 */
package com.cytevan.activity.search

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.community.activitys.TopicActivity
import com.cytevan.core.business_center.data.net.community.TopicApi
import com.cytevan.core.business_center.data.repository.community.TopicRepository
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.utils.SdkManager
import java.time.Duration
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
 * The post search (帖子 in the search page) against a local search API: the keyword goes to the
 * topic search, the posts found are listed and a tap opens the post; a keyword that finds nothing
 * shows the empty tip.
 */
@RunWith(RobolectricTestRunner::class)
class TopicSearchResultActivityTest {

    private val server = SearchServer()
    // the topic repository keeps one API for the whole run: this class hands it one for its server
    // (as the repository's constructor lets a caller) and gives the earlier one back after
    private val apiField = TopicRepository::class.java.getDeclaredField("topicApi").apply { isAccessible = true }
    /**
     * The repository's API from before setUp, put back in tearDown.
     */
    private var earlierApi: Any? = null

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        SdkManager.initSdkInFirstActivity()
        server.start()
        // The saved API is read first. The new API is made only after server.start has run
        // LocalApi.point.
        earlierApi = apiField.get(TopicRepository.get())
        apiField.set(TopicRepository.get(), TopicApi.Factory.create())
    }

    @After
    fun tearDown() {
        // @After runs whether the test passed or failed, so the repository always gets its earlier
        // API back.
        apiField.set(TopicRepository.get(), earlierApi)
        server.stop()
    }

    /**
     * The same 10 s poll as in the other tests. A timeout falls through to the assertions.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Builds the page with the keyword extra and runs it to resume. The keyword alone decides
     * which canned answer the server gives.
     */
    private fun open(keyword: String) = Robolectric.buildActivity(TopicSearchResultActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), TopicSearchResultActivity::class.java)
            .putExtra(TopicSearchResultActivity.KEY_WORD_EXTRA, keyword)).setup().get()

    @Test
    fun theKeywordFindsPostsAndATapOpensThePost() {
        val page = open("甲油胶")
        val list: RecyclerView = page.findViewById<PullToRefreshRecyclerView>(R.id.pull_to_refresh_result).refreshableView
        // the loading mask goes once the answer has ended, just after its items came
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && page.findViewById<View>(R.id.masking_loading).visibility == View.GONE }
        // Exactly one topic search was sent. Its decoded query must carry the keyword, the custom
        // search type and offset 0 for the first page.
        val request = server.requests.single { it.startsWith("/v1/topics.json") }
        assertTrue(request, request.contains("search_keyword=甲油胶") && request.contains("search_type=custom") && request.contains("offset=0"))
        // The default answer lists one post, topic_id 5.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, page.findViewById<View>(R.id.masking_loading).visibility)

        // Measuring and laying the list out creates the row, so it can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)
        // The one post's row; its tap must start TopicActivity with the post id in the topicID
        // extra.
        list.getChildAt(0).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(TopicActivity::class.java.name, next.component!!.className)
        assertEquals("5", next.getStringExtra("topicID"))
    }

    @Test
    fun aTitleWithAngleBracketsIsShownAsWritten() {
        // Gets the post titled <DIY>甲油胶涂法. The row must show the angle brackets as text and not
        // drop them as markup.
        val page = open("涂法")
        val list: RecyclerView = page.findViewById<PullToRefreshRecyclerView>(R.id.pull_to_refresh_result).refreshableView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && page.findViewById<View>(R.id.masking_loading).visibility == View.GONE }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)
        val title = list.getChildAt(0).findViewById<TextView>(R.id.tv_topic_search_result_adapter_item_title)
        assertEquals("<DIY>甲油胶涂法", title.text.toString())
    }

    @Test
    fun aKeywordThatFindsNothingShowsTheEmptyTip() {
        // Gets error_code 20101 with no data, which the page must show as an empty result.
        val page = open("无结果")
        val empty = page.findViewById<View>(R.id.empty_layout)
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        // The tip quotes the searched keyword.
        assertEquals("没有找到关于\"无结果\"的内容\n换个词试试", page.findViewById<TextView>(R.id.tv_empty_tips).text.toString())
    }

    @Test
    fun aShortPageAfterAFullOneEndsLoadingMore() {
        // Offset 0 gets posts 1 to 24, and any other offset gets post 25 alone.
        val pull = open("两页").findViewById<PullToRefreshRecyclerView>(R.id.pull_to_refresh_result)
        waitFor { pull.refreshableView.adapter?.itemCount == 24 }
        // After a full page of 24 posts, both pull directions are on, so loading more is offered.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.mode)
        // The listener is private to PullToRefreshBase, so it is read by reflection and onLoadMore
        // is called directly instead of simulating a drag.
        val listener = PullToRefreshBase::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(pull) as IXListViewListener).onLoadMore()
        waitFor { pull.refreshableView.adapter?.itemCount == 25 }
        // The second page was appended (24 + 1 = 25), and a page shorter than 24 leaves only
        // pull-from-start, ending loading more.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.mode)
    }
}
