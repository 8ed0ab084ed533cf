/*
 * Exercises UrlRouter and the legacy search and shop screens against a MockWebServer that answers
 * /api/18 with two shares, /geosearch/v3/detail/7 with one shop, and 404 for every other path. The
 * route tests start from a bare themed AppCompatActivity and take the intent Robolectric records.
 * Where the target's content matters, they build the target from that intent and poll until the
 * loaded data shows. One test reads the application's activities field by reflection to check that
 * a destroyed screen leaves it. The search box test checks only the intent it starts.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.MJLApplication
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.util.UrlRouter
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
import org.robolectric.util.ReflectionHelpers

/**
 * A route of the legacy screens' own router (UrlRouter, which their web pages and tabs hand their
 * links to): "search/<keyword>" opens the search results, which load the keyword's shares from the
 * legacy API (a local server the app's API host setting points at); "nailshop/<id>" opens the shop,
 * whose header shows the shop the Baidu LBS cloud's detail search (on the same server) gives. The
 * legacy search box opens the same results for its keyword. A closed results screen leaves the
 * application's list of screens to close on exit.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyUrlRouteTest {

    private val server = MockWebServer()

    /**
     * Builds one share in the legacy result shape; its content carries the id so the two shares
     * differ, and the assertions read it back through each list item's author.
     */
    private fun share(id: Int) = """{"is_owner":false,"share_id":"$id","content":"猫眼美甲$id","topic_id":"0","topic_status":0,
        "topic_wants":0,"collect_count":3,"share_count":1,"comment_count":2,"collected":false,"tags":[{"name":"猫眼"}],
        "time":"1小时前","user":{"user_name":"小美","avatar":"","identity":1,"uid":"u1"},
        "images":[{"url":"","width_2":300,"height_2":400}],"images_small":[{"url":"","width_2":150,"height_2":200}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Dispatch looks at the path alone, so query parameters such as method do not change
            // the answer; the search's parameters are checked afterwards from the recorded
            // requests.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/18" -> MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"data":{"result":{"data":[${share(1)},${share(2)}]}}}""")
                "/geosearch/v3/detail/7" -> MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"status":0,"size":1,"total":1,"contents":[{"uid":7,"title":"小美美甲","address":"南京路1号",
                        "location":[121.47,31.23],"telephone":"021-5555"}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Points the app's API host setting at this server, so the legacy API and the LBS detail
        // search both land here.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aSearchRouteOpensTheKeywordsShares() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        // search/<keyword> takes the keyword from the path; UrlRouter starts the results screen
        // from the host.
        UrlRouter.getInstance().route(from, "search/猫眼")

        val next = shadowOf(from).nextStartedActivity
        assertEquals(HomeContentActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(HomeContentActivity::class.java, next).setup().get()
        // The keyword becomes the screen's title, and foot_ht is visible from the start.
        assertEquals("猫眼", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.foot_ht).visibility)

        val end = System.currentTimeMillis() + 10_000
        // Polls until both shares are in normalList; the timeout assertion fails the test instead
        // of letting it spin forever.
        while (screen.normalList.size < 2) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("猫眼美甲1", "猫眼美甲2"), screen.normalList.map { it.author })
        assertEquals(2, screen.normalAdapter.count)
        // the search, among what else the app asked the API (its start-up requests come here too)
        val search = generateSequence { server.takeRequest() }.map { it.requestUrl!! }.first { it.encodedPath == "/api/18" }
        // The search goes out as method share_search with the keyword and the normal sort.
        assertEquals("share_search", search.queryParameter("method"))
        assertEquals("猫眼", search.queryParameter("keyword"))
        assertEquals("normal", search.queryParameter("sort"))
        controller.destroy()
    }

    @Test
    fun aClosedSearchScreenLeavesTheApplicationsScreenList() {
        // Type 18 with a search keyword is the same pair of extras the search box sends, so this
        // builds the results screen directly.
        val intent = Intent().putExtra("type", 18).putExtra("search", "猫眼")
        val controller = Robolectric.buildActivity(HomeContentActivity::class.java, intent).setup()
        // The test holds the application's own list object, so the later check sees removals made
        // on it.
        val screens = ReflectionHelpers.getField<List<Activity>>(MJLApplication.getInstance(), "activities")
        assertTrue(screens.contains(controller.get()))

        // The screen is finished and then taken through its lifecycle to destroy; it must be gone
        // from the list by then.
        controller.get().finish()
        controller.pause().stop().destroy()
        assertFalse(screens.contains(controller.get()))
    }

    @Test
    fun aShopRouteOpensTheShopWithTheCloudsDetail() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        // nailshop/<id> hands 7 to the shop screen, whose detail lookup is the
        // /geosearch/v3/detail/7 request answered above.
        UrlRouter.getInstance().route(from, "nailshop/7")

        val next = shadowOf(from).nextStartedActivity
        assertEquals(ShopContentActivity::class.java.name, next.component!!.className)
        val shop = Robolectric.buildActivity(ShopContentActivity::class.java, next).setup().get()
        val name = shop.findViewById<TextView>(R.id.title)
        // The shop's name arrives with the detail answer, so the title is polled until it shows
        // the title field of the content entry.
        LocalApiServer.waitFor { name.text.toString() == "小美美甲" }
        assertEquals("小美美甲", name.text.toString())
        // Address and telephone from the same content entry fill the nearby and phone rows.
        assertEquals("南京路1号", shop.findViewById<TextView>(R.id.nearby_text).text.toString())
        assertEquals("021-5555", shop.findViewById<TextView>(R.id.phone_text).text.toString())
    }

    @Test
    fun aWebLinkWithAQueryOpensTheWebScreen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        // A full http URL with a query opens WebActivity, and the whole URL, query included, is
        // passed as the url extra.
        UrlRouter.getInstance().route(from, "http://m.example.com/topic.html?id=7")

        val next = shadowOf(from).nextStartedActivity
        // The ?. calls let a missing intent show up as a failed equality.
        assertEquals(WebActivity::class.java.name, next?.component?.className)
        assertEquals("http://m.example.com/topic.html?id=7", next.getStringExtra("url"))
    }

    @Test
    fun theSearchBoxsKeywordOpensItsResults() {
        val screen = Robolectric.buildActivity(SearchClassifyActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.search).setText("猫眼")
        // The search icon starts the results screen with the typed keyword and type 18, the same
        // extras the closed-screen test builds by hand.
        screen.findViewById<View>(R.id.search_image).performClick()

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeContentActivity::class.java.name, next.component!!.className)
        assertEquals("猫眼", next.getStringExtra("search"))
        assertEquals(18, next.getIntExtra("type", 0))
    }
}
