/*
 * Opens the school page for school "5" against a MockWebServer. The server answers the school and
 * its two comments, each comment with two images, and gives 404 for any other path. open() waits
 * until the list adapter holds at least one item, and rows() reads the adapter's view models. One
 * test checks that the sticky header's third tab reads "评价" when there are comments. The other
 * binds the last comment row by hand, clicks that comment's second thumbnail and checks that the
 * image viewer starts at index 1.
 */
package com.cytevan.education.view.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.content.intents.ImageLookIntent
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.R
import com.cytevan.education.view.adapter.SchoolInfoDetailAdapter
import com.cytevan.education.view.viewholder.SchoolInfoDetailStickyHeaderViewModel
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The school page: the school and its comments load from the API into one list with a tab bar
 * (intro, lessons, comments); a comment's thumbnails open the image viewer.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolInfoDetailActivityTest {

    private val server = MockWebServer()

    private val school = """{"error_code":0,"data":{"id":"5","name":"美甲学校"}}"""
    /**
     * Builds one comment whose two image URLs carry its id; for example, comment(2) has c2-a.png
     * and c2-b.png.
     */
    private fun comment(id: Int) = """{"comment_id":$id,"content":"好","images":[
        {"m":{"url":"http://127.0.0.1/c$id-a.png"}},{"m":{"url":"http://127.0.0.1/c$id-b.png"}}]}"""
    /**
     * The comments answer is a two-element list, so the last comment row belongs to comment 2.
     */
    private val comments = """{"error_code":0,"data":[${comment(1)},${comment(2)}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // Paths are matched by suffix, so whatever prefix the base URL adds does not
                    // matter.
                    path.endsWith("/v3/schools/5.json") -> json(school)
                    path.endsWith("/v3/school/5/comments.json") -> json(comments)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        LocalApi.start(server)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(): Pair<SchoolInfoDetailActivity, RecyclerView> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SchoolInfoDetailActivity::class.java)
            .putExtra(SchoolInfoDetailActivity.DATA_KEY_SCHOOL_ID, "5")
        val activity = Robolectric.buildActivity(SchoolInfoDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        val end = System.currentTimeMillis() + 10_000
        // Polls until the adapter has any item or 10 s pass, running main-looper work between 10
        // ms sleeps.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity to list
    }

    private fun rows(list: RecyclerView): List<TypeViewModel> {
        val adapter = list.adapter as SchoolInfoDetailAdapter
        // Reads every position through the adapter; positions where getItem gives null are
        // dropped.
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }
    }

    @Test
    fun theCommentsTabIsNamedWhenThereAreComments() {
        val (_, list) = open()
        // single() fails unless the list holds exactly one sticky header model.
        val header = rows(list).filterIsInstance<SchoolInfoDetailStickyHeaderViewModel>().single()
        assertEquals("评价", header.tab3)
    }

    @Test
    fun aThumbnailOpensTheViewerAtThatImage() {
        val (activity, list) = open()
        val adapter = list.adapter as SchoolInfoDetailAdapter
        // the second comment, its second image
        val position = rows(list).indexOfLast { it.viewType == SchoolInfoDetailAdapter.TYPE_SCHOOL_DETAIL_COMMENT }
        // Creates and binds a holder for that position directly, so the row does not need to be
        // laid out on screen.
        val holder = adapter.createViewHolder(list, SchoolInfoDetailAdapter.TYPE_SCHOOL_DETAIL_COMMENT)
        adapter.bindViewHolder(holder, position)
        // The first child of svImages holds the thumbnails in order, so child 1 is the comment's
        // second image.
        val images = holder.itemView.findViewById<ViewGroup>(R.id.svImages).getChildAt(0) as ViewGroup
        images.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The expected value 1 is the image's index within its own comment, not within all images
        // on the page.
        assertEquals(1, started.getParcelableExtra<ImageLookIntent>("imageLookIntent")!!.position)
    }
}
