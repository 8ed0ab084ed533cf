/*
 * Tests the page-to-app bridge of WebActivity by calling the web chrome client's onJsPrompt with
 * the JSON message the page's script sends: method name, argument types and arguments. prompt
 * returns the JSON the app confirmed, where code is 200 for a handled call and 500 for a refused
 * one. lastPageScript reads the javascript: URL the app then loads into the page to call the
 * page's function back. Each test builds a fresh WebActivity opened on one fixed https page.
 */
package com.cytevan.core.business_center.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.webviews.X5WebView
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The page bridge of the web screen: a page's call of LorroroJSBridge reaches the app through
 * prompt(), the app answers it, and a function the page passed is called back in the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityBridgeTest {

    private lateinit var activity: WebActivity
    private lateinit var webView: X5WebView

    @Before
    fun setUp() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java)
            .putExtra("title", "活动").putExtra("url", "https://m.app.example/h5page/1.html")
        activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // An X5WebView; its view is the platform WebView whose Robolectric shadow records loaded
        // URLs.
        webView = activity.findViewById(R.id.webview)
    }

    /** What the page's prompt() gets back for one bridge call, as the injected script sends it. */
    private fun prompt(method: String, types: List<String>, args: List<Any?>): JSONObject {
        var answer: String? = null
        val result = object : JsPromptResult {
            // Only the one-argument confirm records an answer; if the app never confirms, answer
            // stays null and the !! below fails the test.
            override fun confirm(value: String) { answer = value }
            override fun confirm() {}
            override fun cancel() {}
        }
        // A function argument is sent as a number: type "function" with 0 stands for the page's
        // callback id 0, which returns in LorroroJSBridge.callback(0, ...).
        val message = JSONObject().put("method", method)
            .put("types", org.json.JSONArray(types)).put("args", org.json.JSONArray(args)).toString()
        // onJsPrompt has to return true, i.e. the app took the prompt.
        assertTrue(webView.webChromeClient.onJsPrompt(webView, webView.url, message, "", result))
        return JSONObject(answer!!)
    }

    private fun lastPageScript(): String? {
        // Idles the main looper first so a script loaded by a queued task is already recorded.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView.view as WebView).lastLoadedUrl
    }

    @Test
    fun aPageCallIsAnsweredAndItsFunctionCalledBack() {
        // LorroroJSBridge.callHandler("openedPushNotification", function (r) {...})
        val answer = prompt("callHandler", listOf("string", "function"), listOf("openedPushNotification", 0))

        assertEquals(200, answer.getInt("code"))
        assertEquals(
            """javascript:LorroroJSBridge.callback(0,{"error_code":0,"error_description":"","data":true});""",
            lastPageScript())
    }

    @Test
    fun aCallNoMethodFitsIsRefused() {
        // callHandler takes no number as its command: the page's bridge throws with this answer
        val answer = prompt("callHandler", listOf("number"), listOf(3))
        assertEquals(500, answer.getInt("code"))
        // A method name the bridge does not know is refused the same way.
        assertEquals(500, prompt("noSuchMethod", emptyList(), emptyList()).getInt("code"))
    }

    @Test
    fun aPageAskingALoggedOutUserToLogInOpensTheLoginScreen() {
        prompt("callHandler", listOf("string", "function"), listOf("login", 1))
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, next.intent.component!!.className)
        // The login screen is started for a result with request code 10.
        assertEquals(10, next.requestCode)
    }

    private fun loggedInWithClip(text: String) {
        // Signs in and fills the clipboard, so a getClipBoard call has a user and a text it could
        // answer with.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("code", text))
    }

    @Test
    fun aPageOfAnotherOriginDoesNotGetTheClipboard() {
        loggedInWithClip("券码123")

        prompt("callHandler", listOf("string", "function"), listOf("getClipBoard", 2))

        // The last URL is still the page itself: no callback script was loaded, so the clipboard
        // text never reached the page.
        assertEquals("https://m.app.example/h5page/1.html", lastPageScript())
    }
}
