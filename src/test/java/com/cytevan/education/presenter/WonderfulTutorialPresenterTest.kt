/*
 * Runs the presenter against a local mock server that answers every request with error code 20101
 * and null data. The server records the offset parameter of each course_tags.json request, and the
 * test counts view callbacks to know when each request has been answered. A refresh (Update.Top)
 * and then a load-more (Update.Bottom) must ask for offsets 0 and 24, in that order.
 */
package com.cytevan.education.presenter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.community.CourseTagModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import java.util.concurrent.ConcurrentLinkedQueue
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
 * The tutorial subjects list pages 24 at a time: a refresh that finds no subjects leaves the page
 * index at 0, so the next load-more asks from item 24.
 */
@RunWith(RobolectricTestRunner::class)
class WonderfulTutorialPresenterTest {

    private val server = MockWebServer()
    /**
     * A concurrent queue, because the dispatcher adds to it on the server's thread while the test
     * reads it on its own thread.
     */
    private val offsets = ConcurrentLinkedQueue<String>()
    private var answers = 0

    /**
     * Any of the three result callbacks counts as one answer; loading and toast calls are ignored.
     */
    private val view = object : WonderfulTutorialProtocol.View {
        override fun onGettingSubjectsSuccess(info: MutableList<CourseTagModel>?) { answers++ }
        override fun onGettingSubjectsFailure(errorMsg: String?) { answers++ }
        override fun onDataNotFounded() { answers++ }
        override fun showLoading(loadingText: String?) {}
        override fun dismissLoading() {}
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Only course_tags.json requests are recorded, and !! throws in the dispatcher if
                // one comes without an offset.
                if (url.encodedPath.endsWith("course_tags.json")) offsets.add(url.queryParameter("offset")!!)
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"error_code":20101,"msg":"no data","data":null}""")
            }
        }
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so callbacks posted there run. It
     * then asserts the exact count, which also catches an extra answer.
     */
    private fun waitForAnswers(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (answers < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(count, answers)
    }

    @Test
    fun anEmptyRefreshKeepsTheNextLoadMoreOnTheSecondPage() {
        val presenter = WonderfulTutorialPresenter(view)
        presenter.getSubjects(Update.Top)
        waitForAnswers(1)
        // Sent only after the first answer, so the load-more sees the page index the empty refresh
        // left behind.
        presenter.getSubjects(Update.Bottom)
        waitForAnswers(2)

        assertEquals(listOf("0", "24"), offsets.toList())
    }
}
