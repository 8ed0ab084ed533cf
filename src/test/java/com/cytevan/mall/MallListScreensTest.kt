/*
 * Runs the mall's list screens against one LocalApiServer handler that answers each path with two
 * entries or a fixed payload, and records the attrs and keyword query parameters of every search.
 * Most tests build an activity and call shows, which polls until the decor view's texts include
 * every expected string and then asserts with the request log. The search tests go further: they
 * use the attribute popup or tap a keyword chip, then wait for the next search the page sends and
 * read it from the recorded queues.
 */
package com.cytevan.mall

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.mall.activity.GoodsCategoryActivity
import com.cytevan.mall.activity.GoodsSearchResultActivity
import com.cytevan.mall.activity.MallMessageCenterActivity
import com.cytevan.mall.activity.PopularGoodsActivity
import com.cytevan.mall.activity.PromotionCombinesActivity
import com.cytevan.mall.view.activity.VoucherListActivity
import com.cytevan.mall.view.dialog.GoodsVouchersDialog
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mall's lists against a local server with two entries each: the goods categories show both
 * level-1 categories in their side bar and the first one's two level-2 titles over their cells, the
 * search results show the keyword and both goods found (with two or fewer the page goes on to load
 * recommendations, here none, and adds the found goods ahead of them; an attribute's button lists its
 * options, and the option chosen searches again with it), the vouchers show both
 * vouchers, and a goods' 领券 dialog shows both voucher groups the goods offers. The message center
 * shows the newest messages and the promotion informations, the 常购清单 its goods and brand rows (an
 * empty group shows its 空空如也 panel), and a goods' combines each set's head, goods and add-to-cart row.
 */
@RunWith(RobolectricTestRunner::class)
class MallListScreensTest {

    /**
     * The id fills both goods_id and id, and the name fills name, title and preview name, so
     * whichever field a screen reads carries the same value.
     */
    private fun goods(id: String, name: String) = """{"goods_id":"$id","id":"$id","name":"$name","title":"$name","status":1,
        "sale_price":19.9,"price_info":{"sale_price":19.9},"preview":{"name":"$name","cover":"/goods/$id.jpg","stock":5}}"""

    /**
     * Only the id and the name vary, so the voucher list test tells its two vouchers apart by
     * name.
     */
    private fun voucher(id: String, name: String) = """{"mall_voucher_id":"$id","type":1,"amount":10,"condition":"满100可用",
        "name":"$name","tip":"","class_group_name":"全场","class_name":"通用","begin_time":1600000000,"expired_time":1900000000,"status":0}"""

