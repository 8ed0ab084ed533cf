package com.cytevan.mall

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytevan.mall.activity.GoodsCategoryActivity
import com.cytevan.mall.activity.GoodsSearchResultActivity
import com.cytevan.mall.view.activity.VoucherListActivity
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
 * level-1 categories in their side bar, the search results show the keyword and the goods found
 * (three: with two or fewer the page goes on to load recommendations), the vouchers show both
 * vouchers.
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
            path.endsWith("/mall/category_page/level2.json") -> """{"error_code":0,"data":[]}"""
            path.endsWith("/mall/catalog/goods/search.json") -> """{"error_code":0,"data":{"items":[{"goods":${goods("11", "猫眼甲油胶")}},
                {"goods":${goods("12", "光疗灯")}},{"goods":${goods("13", "美甲贴纸")}}]}}"""
            path.endsWith("/mall/catalog/goods/recommend.json") -> """{"error_code":0,"data":[]}"""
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
        shows(Robolectric.buildActivity(GoodsCategoryActivity::class.java).setup().get(), "甲油胶", "美甲工具")
    }

    @Test
    fun theSearchResultsShowTheKeywordAndTheServersGoods() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsSearchResultActivity::class.java)
            .putExtra("title", "甲油胶").putExtra("keyword", "甲油胶")
        shows(Robolectric.buildActivity(GoodsSearchResultActivity::class.java, intent).setup().get(), "甲油胶", "猫眼甲油胶", "光疗灯", "美甲贴纸")
    }

    @Test
    fun theVouchersShowTheServersVouchers() {
        shows(Robolectric.buildActivity(VoucherListActivity::class.java).setup().get(), "新人专享券", "会员日券")
    }
}
