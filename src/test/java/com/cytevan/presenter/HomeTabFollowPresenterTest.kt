/*
 * Runs HomeTabFollowPresenter against a MockWebServer whose timeline answer each test sets before
 * loading, and captures what the presenter hands its view. load() starts a top refresh and pumps
 * the main looper until onLoadingFollowDataSuccess has stored a list, so every assertion sees the
 * whole card list. The logged-out user gets HomeTabFollowLoginBean first, and the timeline cards
 * or the no-feed card follow it.
 */
package com.cytevan.presenter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.view.viewholder.HomeNoFeedFollowBean
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.cytevan.views.viewholder.HomeTabFollowLoginBean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 关注 page of the home tab: a logged-out reader gets the login card, then the follow
 * timeline as cards (a topic without images as a text card, an opus with one image as an image
 * card; a type the page does not know is left out); the "follows nobody" code gives the no-feed card.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabFollowPresenterTest {

    private val server = MockWebServer()
    /**
     * Written by the test thread and read on the server's dispatch thread, hence Volatile.
     */
    @Volatile private var timeline = ""
    /**
     * One pair per setListInteractMode call, as (refresh enabled, load more enabled).
     */
    private val modes = mutableListOf<Pair<Boolean, Boolean>>()
    /**
     * Stays null until the presenter reports success; load() polls for it.
     */
    private var shown: List<TypeViewModel>? = null

    private val view = object : HomeTabFollowProtocol.View {
        override fun tryShowRecommendExpertDialog() {}
        override fun onLoadingFollowDataFailure() {}
        override fun onLoadingFollowDataSuccess(data: MutableList<out TypeViewModel>) { shown = data.toList() }
        override fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean) { modes.add(isRefreshEnable to isLoadMoreEnable) }
        override fun scrollToTop() {}
        override fun notifyDataSetChanged() {}
        override fun showLoading(loadingText: String?) {}
        override fun dismissLoading() {}
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    /**
     * Builds one timeline entry in the shape the presenter parses. images is raw JSON for
     * timeline_items, so [] gives an entry with no images.
     */
    private fun item(id: String, type: String, images: String) = """{"id":"$id","type":"$type","time":1700000000,
        "summary":"summary $id","app_route":"lorroro://topic?id=$id","group":{"group_id":3,"name":"美甲"},
        "author":{"uid":"u$id","nickname":"作者$id","avatar":{"m":{"url":"http://127.0.0.1:1/a.png"}}},
        "timeline_items":$images}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the timeline path gets the test's body; every other request gets an empty
                // data list.
                val body = if (request.requestUrl!!.encodedPath.endsWith("/user/home_timeline.json")) timeline
                else """{"error_code":0,"data":[]}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // Started last, after the dispatcher, the app context and the user data are ready.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun load(): List<TypeViewModel> {
        HomeTabFollowPresenter(view).loadFollowingData(Update.Top)
        // Waits up to ten seconds. Idling the main looper runs the posted callbacks, and the short
        // sleep leaves time for the network thread.
        val end = System.currentTimeMillis() + 10_000
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If no success arrived in time this throws, which fails the test.
        return shown!!
    }

    @Test
    fun loggedOutFeedIsTheLoginCardThenTheKnownTimelineItems() {
        // Three entries: a topic with no images, an ad_banner type the page does not handle, and
        // an opus with one image.
        timeline = """{"error_code":0,"data":{"next_cursor":"c2","unread_count":0,"timelines":[
            ${item("1", "topic", "[]")},
            ${item("2", "ad_banner", "[]")},
            ${item("3", "opus", """[{"opus_id":"o3","image":{"url":"http://127.0.0.1:1/3.png","image_id":"i3"}}]""")}]}}"""

        val data = load()

        // The ad_banner entry is left out, so three timeline items give two cards after the login
        // card.
        assertEquals(listOf(HomeTabFollowLoginBean::class.java, CommunityUnitTextAdapterModel::class.java,
                CommunityUnitImageAdapterModel::class.java), data.map { it.javaClass })
        assertEquals("summary 1", (data[1] as CommunityUnitTextAdapterModel).content)
    }

    @Test
    fun followingNobodyGivesTheNoFeedCardAndNoLoadMore() {
        // There is no timeline data at all, so the presenter must react to the error code alone.
        timeline = """{"error_code":20241,"msg":"no follows","data":null}"""

        val data = load()

        assertEquals(listOf(HomeTabFollowLoginBean::class.java, HomeNoFeedFollowBean::class.java), data.map { it.javaClass })
        // Exactly one mode change: refresh stays on and load more is turned off.
        assertEquals(listOf(true to false), modes)
    }
}
