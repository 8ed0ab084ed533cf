/*
 * Opens the main screen's third tab (index 2) against a LocalApiServer and checks the mall home it
 * shows. The handler serves tips from the mutable tips field, the main_page resource-slot tree and
 * the first page of recommendations; a test sets tips before opening the tab. openMallTab drains
 * the started-activity queue so that later calls to started see only activities a click started.
 * clickable walks from a shown text up to its nearest ancestor with a click listener.
 */
package com.cytevan.mall

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.MainFragmentTabActivity
import com.cytevan.core.business_center.widgets.FragmentTabHost
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.activity.OrderListActivity
import com.cytevan.mall.view.TipView
import com.cytevan.mall.view.activity.GoodsDetailActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mall tab of the main screen against a local server: its 精选 page shows the server's
 * sections (a banner, a goods row under its title) and then the recommended goods, and a
 * recommended goods opens its page; a tip the server has for the mall home (an unpaid order)
 * slides up from the bottom and opens its route when tapped.
 */
@RunWith(RobolectricTestRunner::class)
class MallHomeTest {

    /**
     * Each goods carries an app_route to goods_details for its own id; the choice-page test
     * expects goods id "13" in the intent the click starts.
     */
    private fun goods(id: String, name: String) = """{"goods_id":"$id","status":1,"app_route":"lorroro://goods_details?goods_id=$id",
        "preview":{"name":"$name","stock":5,"mall_price":39.9},"price_info":{"sale_price":29.9,"mall_price":39.9,"price_type":1}}"""

    /**
     * Starts as an empty list, so only a test that sets it gets a tip; it must be set before the
     * tab opens, because the handler reads it when the tip request comes in.
     */
    private var tips = """[]"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        val query = request.requestUrl!!.query ?: ""
        when {
            path.endsWith("/tip.json") -> """{"error_code":0,"data":{"list":$tips}}"""
            // Only the main_page slot gets this tree: a page holding an m_banner with one image
            // titled 新品上市, and an M_C3 section titled 精选好物 with two goods.
            path.endsWith("/resource-slot.json") && query.contains("main_page") -> """{"error_code":0,"data":{"id":1,"children":[
                {"id":2,"style":"page","extra":{},"children":[
                  {"id":3,"style":"m_banner","extra":{"ratio":2.0},"children":[
                    {"id":31,"style":"image","title":"新品上市","extra":{"route":"lorroro://goods_details?goods_id=11"}}]},
                  {"id":4,"style":"M_C3","title":"精选好物","extra":{},"children":[
                    {"id":41,"style":"goods","title":"猫眼甲油胶","extra":{"text2":"猫眼甲油胶","text3":"29.9","route":"lorroro://goods_details?goods_id=11"}},
                    {"id":42,"style":"goods","title":"光疗灯","extra":{"text2":"光疗灯","text3":"59","route":"lorroro://goods_details?goods_id=12"}}]}]}]}}"""
            // Only the first page (offset=0) has goods; later pages fall through to the 20101
            // answer, so the list stops at two.
            path.endsWith("/mall/catalog/goods/recommend.json") && query.contains("offset=0") ->
                """{"error_code":0,"data":[{"goods":${goods("13", "美甲贴纸")}},{"goods":${goods("14", "甲油胶套装")}}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
    }

    private fun openMallTab(): MainFragmentTabActivity {
        val activity = Robolectric.buildActivity(MainFragmentTabActivity::class.java).setup().get()
        // The tab is clicked and the pending fragment transactions are run at once, so the mall
        // fragment and its views exist before the test looks for them.
        activity.findViewById<FragmentTabHost>(android.R.id.tabhost).tabWidget.getChildTabViewAt(2).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // Drains what has been started so far, including the splash, so a test's first call to
        // started sees only its own clicks.
        started(activity)
        return activity
    }

    /** The activities started since the last call (the main screen starts its splash too). */
    private fun started(activity: MainFragmentTabActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /**
     * Finds, depth-first, a shown TextView whose text equals the given text, then climbs its
     * parents to the first one with a click listener; returns null if there is no such text or no
     * listener up to the top.
     */
    private fun clickable(root: View, text: String): View? {
        fun find(v: View): TextView? = when (v) {
            is TextView -> v.takeIf { it.text.toString() == text && it.isShown }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(root)
        // The listener may sit on an ancestor rather than on the text; the climb stops when the
        // parent is no longer a View.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return view
    }

    @Test
    fun theChoicePageShowsTheServersSectionsAndRecommendedGoods() {
        val activity = openMallTab()
        val root = activity.window.decorView
        // 为你推荐 is expected as the heading before the recommended goods, 美甲贴纸 and 甲油胶套装 from the
        // recommend answer.
        val items = listOf("新品上市", "精选好物", "猫眼甲油胶", "光疗灯", "为你推荐", "美甲贴纸", "甲油胶套装")
        // the 精选 page gets the sections half a second after their answer: the clock runs on in the wait
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); layOut(root); texts(root).containsAll(items) }
        // One more layout after the wait so the assertion reads views laid out from the last poll.
        layOut(root)
        assertTrue(api.requests.toString() + "\n" + texts(root), texts(root).containsAll(items))

        clickable(root, "美甲贴纸")!!.performClick()
        // single() fails if the click started no activity or more than one.
        val next = started(activity).single()
        assertEquals(GoodsDetailActivity::class.java.name, next.component!!.className)
        assertEquals("13", next.getStringExtra("goods_id"))
    }

    @Test
    fun aBottomTipSlidesUpAndOpensItsRoute() {
        // Set before opening the tab, so the tip answer carries one bottom tip routing to the
        // unpaid order list.
        tips = """[{"type":"bottom","title":"你有1个订单待付款","app_route":"lorroro://unpaid_order_list","image":{"m":{"url":""}}}]"""
        val activity = openMallTab()
        val tip = activity.findViewById<TipView>(R.id.v_mall_tip_view)
        waitFor { layOut(activity.window.decorView); texts(tip).contains("你有1个订单待付款") }
        // the slide up takes a second, then the tip stays for five
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        // Read 1.2 seconds in, past the slide's end but well inside its stay, the tip's bottom
        // margin must have reached dp20.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.dp20), (tip.layoutParams as RelativeLayout.LayoutParams).bottomMargin)

        tip.performClick()
        // The tap must start exactly one activity, the order list.
        assertEquals(listOf(OrderListActivity::class.java.name), started(activity).map { it.component!!.className })
    }
}
