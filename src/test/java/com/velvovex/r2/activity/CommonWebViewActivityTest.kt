/*
 * Robolectric tests that open CommonWebViewActivity from a CONFIG_KEY config bean and drive its
 * JavaScript bridge controls, checking what the page is told back. Answers to the page arrive as
 * javascript: URLs loaded into the platform WebView under the X5 one, so lastScript reads the
 * shadow's last loaded URL. waitForScript idles the main looper until a given callback id shows up
 * there. openPage builds a page whose config holds only a URL. The two pay tests differ only in
 * whether a local server answers the order request. The static UrlConstant.extraUtmInfos is shared
 * across tests and reset after each one.
 */
package com.velvovex.r2.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.popup.pay.PayTypePopupWindow
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.tencent.smtt.sdk.WebView
import com.velvovex.r2.R
import com.velvovex.r2.activityconfig.CommonWebViewConfigBean
import com.velvovex.r2.bean.JsTooBarBean
import com.velvovex.r2.constant.UrlConstant
import com.velvovex.r2.control.JsDownLoadImageControl
import com.velvovex.r2.control.JsPayControl
import com.velvovex.r2.js.control.JsImageParseControl
import com.velvovex.r2.js.control.JsSelectMultiImageControl
import com.velvovex.r2.js.control.JsUploadMultiImages
import com.velvovex.r2.util.JsonUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The module's web pages: the page's url gets the route's source parameters and the signed-in
 * user's token appended, and the title and right button come from the page's config.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewActivityTest {

    @After
    fun tearDown() {
        // extraUtmInfos is static, so a value left by one test would be appended to the page URL
        // of every later test.
        UrlConstant.extraUtmInfos = null
    }

    @Test
    fun loadsThePageWithTheSourceAndTheToken() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        // initData has to run before the token and user are saved; both hold tok-9, the token the
        // URL is expected to carry.
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("tok-9")
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u9"; access_token = "tok-9" })
        // The space in this source value is expected back in the URL form-encoded as a plus.
        UrlConstant.extraUtmInfos = Bundle().apply { putString("utm_source", "opus detail") }
        val config = CommonWebViewConfigBean().apply {
            url = "https://h5.dwt.example/shop.html?from=app#top"
            title = "店铺设置"
            rightBtn = "保存"
        }
        val intent = Intent(app, CommonWebViewActivity::class.java)
            .putExtras(Bundle().apply { putParcelable("CONFIG_KEY", config) })

        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.activity_webviewbaseview_id_webview)
        // The X5 WebView wraps a platform view, and the cast reaches that view so the Robolectric
        // shadow can report the last URL loaded.
        val inner = webView.view as android.webkit.WebView
        // Worked case: ?from=app#top keeps its existing parameter, gains utm_source=opus+detail
        // and then token=tok-9, and the #top fragment stays at the end.
        assertEquals("https://h5.dwt.example/shop.html?from=app&utm_source=opus+detail&token=tok-9#top",
            shadowOf(inner).lastLoadedUrl)
        assertEquals("店铺设置", activity.findViewById<android.widget.TextView>(R.id.title_id_text_title).text.toString())
        assertEquals("保存", activity.findViewById<android.widget.TextView>(R.id.title_id_text_ensure).text.toString())
    }

    /**
     * Builds a page and takes it through setup (create, start, resume, visible) with only a URL in
     * its config, for the bridge tests that need a live page but no title.
     */
    private fun openPage(): CommonWebViewActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        val config = CommonWebViewConfigBean().apply { url = "https://h5.dwt.example/shop.html" }
        val intent = Intent(app, CommonWebViewActivity::class.java)
            .putExtras(Bundle().apply { putParcelable("CONFIG_KEY", config) })
        return Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
    }

    /**
     * Returns an empty string when nothing has been loaded yet, so callers can use contains
     * without a null check.
     */
    private fun lastScript(page: CommonWebViewActivity): String {
        val webView = page.findViewById<WebView>(R.id.activity_webviewbaseview_id_webview)
        return shadowOf(webView.view as android.webkit.WebView).lastLoadedUrl.orEmpty()
    }

    private fun waitForScript(page: CommonWebViewActivity, text: String) {
        // Polls for at most 10 s; on timeout it simply returns, and the caller's assertion reports
        // the missing callback.
        val end = System.currentTimeMillis() + 10_000
        while (!lastScript(page).contains(text) && System.currentTimeMillis() < end) {
            // Idling runs whatever background work has posted to the main looper so far; the sleep
            // gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun anUploadOfNoImagesIsAnsweredWithAnEmptyList() {
        val activity = openPage()

        // The test does not wait, so an empty image list has to be answered at once, and the
        // answer keeps the empty images array.
        JsUploadMultiImages(activity).uploadImages("""{"callbackId":"cb1","content":{"images":[]}}""")

        val url = lastScript(activity)
        assertTrue(url, url.startsWith("javascript:window.\$native.callbacks[\"cb1\"].callback("))
        assertTrue(url, url.contains("\"images\":[]"))
    }

    @Test
    fun anEmptyImageParseRequestDoesNotCrashThePage() {
        val activity = openPage()
        // Captured first so the check below proves the call loaded nothing new at all.
        val before = lastScript(activity)

        JsImageParseControl(activity).parseImagePath("")

        // no callback id to answer, so nothing is called on the page
        assertEquals(before, lastScript(activity))
    }

    @Test
    fun aLeftButtonThePageSetsDisabledIsDisabled() {
        val page = openPage()

        // The bean is parsed from the same JSON a page would send. Idling afterwards lets any
        // change posted to the main thread reach the title bar.
        page.setLeftBtn(JsonUtil.toObject("""{"title":"关闭","enabled":false}""", JsTooBarBean::class.java))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(page.findViewById<TextView>(R.id.title_id_text_back).isEnabled)
    }

    @Test
    fun aPayWhoseOrderCannotBeFetchedAnswersThePageWithAFailure() {
        val page = openPage()

        // This test starts no local server for the order request, so the fetch fails; the answer
        // to cb1 is expected to carry the code 90002.
        JsPayControl().pay("""{"callbackId":"cb1","content":{"orderId":"o9","orderType":"normal"}}""", page)
        waitForScript(page, "cb1")

        assertTrue(lastScript(page), lastScript(page).contains("callbacks[\"cb1\"].callback") && lastScript(page).contains("90002"))
    }

    @Test
    fun aPayForAFetchedOrderOffersThePayTypes() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Only the order path returns an order (id o9, price 9.90). Every other path gets an
            // empty data object. Both answers have error_code 0.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.requestUrl!!.encodedPath == "/v1/user/orders/o9.json") """{"error_code":0,"data":{"order_id":"o9","pay_price":"9.90"}}"""
                else """{"error_code":0,"data":{}}""")
        }
        LocalApi.start(server)
        // The finally block shuts the server down even when an assertion fails, so it does not
        // outlive the test.
        try {
            val page = openPage()

            JsPayControl().pay("""{"callbackId":"cb1","content":{"orderId":"o9","orderType":"normal"}}""", page)
            val app = ApplicationProvider.getApplicationContext<Application>()
            val end = System.currentTimeMillis() + 10_000
            // The != true check also covers the case where no popup window exists yet.
            while (shadowOf(app).latestPopupWindow?.isShowing != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertTrue(shadowOf(app).latestPopupWindow is PayTypePopupWindow)
            // While the pay types are offered, nothing has been sent back to cb1 yet.
            assertFalse(lastScript(page).contains("cb1"))
        } finally {
            server.shutdown()
        }
    }

    /** Notes whether the picked images are read on the main thread. */
    class NotingPage : CommonWebViewActivity() {
        @Volatile var readOnMain: Boolean? = null
        /**
         * The result of super is returned unchanged; only the thread it ran on is noted.
         */
        override fun addMime(srcData: String?) = super.addMime(srcData).also { readOnMain = Looper.myLooper() == Looper.getMainLooper() }
    }

    @Test
    fun picturesPickedAsBase64AreReadOffTheMainThread() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, NotingPage::class.java)
            .putExtras(Bundle().apply { putParcelable("CONFIG_KEY", CommonWebViewConfigBean().apply { url = "https://h5.dwt.example/shop.html" }) })
        val page = Robolectric.buildActivity(NotingPage::class.java, intent).setup().get()

        // maxSize 9 with requestType 0 starts the picker. receiveResult then hands back the
        // started intent with two paths under the files extra, as the picker would.
        JsSelectMultiImageControl(page).selectMultiImage("""{"callbackId":"cb3","content":{"maxSize":9,"requestType":0}}""")
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivity, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("files", arrayListOf("/sdcard/a.jpg", "/sdcard/b.jpg")))
        waitForScript(page, "cb3")

        assertEquals(false, page.readOnMain)
    }

    @Test
    fun anImageDownloadThatFailsAnswersThePageWithAnError() {
        val page = openPage()

        // A bare path with no host cannot be downloaded, so the answer to cb2 is expected to carry
        // code 1.
        JsDownLoadImageControl(page).downloadImage("""{"callbackId":"cb2","content":{"url":"/no/such/image.png"}}""")
        waitForScript(page, "cb2")

        assertTrue(lastScript(page), lastScript(page).contains("callbacks[\"cb2\"].callback") && lastScript(page).contains("\"code\":1"))
    }
}
