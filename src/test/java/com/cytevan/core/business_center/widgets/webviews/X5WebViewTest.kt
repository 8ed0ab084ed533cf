package com.cytevan.core.business_center.widgets.webviews

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JsPromptResult
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.BusinessApp
import com.cytevan.core.business_center.di.DaggerApplication
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.onlineparams.OnlineParamStore
import com.cytevan.core.support.utils.helper.AppContextHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dagger.android.AndroidInjector

/**
 * The app's X5 web view (on the system web view here): a loaded page gets the LorroroJSBridge
 * object, and a bridge call the page makes through prompt() is answered, its callback called back
 * in the page with the handle's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = X5WebViewTest.App::class)
class X5WebViewTest {

    /** The app's application type (the web view reports through it); no dagger graph is needed here. */
    class App : BusinessApp() {
        override fun applicationInjector(): AndroidInjector<out DaggerApplication> = AndroidInjector { }
        override fun onCreate() {}
    }

    @Test
    fun pageBridgeCallIsAnsweredAndCalledBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u3"; access_token = "tok-3" })
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("code", "券码123"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = X5WebView(activity)
        val inner = webView.view as android.webkit.WebView
        val chrome = shadowOf(inner).webChromeClient

        webView.loadDataWithBaseURL("file:///android_asset/", "<html><body>page</body></html>", "text/html", "utf-8", null)
        chrome.onProgressChanged(inner, 100)
        assertTrue(shadowOf(inner).lastLoadedUrl.startsWith("javascript:"))
        assertTrue(shadowOf(inner).lastLoadedUrl.contains("\"LorroroJSBridge\""))

        // the clipboard goes only to whitelisted pages (the online setting names this one); the
        // shadow takes the injected script as the page's url, so the page is made the current entry again
        OnlineParamStore.getInstance().setParams(mapOf("getaccesstoken_web_white_list" to "^https://m\\.app\\.example/.*"), app)
        shadowOf(inner).pushEntryToHistory("https://m.app.example/h5page/1.html")
        var answer: String? = null
        val result = JsPromptResult { answer = (it as JsPromptResult).stringResult }
        chrome.onJsPrompt(inner, "file:///android_asset/", """{"method":"callHandler","types":["string","function"],"args":["getClipBoard",4]}""", "", result)

        assertEquals(200, JSONObject(answer!!).getInt("code"))
        assertEquals("""javascript:LorroroJSBridge.callback(4,{"error_code":0,"data":"券码123"});""", shadowOf(inner).lastLoadedUrl)

        chrome.onJsPrompt(inner, "file:///android_asset/", """{"method":"callHandler","types":["number"],"args":[1]}""", "", result)
        assertEquals(500, JSONObject(answer!!).getInt("code"))
        OnlineParamStore.getInstance().setParams(emptyMap(), app)
    }
}
