/*
 * Creates one MockWebServer per test instance, whose dispatcher maps course ids to fixtures: c1 is
 * plain, c2 has a teacher and two related courses, and c3 has a good homework and a product
 * reference. gone answers 20102, comments answer an empty list, and every other path answers 404,
 * photo uploads included. open(id) launches CourseDetailActivity with the id extra. waitFor polls
 * the main looper for up to 10 s and then idles it once more, so work posted when the condition
 * turned true also runs. LocalApi.start points the app at the server before each test.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The course page fetches its course by the "id" extra from the API (a local server the base URL
 * setting points at) and shows it in the header, with its teacher and the teacher's other courses
 * when it has them, its good homeworks as tiles after a hand-in tile and the products it mentions; a course the server reports deleted (20102) leaves only the deleted notice.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDetailActivityTest {

    companion object {
        /**
         * Each related course is wrapped under a normal_course key, with its own cover.
         */
        private fun related(id: String, title: String) =
            """{"normal_course":{"course_id":"$id","title":"$title","front_cover":{"m":{"url":"/$id.jpg","width":640,"height":360}}}}"""

        /**
         * This fixture is a val, not a const, because it interpolates calls to related, which are
         * not compile-time constants.
         */
        private val COURSE_WITH_TEACHER = """{"course_id":"c2","title":"猫眼甲教程","comment_count":0,
            "front_cover":{"m":{"url":"/c2.jpg","width":640,"height":360}},"author":{"uid":"u1","nickname":"老师"},
            "teacher":{"id":"t1","name":"王老师","introduction":"十年美甲经验","avatar":{"l":{"url":"/t1.jpg"}},
                "user":{"uid":"u1","nickname":"王老师","is_friend":false}},
            "related_courses":[${related("r1", "法式甲基础")},${related("r2", "晕染技法")}]}"""

        private const val COURSE_WITH_HOMEWORK = """{"course_id":"c3","title":"贝壳片教程","comment_count":0,
            "front_cover":{"m":{"url":"/c3.jpg","width":640,"height":360}},"author":{"uid":"u1","nickname":"老师"},
            "good_homeworks":[{"homework_id":"h1","author":{"uid":"u2","nickname":"小美"},"cover":{"m":{"url":"/h1.jpg"}}}],
            "references":[{"text":"贝壳片","desc":"¥19","image":"/p1.jpg","app_route":"lorroro://goods/g1"}]}"""

        private const val COURSE = """{"course_id":"c1","title":"法式渐变教程","comment_count":0,
            "front_cover":{"m":{"url":"/c1.jpg","width":640,"height":360}},"author":{"uid":"u1","nickname":"老师"}}"""
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    path.endsWith("/courses/c1.json") -> """{"error_code":0,"data":$COURSE}"""
                    path.endsWith("/courses/c2.json") -> """{"error_code":0,"data":$COURSE_WITH_TEACHER}"""
                    path.endsWith("/courses/c3.json") -> """{"error_code":0,"data":$COURSE_WITH_HOMEWORK}"""
                    path.endsWith("/courses/gone.json") -> """{"error_code":20102,"error_description":"已删除"}"""
                    path.endsWith("/comments.json") -> """{"error_code":0,"data":[]}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
    }

    @Before
    fun setUp() {
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(id: String): CourseDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CourseDetailActivity::class.java).putExtra("id", id)
        return Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This last idle also runs after a timeout, so the assertions see the looper drained
        // either way.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFetchedCourseFillsTheHeader() {
        val activity = open("c1")
        val title = activity.findViewById<TextView>(R.id.tv_coursehead_title)
        // The title text stays empty until the fetched course is bound.
        waitFor { title.text.isNotEmpty() }
        assertEquals("法式渐变教程", title.text.toString())
        // A course that arrives normally keeps the deleted notice hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_coursedetail_datadelete).visibility)
    }

    @Test
    fun aCourseWithATeacherShowsTheTeacherAndTheirOtherCourses() {
        val activity = open("c2")
        val root = activity.window.decorView
        // The view tree is laid out on each poll so the rows of the teacher's course list are
        // created and their texts can be read.
        waitFor { LocalApiServer.layOut(root); LocalApiServer.texts(root).contains("法式甲基础") }
        val shown = LocalApiServer.texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("猫眼甲教程", "王老师", "十年美甲经验", "法式甲基础")))
        // the teacher's courses scroll sideways: the second is bound once scrolled to
        val courses = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTeacherCourses)
        // The adapter holds both related courses even though only the first row may be on screen.
        assertEquals(2, courses.adapter!!.itemCount)
    }

    @Test
    fun aCourseWithGoodHomeworksAndProductsShowsTheHandInTileOneTilePerHomeworkAndTheProducts() {
        val activity = open("c3")
        val row = activity.findViewById<android.view.ViewGroup>(R.id.ll_coursehead_homework)
        waitFor { row.childCount > 0 }
        LocalApiServer.layOut(activity.window.decorView)
        // Two children: the hand-in tile first, then one tile for the only good homework.
        assertEquals(2, row.childCount)
        assertEquals(listOf("交作业"), LocalApiServer.texts(row.getChildAt(0)))
        assertEquals(listOf("小美"), LocalApiServer.texts(row.getChildAt(1)))
        val products = activity.findViewById<android.view.ViewGroup>(R.id.ll_coursehead_references)
        // The product row shows the reference's text and then its desc.
        assertEquals(listOf("贝壳片", "¥19"), LocalApiServer.texts(products))
    }

    @Test
    fun aDeletedCourseShowsOnlyTheDeletedNotice() {
        val activity = open("gone")
        val deleted = activity.findViewById<View>(R.id.iv_coursedetail_datadelete)
        waitFor { deleted.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, deleted.visibility)
        // Both the content's refresh layout and the loading view must be hidden, leaving the
        // notice alone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vRefreshLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lfrl_coursedetail_loading).visibility)
    }

    @Test
    fun aCommentWhosePhotoFailsToUploadClosesTheSendingDialog() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.cacheDir, "nail.png")
        photo.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = open("c1")
        waitFor { activity.findViewById<TextView>(R.id.tv_coursehead_title).text.isNotEmpty() }

        // a photo from the album, which the server refuses to take (404), and a comment sent with it
        activity.smlEdit.selectPhoto()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("files", arrayListOf(photo.path)))
        activity.smlEdit.etMessage.setText("好看")
        activity.smlEdit.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(activity.isProgressDialogShow)

        waitFor { !activity.isProgressDialogShow }
        assertFalse(activity.isProgressDialogShow)
    }
}
