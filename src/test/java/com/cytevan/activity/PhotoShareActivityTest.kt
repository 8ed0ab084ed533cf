package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.cytevan.MJLApplication
import com.cytevan.api.request.ConfigManager
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import com.cytevan.util.DataCache
import com.cytevan.util.RequestManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Publishing a legacy share (PhotoShareActivity) on a local server: the edited picture is uploaded
 * (upload_image), the description and the chosen shape, style and colour are published with it
 * (share_add), and the new share (the id the server gives it) is handed on to the app's share
 * templates (its config).
 */
@RunWith(RobolectricTestRunner::class)
class PhotoShareActivityTest {

    private val server = MockWebServer()
    private val asked = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked.add(request)
                return json(when (request.requestUrl!!.encodedPath) {
                    "/api/508" -> """{"result_code":0,"data":{"result":{"status":1,"url":"http://img.example.com/u.png","uploaded_image_info":"img-77"}}}"""
                    "/api/509" -> """{"result_code":0,"data":{"result":{"status":true,"share_id":"9001","uploaded_image_url":"http://img.example.com/9001.png"}}}"""
                    else -> """{"result_code":0,"data":{"result":{"status":1}}}"""
                })
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        server.shutdown()
    }

    @Test
    fun aPublishedShareIsHandedToTheShareTemplates() {
        MJLApplication.getInstance().shareRequestCode = 0
        // the share templates, from the app's config as an earlier start cached it
        DataCache.getInstance(MJLApplication.appContext).put("Json_Configures", JSONObject(CONFIG), 604800)
        ConfigManager.getInstance().loadConfig()
        val screen = Robolectric.buildActivity(PhotoShareActivity::class.java).setup().get()

        // the photo editor hands back the edited picture (request 16); it is uploaded at once
        screen.onActivityResult(16, Activity.RESULT_OK, Intent().putExtra("image_path", picture(screen)))
        waitFor { screen.progressBar.visibility == View.INVISIBLE }
        screen.contentEdit.setText("法式渐变")
        for (id in listOf(R.id.shape1, R.id.style1, R.id.color1)) screen.findViewById<View>(id).performClick()
        screen.findViewById<View>(R.id.photoshare_upload).performClick()

        // the share handler hands the new share to the share templates, then marks the share request
        waitFor { MJLApplication.getInstance().shareRequestCode == 1003 }
        assertEquals(asked.map { it.path }.toString(), 1003, MJLApplication.getInstance().shareRequestCode)
        val published = asked.single { it.requestUrl!!.encodedPath == "/api/509" }
        val data = JSONObject(URLDecoder.decode(published.body.readUtf8().substringAfter("data="), "UTF-8"))
        assertEquals("share_add", data.getString("method"))
        assertEquals("法式渐变", data.getString("content"))
        assertEquals("方形 红色 法式 ", data.getString("tags"))
        assertEquals("img-77", data.getString("uploaded_image_info"))
    }

    private fun picture(screen: Activity): String {
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 80, 120))
        val file = File(screen.cacheDir, "share.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private companion object {
        private fun platform(name: String) =
            """"$name":{"url":"http://m.example.com/share/{share_id}","text":"{content} #$name","desc":"美甲分享"}"""
        private val PLATFORMS = listOf("sina", "tqq", "qzone", "qq", "wechat", "wechat_circle").joinToString(",") { platform(it) }
        val CONFIG = """{"result_code":0,"data":{"method":"config","result":{"template":{
            "share_share":{$PLATFORMS},"share_topic":{$PLATFORMS}},"setting_menu_logged":[]}}}"""
    }
}