    /**
     * The handler adds to these queues while the test thread polls them, so they are concurrent
     * queues rather than plain lists.
     */
    private val searchedAttrs = java.util.concurrent.ConcurrentLinkedQueue<String>()
    private val searchedKeywords = java.util.concurrent.ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // Level 1 feeds the side bar; level 2 answers the same two categories whatever the
            // parent is, and the test expects the first two titles with their cell names.
            path.endsWith("/mall/category_page/level1.json") -> """{"error_code":0,"data":[{"id":1,"title":"甲油胶"},{"id":2,"title":"美甲工具"}]}"""
            path.endsWith("/mall/category_page/level2.json") -> """{"error_code":0,"data":[{"id":11,"title":"纯色胶",
                "children":[{"title":"裸色","image":{"url":"/cat/111.jpg"}}]},{"id":12,"title":"猫眼胶","children":[{"title":"极光猫眼","image":{"url":"/cat/121.jpg"}}]}]}"""
            path.endsWith("/mall/catalog/goods/search.json") -> {
                // A missing parameter is recorded as an empty string, so every search adds exactly
                // one entry to each queue and the two stay in step.
                searchedAttrs.add(request.requestUrl!!.queryParameter("attrs") ?: "")
                searchedKeywords.add(request.requestUrl!!.queryParameter("keyword") ?: "")
                """{"error_code":0,"data":{"items":[{"goods":${goods("11", "猫眼甲油胶")}},{"goods":${goods("12", "光疗灯")}}],
                "filter":[{"key":"color","name":"颜色","options":[{"name":"红色","value":"red"},{"name":"裸色","value":"nude"}]}]}}"""
            }
            // With two or fewer results the page goes on to load recommendations; this empty list
            // adds none, so only the found goods show.
            path.endsWith("/mall/catalog/goods/recommend.json") -> """{"error_code":0,"data":[]}"""
            path.endsWith("/goods/11/vouchers.json") -> """{"error_code":0,"data":{"list":[{"voucher_group_id":"g1","amount":10,"name":"店铺满减券",
                "price_condition":"满100可用","time_condition":"7天内有效","type":1},{"voucher_group_id":"g2","amount":5,"name":"新品尝鲜券",
                "price_condition":"满50可用","time_condition":"7天内有效","type":1}]}}"""
            path.endsWith("/system/messages/newest.json") -> """{"error_code":0,"data":{"mall_waybill":{"name":"物流助手","content":"您的包裹已发货","unread_count":2}}}"""
            path.endsWith("/mall/informations.json") -> """{"error_code":0,"data":[{"title":"春季上新","desc":"全场满减","cover":{"url":"/i/1.jpg"},
                "app_route":"lorroro://mall_index","start_time":1600000000,"end_time":4000000000}]}"""
            path.endsWith("/popular_goods/goods.json") -> """{"error_code":0,"data":[{"title":"常购商品","type":"often_buy_goods",
                "goods":[{"goods_id":"11","preview":{"name":"猫眼甲油胶","mall_price":19.9,"desc":"3"}}]},{"title":"新品","type":"newest_goods","goods":[]}]}"""
            path.endsWith("/popular_goods/brand.json") -> """{"error_code":0,"data":[{"title":"常购品牌","type":"often_buy_brand",
                "brands":[{"id":"b1","title":"光疗品牌","image":{"url":"/b/1.jpg"}}]}]}"""
            path.endsWith("/promotion/combines.json") -> """{"error_code":0,"data":[{"id":"c1","title":"甲油胶套装","combine_price":59,"original_price":79,
                "can_return_separately":true,"combine_items":[{"goods_id":"11","goods_name":"猫眼甲油胶","goods_spec_name":"红色","quantity":1,
                "promotion_price":29.5,"original_price":39.5,"goods_image":{"url":"/g/11.jpg"}}]}]}"""
            // The voucher list reads the user's coupons; v1 and v2 differ only by name.
            path.endsWith("/sales-rule/coupon/user-coupon.json") -> """{"error_code":0,"data":[${voucher("v1", "新人专享券")},${voucher("v2", "会员日券")}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Polls until every item is among the decor view's texts or the wait ends, then asserts, so a
     * miss reports what was requested and what was shown.
     */
    private fun <T : Activity> shows(activity: T, vararg items: String) {
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).containsAll(items.toList()) }
        val shown = texts(activity.window.decorView)
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(items.toList()))
    }

    @Test
    fun theGoodsCategoriesShowTheServersCategories() {
        shows(Robolectric.buildActivity(GoodsCategoryActivity::class.java).setup().get(), "甲油胶", "美甲工具", "纯色胶", "裸色", "猫眼胶", "极光猫眼")
    }

    @Test
    fun theSearchResultsShowTheKeywordAndTheServersGoods() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsSearchResultActivity::class.java)
            .putExtra("title", "甲油胶").putExtra("keyword", "甲油胶")
        // The title and keyword extras are both 甲油胶; the texts expected are the keyword and the
        // two goods names from the search answer.
        shows(Robolectric.buildActivity(GoodsSearchResultActivity::class.java, intent).setup().get(), "甲油胶", "猫眼甲油胶", "光疗灯")
    }

    @Test
    fun anAttributesOptionsFilterTheSearch() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsSearchResultActivity::class.java)
            .putExtra("title", "甲油胶").putExtra("keyword", "甲油胶")
        val page = Robolectric.buildActivity(GoodsSearchResultActivity::class.java, intent).setup().get()
        // Waiting for 颜色, the filter's name, makes sure the attribute button is filled before it
        // is clicked.
        shows(page, "颜色")
        page.findViewById<View>(R.id.tv_attr1).performClick()
        // The attribute button opens a PopupWindow; Robolectric's shadow application keeps the
        // latest one, whose content view holds the options.
        val options = shadowOf(page.application).latestPopupWindow!!.contentView
        waitFor { layOut(options); texts(options).containsAll(listOf("红色", "裸色")) }
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("红色", "裸色")))
        // single() fails unless exactly one view in the popup carries 红色; clicking it picks the
        // red option before submitting.
        ArrayList<View>().also { options.findViewsWithText(it, "红色", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        options.findViewById<View>(R.id.tv_submit).performClick()
        // Submitting searches again; the attrs parameter pairs the filter key with the option
        // value, so red gives {"color":"red"}.
        waitFor { searchedAttrs.contains("""{"color":"red"}""") }
        assertTrue(searchedAttrs.toString(), searchedAttrs.contains("""{"color":"red"}"""))
        // After the new search the button shows the chosen option's name in place of 颜色.
        assertEquals("红色", page.findViewById<android.widget.TextView>(R.id.tv_attr1).text.toString())
    }

    @Test
    fun aRemovedLastKeywordSearchesTheOtherKeywordsAlone() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsSearchResultActivity::class.java)
            .putExtra("title", "猫眼 甲油胶").putExtra("keyword", "猫眼 甲油胶")
        val page = Robolectric.buildActivity(GoodsSearchResultActivity::class.java, intent).setup().get()
        // The two-word keyword "猫眼 甲油胶" is expected to show as two chips, 猫眼 and 甲油胶, and 光疗灯
        // confirms that the results came in.
        shows(page, "猫眼", "甲油胶", "光疗灯")
        val chips = page.findViewById<android.view.ViewGroup>(R.id.ll_keyword)
        (0 until chips.childCount).map { chips.getChildAt(it) as android.widget.TextView }.single { it.text.toString() == "甲油胶" }.performClick()
        // The first recorded keyword is the opening search, so a second entry means the tap sent a
        // new search, and its keyword must be 猫眼 alone.
        waitFor { searchedKeywords.size > 1 }
        assertEquals(searchedKeywords.toString(), "猫眼", searchedKeywords.last())
    }

    @Test
    fun theVouchersShowTheServersVouchers() {
        shows(Robolectric.buildActivity(VoucherListActivity::class.java).setup().get(), "新人专享券", "会员日券")
    }

    @Test
    fun theGoodsVouchersDialogShowsTheGoodsVoucherGroups() {
        val host = Robolectric.buildActivity(GoodsCategoryActivity::class.java).setup().get()
        // The dialog needs a host activity and is given goods id 11, whose vouchers path answers
        // the two groups.
        val dialog = GoodsVouchersDialog(host, "11").apply { show() }
        val items = listOf("店铺满减券", "新品尝鲜券")
        // The dialog has its own window, so its decor view is polled instead of the host's.
        waitFor { layOut(dialog.window!!.decorView); texts(dialog.window!!.decorView).containsAll(items) }
        val shown = texts(dialog.window!!.decorView)
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(items))
    }

    @Test
    fun theMessageCenterShowsTheNewestMessagesAndTheInformations() {
        // "2" is the unread count of the waybill message, shown beside its name and content.
        shows(Robolectric.buildActivity(MallMessageCenterActivity::class.java).setup().get(), "物流助手", "您的包裹已发货", "2", "春季上新", "全场满减")
    }

    @Test
    fun thePopularListShowsItsGoodsAndItsBrandsTabShowsTheBrands() {
        // The page is opened on its goods tab through the currentTab extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PopularGoodsActivity::class.java).putExtra("currentTab", PopularGoodsActivity.GOODS_TAB)
        val page = Robolectric.buildActivity(PopularGoodsActivity::class.java, intent).setup().get()
        // 已购买3次 is built from the goods' desc "3"; the empty newest_goods group is expected as "新品
        // 空空如也" with its 去逛逛 button.
        shows(page, "商品", "品牌", "服务", "常购商品", "已购买3次", "新品 空空如也", "去逛逛")
        // Clicking rl_brand switches to the brands tab, whose answer holds one group with one
        // brand.
        page.findViewById<View>(R.id.rl_brand).performClick()
        shows(page, "常购品牌", "光疗品牌")
    }

    @Test
    fun theCombinesShowEachSetsHeadGoodsAndCartButton() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PromotionCombinesActivity::class.java).putExtra("goodsId", "11")
        // For goods 11 the answer has one set, c1, so its title, its single goods and one 加入购物车
        // button are expected.
        shows(Robolectric.buildActivity(PromotionCombinesActivity::class.java, intent).setup().get(), "甲油胶套装", "猫眼甲油胶", "加入购物车")
    }
}
