package com.cytevan.mall

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytevan.mall.activity.GoodsCategoryActivity
import com.cytevan.mall.activity.GoodsSearchResultActivity
import com.cytevan.mall.view.activity.VoucherListActivity
import com.cytevan.mall.view.dialog.GoodsVouchersDialog
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The mall's lists against a local server with two entries each: the goods categories show both
 * level-1 categories in their side bar and the first one's two level-2 titles over their cells, the
 * search results show the keyword and both goods found (with two or fewer the page goes on to load
 * recommendations, here none, and adds the found goods ahead of them), the vouchers show both
 * vouchers, and a goods' 领券 dialog shows both voucher groups the goods offers.
 */
@RunWith(RobolectricTestRunner::class)
class MallListScreensTest {

    private fun goods(id: String, name: String) = """{"goods_id":"$id","id":"$id","name":"$name","title":"$name","status":1,
        "sale_price":19.9,"price_info":{"sale_price":19.9},"preview":{"name":"$name","cover":"/goods/$id.jpg","stock":5}}"""

    private fun voucher(id: String, name: String) = """{"mall_voucher_id":"$id","type":1,"amount":10,"condition":"满100可用",
        "name":"$name","tip":"","class_group_name":"全场","class_name":"通用","begin_time":1600000000,"expired_time":1900000000,"status":0}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/mall/category_page/level1.json") -> """{"error_code":0,"data":[{"id":1,"title":"甲油胶"},{"id":2,"title":"美甲工具"}]}"""
            path.endsWith("/mall/category_page/level2.json") -> """{"error_code":0,"data":[{"id":11,"title":"纯色胶",
                "children":[{"title":"裸色","image":{"url":"/cat/111.jpg"}}]},{"id":12,"title":"猫眼胶","children":[{"title":"极光猫眼","image":{"url":"/cat/121.jpg"}}]}]}"""
            path.endsWith("/mall/catalog/goods/search.json") -> """{"error_code":0,"data":{"items":[{"goods":${goods("11", "猫眼甲油胶")}},
                {"goods":${goods("12", "光疗灯")}}]}}"""
            path.endsWith("/mall/catalog/goods/recommend.json") -> """{"error_code":0,"data":[]}"""
            path.endsWith("/goods/11/vouchers.json") -> """{"error_code":0,"data":{"list":[{"voucher_group_id":"g1","amount":10,"name":"店铺满减券",
                "price_condition":"满100可用","time_condition":"7天内有效","type":1},{"voucher_group_id":"g2","amount":5,"name":"新品尝鲜券",
                "price_condition":"满50可用","time_condition":"7天内有效","type":1}]}}"""
            path.endsWith("/sales-rule/coupon/user-coupon.json") -> """{"error_code":0,"data":[${voucher("v1", "新人专享券")},${voucher("v2", "会员日券")}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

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
        shows(Robolectric.buildActivity(GoodsSearchResultActivity::class.java, intent).setup().get(), "甲油胶", "猫眼甲油胶", "光疗灯")
    }

    @Test
    fun theVouchersShowTheServersVouchers() {
        shows(Robolectric.buildActivity(VoucherListActivity::class.java).setup().get(), "新人专享券", "会员日券")
    }

    @Test
    fun theGoodsVouchersDialogShowsTheGoodsVoucherGroups() {
        val host = Robolectric.buildActivity(GoodsCategoryActivity::class.java).setup().get()
        val dialog = GoodsVouchersDialog(host, "11").apply { show() }
        val items = listOf("店铺满减券", "新品尝鲜券")
        waitFor { layOut(dialog.window!!.decorView); texts(dialog.window!!.decorView).containsAll(items) }
        val shown = texts(dialog.window!!.decorView)
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(items))
    }
}
