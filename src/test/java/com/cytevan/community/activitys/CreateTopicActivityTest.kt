/*
 * Checks topic posting against a LocalApiServer rule whose handler also captures the uploaded
 * video body into uploaded and the topic form into topicForm. For the video test, upload-info
 * returns video id v9 with base64 JSON upload details whose Endpoint is the local server. That
 * makes the PUT land here, and only after it comes the topic POST to group 12. The text test
 * checks the request, the toast and the TopicActivity that opens. signOut clears the signed-in
 * user and the bindRealServices property after each test.
 */
package com.cytevan.community.activitys

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.cytevan.community.R
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.io.File
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * 发帖 (lorroro://create_topic) against a local server: a signed-in user writes a text topic in
 * the default group, posts it, and the posted topic opens; a topic with a video is posted once the
 * video is up.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTopicActivityTest {

    private var uploaded = ""
    private var topicForm = ""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // uploadAddress and uploadAuth are base64-encoded JSON objects. Endpoint sends the
            // upload to this server, and Bucket and FileName give the PUT path /vod/sv/clip.mp4.
            path.endsWith("/upload-info.json") -> """{"error_code":0,"data":{"videoId":"v9","uploadAddress":"${base64("""{"Endpoint":"${LocalApi.baseUrl}","Bucket":"vod","FileName":"sv/clip.mp4"}""")}",""" +
                """"uploadAuth":"${base64("""{"AccessKeyId":"STS.id","AccessKeySecret":"secret","SecurityToken":"token"}""")}"}}"""
            // Any PUT is taken as the video upload, and its body is kept for the comparison with
            // the file's text.
            request.method == "PUT" -> "".also { uploaded = request.body.readUtf8() }
            path.endsWith("/images.json") -> """{"error_code":0,"data":{"code":"cover-7"}}"""
            // The form is read from a clone, so the request's own body is left unread. It matches
            // only when the form has a content field.
            path.endsWith("/v1/groups/12/topics.json") && request.body.clone().readUtf8().also { topicForm = it }.contains("content=") ->
                """{"error_code":0,"data":{"topic_id":"t5","app_route":"lorroro://topic/t5"}}"""
            path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Encodes the JSON's bytes with the JDK encoder, in the standard alphabet with padding.
     */
    private fun base64(json: String) = Base64.getEncoder().encodeToString(json.toByteArray())

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
        // The property is cleared so later tests do not bind real services.
        System.clearProperty("robolectric.bindRealServices")
    }

    @Test
    fun aSignedInUserPostsATextTopicAndSeesIt() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        // Without a create_topic_intent extra, the page posts to group 12, the default group.
        val page = Robolectric.buildActivity(CreateTopicActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.etContent).setText("新做的法式")
        page.findViewById<android.view.View>(R.id.tvPost).performClick()
        // The page finishes itself once the post is accepted.
        waitFor { page.isFinishing }

        assertTrue(api.requests.toString(), api.requests.contains("POST /v1/groups/12/topics.json"))
        // a failed start-up request toasts too: the post's toast is picked out of those shown
        assertTrue(ShadowToast.shownToastCount().toString(), ShadowToast.showedToast("发布成功"))
        assertEquals(TopicActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTopicWithAVideoIsPostedOnceTheVideoIsUploaded() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val app = ApplicationProvider.getApplicationContext<Application>()
        // These bytes must come back unchanged as the PUT body.
        val video = File(app.cacheDir, "clip.mp4").apply { writeText("clip bytes") }
        val cover = File(app.cacheDir, "cover.png")
        cover.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val topic = CreateTopicIntent.getDefault().apply { videoUploadBean = CreateTopicActivity.VideoUploadBean(cover.path, video.path, 3000) }
        // the upload service is bound and run as on a device
        System.setProperty("robolectric.bindRealServices", "true")
        // The property is set before the page is built, so the upload service the page binds runs
        // its real code.
        val page = Robolectric.buildActivity(CreateTopicActivity::class.java,
                Intent(app, CreateTopicActivity::class.java).putExtra("create_topic_intent", topic)).setup().get()
        page.findViewById<android.view.View>(R.id.tvPost).performClick()
        waitFor { api.requests.contains("POST /v1/groups/12/topics.json") }

        assertEquals("clip bytes", uploaded)
        // The PUT path comes from the decoded Bucket and FileName, and the filter keeps only these
        // two calls so their order can be checked.
        assertEquals(listOf("PUT /vod/sv/clip.mp4", "POST /v1/groups/12/topics.json"),
                api.requests.filter { it.startsWith("PUT") || it.endsWith("topics.json") })
        // shortVideoId takes the videoId returned by upload-info.
        assertTrue(topicForm, topicForm.contains("shortVideoId=v9"))
    }
}
