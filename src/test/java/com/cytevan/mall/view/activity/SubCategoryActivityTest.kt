/*
 * Instead of the LocalApiServer rule, setUp starts a JDK HttpServer at LocalApi.address that
 * answers every path from the query's id, then calls LocalApi.point(); tearDown stops the server.
 * open() builds the activity and turns the main looper until a fragment sits in fl_container. The
 * tests check the fragment's type, that the loading dialog goes away on an error, and goActivity's
 * intent.
 */
package com.cytevan.mall.view.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.fragment.MultiTabSubCategoryFragment
import com.cytevan.mall.view.fragment.SingleTabSubCategoryFragment
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A category page (lorroro://sub_category) asks the server for its resource slot and picks its
 * layout from the slot's type: a "page" is one list, a "version" with several children gets tabs.
 */
@RunWith(RobolectricTestRunner::class)
class SubCategoryActivityTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // The second argument is the backlog; 0 leaves it to the system default.
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.query ?: ""
            val body = when {
                // The trailing & keeps id=21 from matching id=210 and the like, and it needs
                // another parameter after the id.
                query.contains("id=21&") -> """{"error_code":0,"data":[{"id":21,"type":"page","title":"工具","children":[]}]}"""
                query.contains("id=22&") -> """{"error_code":0,"data":[{"id":22,"type":"version","children":[
                    {"id":221,"type":"page","title":"甲油胶"},{"id":222,"type":"page","title":"美甲灯"}]}]}"""
                // Error code 10001 for slot 23, which the loading test uses.
                query.contains("id=23&") -> """{"error_code":10001,"error_description":"服务繁忙"}"""
                else -> """{"error_code":0,"data":[]}"""
            }
            // The length sent is the byte count, not the character count; the two differ for the
            // Chinese titles in UTF-8.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // use closes the body, which ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Gives the network answer up to 10 seconds: each round runs the main looper's queue and
     * sleeps 10 ms. On timeout it returns anyway, and the caller's type check then fails.
     */
    private fun open(id: String): SubCategoryActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubCategoryActivity::class.java)
            .putExtra("id", id).putExtra("title", "分类")
        val activity = Robolectric.buildActivity(SubCategoryActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentById(R.id.fl_container) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun theSlotTypeChoosesOneListOrTabs() {
        assertTrue(open("21").supportFragmentManager.findFragmentById(R.id.fl_container) is SingleTabSubCategoryFragment)
        // Slot 22 is a version with two page children, so it gets tabs.
        assertTrue(open("22").supportFragmentManager.findFragmentById(R.id.fl_container) is MultiTabSubCategoryFragment)
    }

    @Test
    fun aServerErrorTakesTheLoadingAway() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubCategoryActivity::class.java)
            .putExtra("id", "23").putExtra("title", "分类")
        Robolectric.buildActivity(SubCategoryActivity::class.java, intent).setup()
        // The loading dialog is the latest dialog shown right after setup.
        val loading = ShadowDialog.getLatestDialog()
        assertNotNull(loading)
        val end = System.currentTimeMillis() + 10_000
        while (loading.isShowing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(loading.isShowing)
    }

    @Test
    fun goActivityOpensTheCategoryPage() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SubCategoryActivity.goActivity(host, "21", "工具")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SubCategoryActivity::class.java.name, started.component?.className)
        // Only the started intent is checked: its target class and its id extra.
        assertEquals("21", started.getStringExtra("id"))
    }
}
