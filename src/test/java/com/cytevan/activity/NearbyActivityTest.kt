/*
 * Runs NearbyActivity against one MockWebServer that serves two APIs by path. The geosearch path
 * answers with two cloud shops, /api/82 answers with one shop carrying one groupon, and any other
 * path gets 404. Requests are recorded in thread-safe lists that the test polls from the main
 * thread through waitUntil. waitUntil alternates idling the main looper and sleeping until its
 * condition holds or 10 s pass. setUp starts the server and simulates the device location at
 * 31.23,121.47 before any activity is built, and the claim test also sets a geocoder answer before
 * building its activity.
 */
package com.cytevan.activity

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import com.cytevan.ui.base.XListView
import com.cytevan.util.MapLocationManager
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy main tabs' nearby tab: 门店 lists the shops the Baidu LBS cloud finds near the device's
 * location (its geosearch API on the local server below); 团购 shows the groupons of the shops near
 * the device's location (the legacy API on a local server the app's API host setting points at),
 * loaded the first time the page opens; the claim bar belongs to the shop page, and its search's
 * "没有找到你的店铺？" opens the claim form at the located place (the device geocoder's address for the fix).
 */
@RunWith(RobolectricTestRunner::class)
class NearbyActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    /**
     * Each entry is "method lat,lng" for one /api/82 request, so a single string comparison checks
     * the method and the coordinates together. The server thread adds entries while the test
     * thread reads them.
     */
    private val grouponRequests = CopyOnWriteArrayList<String>()
    /**
     * Full URLs of geosearch requests, so the test can read location, sortby and page_size from
     * the last one.
     */
    private val shopSearches = CopyOnWriteArrayList<HttpUrl>()

    /**
     * One shop with one groupon, so the groupon page's wrapped adapter is expected to hold exactly
     * one row.
     */
    private val shops = """{"data":{"result":{"data":[{"name":"小美美甲","addr":"南京路1号","distance":300,
        "location":{"lat":31.23,"lng":121.47},"events":[{"cn_name":"美团","groupon_end":"","groupon_id":"g1",
        "groupon_image":"","groupon_num":"12","groupon_price":"58","groupon_rebate":"5","groupon_site":"",
        "groupon_title":"猫眼甲油胶一次","groupon_start":"","groupon_type":"1","groupon_url_mobile":"",
        "regular_price":"128"}]}]}}}"""

    /**
     * Each location lists longitude before latitude, matching the query value 121.47,31.23 the
     * shop test waits for. Distances 300 and 800 are expected in the list as "300 m" and "800 m".
     */
    private val cloudShops = """{"status":0,"total":2,"size":2,"contents":[
        {"uid":7,"title":"小美美甲","address":"南京路1号","location":[121.47,31.23],"distance":300,"status":1},
        {"uid":8,"title":"美甲工坊","address":"福州路2号","location":[121.48,31.23],"distance":800,"status":1}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Geosearch requests are answered whatever their query, so a search at 0,0 gets
                // the same two shops as one at the simulated fix.
                if (url.encodedPath == "/geosearch/v3/nearby") {
                    shopSearches.add(url)
                    return MockResponse().setHeader("Content-Type", "application/json").setBody(cloudShops)
                }
                // Every path other than the two handled ones gets 404, which keeps other requests
                // out of grouponRequests.
                if (url.encodedPath != "/api/82") return MockResponse().setResponseCode(404)
                grouponRequests.add("${url.queryParameter("method")} ${url.queryParameter("lat")},${url.queryParameter("lng")}")
                return MockResponse().setHeader("Content-Type", "application/json").setBody(shops)
            }
        }
        LocalApi.start(server)
        val location = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 31.23; longitude = 121.47 }
        // The shadow location manager now reports this fix, so location lookups made after setUp
        // see 31.23,121.47.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Idles before each sleep so deliveries posted to the main looper run on every pass. After 10
     * s the assertion fails with the message "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theShopPageListsTheShopsTheCloudFindsNearby() {
        val screen = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        val list = screen.findViewById<XListView>(R.id.sc_list)
        // the app's start asked before the test gave the device its location: a search at 0,0 first
        waitUntil { shopSearches.any { it.queryParameter("location") == "121.47,31.23" } }
        // The list wraps its adapter for headers, so a wrapped count of 2 is the two cloud shops
        // alone.
        waitUntil { (list.adapter as HeaderViewListAdapter).wrappedAdapter.count == 2 }
        // Rows exist only after layout, so the texts are read from a laid-out list.
        LocalApiServer.layOut(list)
        assertTrue(LocalApiServer.texts(list).containsAll(listOf("小美美甲", "南京路1号", "300 m", "美甲工坊", "福州路2号", "800 m")))
        val search = shopSearches.last()
        assertEquals("distance:1", search.queryParameter("sortby"))
        assertEquals("24", search.queryParameter("page_size"))
    }

    @Test
    fun theGrouponPageLoadsTheNearbyShopsGrouponsOnce() {
        val screen = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        val bar = screen.findViewById<View>(R.id.nearby_filter)
        assertEquals(View.VISIBLE, bar.visibility)

        screen.findViewById<RadioButton>(R.id.groupon_rb).performClick()
        // The tap moves the pager to page 1 and hides the filter bar, which belongs to the shop
        // page only.
        assertEquals(1, screen.pager.currentItem)
        assertEquals(View.GONE, bar.visibility)
        val list = screen.grouponList.getView().findViewById<ListView>(R.id.list)
        // The as? cast yields null until the groupon list has its adapter, so the condition stays
        // false instead of throwing.
        waitUntil { (list.adapter as? HeaderViewListAdapter)?.wrappedAdapter?.count == 1 }
        // Exactly one request, carrying the groupon method and the simulated fix.
        assertEquals(listOf("nailshop_groupon_list 31.23,121.47"), grouponRequests)

        screen.findViewById<RadioButton>(R.id.shop_rb).performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        screen.findViewById<RadioButton>(R.id.groupon_rb).performClick()
        // Draining the looper lets any request a second visit would post be issued before the
        // count is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, grouponRequests.size)
    }

    @Test
    fun theClaimFormOpensAtTheLocatedDistrict() {
        // The location client and its geocoder are read as fields by reflection, so the shadow
        // geocoder's answer is set before the activity asks for it.
        val client = ReflectionHelpers.getField<Any>(MapLocationManager.getInstance(), "locationClient")
        shadowOf(ReflectionHelpers.getField<Geocoder>(client, "geocoder")).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "上海市"; locality = "上海市"; subLocality = "黄浦区"; setAddressLine(0, "上海市黄浦区南京东路1号")
        }))
        val nearby = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        // The cached location's street must equal the geocoded subLocality 黄浦区, which shows the
        // geocoder answer was used.
        waitUntil { MapLocationManager.getInstance().cachedLocation?.street == "黄浦区" }

        nearby.findViewById<View>(R.id.nearby_claim).performClick()
        // Each next screen is built from the intent the previous one recorded as started, chaining
        // nearby, search and form without a real launch.
        val search = Robolectric.buildActivity(ShopClaimSearchActivity::class.java, shadowOf(nearby).nextStartedActivity).setup().get()
        search.noShopView.performClick()
        val form = Robolectric.buildActivity(ShopClaimInformationActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        // The district 黄浦区 can only come from the address's subLocality, while the city 上海市
        // matches both its adminArea and its locality.
        assertEquals("上海市", form.findViewById<TextView>(R.id.city_text).text.toString())
        assertEquals("黄浦区", form.findViewById<TextView>(R.id.district_text).text.toString())
    }
}
