/*
 * Checks the share flow of WebActivity with a MockWebServer that serves one HTML page per test.
 * finishPage fetches the same page with Jsoup, fires onPageFinished, takes the javascript: script
 * the screen loads in response and runs it through PageScript against that document, using the
 * activity's "share_obj" interface as the bridge. What the script passes to that bridge comes back
 * as a list of strings. Tests decode it as ShareEntityModel and check the share menu item and the
 * share popup.
 */
package com.cytevan.core.business_center.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.widgets.webviews.PageScript
import com.cytevan.core.business_center.widgets.webviews.X5WebView
import com.cytevan.core.support.json.XGsonUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.jsoup.Jsoup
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

/**
 * The web screen's share info: when a page (from a local server) has finished, the screen runs its
 * asset js/getShareInfo.js in the page, which hands the page's title, description, first image
 * and address to the share bridge; the share menu then appears and opens the share window.
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityShareTest {

    /**
     * Started per test; open enqueues one response, which the Jsoup fetch in finishPage takes.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(page: String): Pair<WebActivity, WebView> {
        server.enqueue(MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page))
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java)
            .putExtra("title", "活动").putExtra("url", server.url("/h5/nail-week.html").toString())
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // Returns the activity and the platform WebView inside its X5WebView, whose shadow records
        // loaded URLs.
        return activity to (activity.findViewById<X5WebView>(R.id.webview).view as WebView)
    }

    /** The page loads and finishes; the script the screen then loads into it runs there. */
    private fun finishPage(webView: WebView): List<String> {
        // The URL the activity loaded, i.e. the server address from the intent.
        val url = shadowOf(webView).lastLoadedUrl
        val document = Jsoup.connect(url).get()
        // Finishing the page makes the screen load its share script, so the last loaded URL
        // changes from the page to that script.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        val script = shadowOf(webView).lastLoadedUrl
        assertTrue(script, script.startsWith("javascript:"))
        // PageScript gets the script body without its javascript: prefix.
        val shared = PageScript(document).run(script.removePrefix("javascript:"), shadowOf(webView).getJavascriptInterface("share_obj"))
        // Runs the main-looper tasks left by the bridge call before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle()
        return shared
    }

    @Test
    fun aPagesShareInfoReachesTheShareBridgeAndItsMenuOpensTheShareWindow() {
        val (activity, webView) = open("""<html><head><title>春季美甲周</title>
            <meta name="description" content="报名即送甲油胶"></head>
            <body><img src="/img/cover.png"><img src="/img/second.png"></body></html>""")
        assertFalse(activity.shareMenuItem.isVisible)

        val shared = finishPage(webView)

        // single() means the script made exactly one bridge call.
        val entity = XGsonUtil.jsonToBean(shared.single(), ShareEntityModel::class.java)
        assertEquals("春季美甲周", entity.title)
        assertEquals("报名即送甲油胶", entity.text)
        // The first img's relative src is resolved against the page address; the second image is
        // not used.
        assertEquals(server.url("/img/cover.png").toString(), entity.image_url)
        assertEquals(server.url("/h5/nail-week.html").toString(), entity.link_url)
        // The entity id is "webview|" followed by the link URL.
        assertEquals("webview|" + entity.link_url, entity.share_entity_id)
        assertTrue(activity.shareMenuItem.isVisible)

        shadowOf(activity).clickMenuItem(R.id.menu_share)
        val window = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        assertTrue(window.isShowing)
        // The share list inside the popup is visible.
        assertEquals(View.VISIBLE, window.contentView.findViewById<View>(R.id.rv_sharepop_share).visibility)
    }

    @Test
    fun aPageWithoutATitleKeepsTheShareMenuHidden() {
        val (activity, webView) = open("<html><body>no title</body></html>")

        val shared = finishPage(webView)

        // The script still shares, with an empty title, and the screen keeps the menu hidden for
        // it.
        assertEquals("", XGsonUtil.jsonToBean(shared.single(), ShareEntityModel::class.java).title)
        assertFalse(activity.shareMenuItem.isVisible)
    }
}
