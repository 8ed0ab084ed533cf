/*
 * Runs HomeTabTopicPresenter against a MockWebServer that returns two recommended topics and an
 * empty object for every other request. It records each onLoadingRecommendTopicsComplete call as a
 * (result, item count) pair. The test waits for the report with result 2, then expects exactly two
 * reports: result 1 with both topics, then result 2 with both still present.
 */
package com.cytevan.presenter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.helper.AppContextHelper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 社区 page of the home tab: a refresh shows the recommended topics, also in the last report
 * (result 2) that ends the load.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTopicPresenterTest {

    private val server = MockWebServer()
    private val reports = mutableListOf<Pair<Int, Int>>()

    private val view = object : HomeTabTopicProtocol.View {
        // Only the result and the list's size are kept; the items themselves are not checked.
        override fun onLoadingRecommendTopicsComplete(data: List<TypeViewModel>, result: Int) { reports.add(result to data.size) }
        override fun showLoading(loadingText: String?) {}
        override fun dismissLoading() {}
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = if (request.requestUrl!!.encodedPath.endsWith("/recommend/topics.json"))
                    """{"error_code":0,"data":{"list":[{"topic_id":"1","summary":"s1","covers":[]},{"topic_id":"2","summary":"s2","covers":[]}]}}"""
                else """{"error_code":0,"data":{}}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun refreshShowsTheTopicsToTheEnd() {
        // The presenter is not kept; the view's callbacks are the only output the test checks.
        HomeTabTopicPresenter(view).loadHomeTopicList("home", true, GeneralApi.AdType.mjb_home_group_inf_4)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds for the closing report, idling the main looper so posted
        // callbacks run.
        while (reports.none { it.first == 2 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // 2 to 2 shows that the final report carries the same two topics, not an empty list.
        assertEquals(listOf(1 to 2, 2 to 2), reports)
    }
}
