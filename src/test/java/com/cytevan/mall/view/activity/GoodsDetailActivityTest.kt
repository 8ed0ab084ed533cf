/*
 * Each test opens GoodsDetailActivity with a goods_id extra against the LocalApiServer rule. The
 * rule's handler answers by request path and records every cart post. signIn and signOut wrap each
 * test in a saved user. The tests loop in waitFor, laying out and reading texts, until the
 * server's data shows, then click and check the posts or views. Goods 11 and 13 have spec info,
 * and only goods 12 has an on-shelf item answer.
 */
package com.cytevan.mall.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.fragment.GoodsDescFragment
import com.cytevan.mall.view.dialog.SelectSpecDialog
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in user on a goods' page against a local server: the page shows the goods, 加入购物车
 * opens the spec sheet with the server's specs, and after picking one the sheet's 加入购物车 posts
 * that spec with a count of one to the cart and closes; a goods with one on-shelf item goes straight
 * to the cart, raising the cart count and showing the add-success card. Its 详情 tab's 产品参数 shows
 * the goods' specs page in place of the pictures.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailActivityTest {

    /**
     * This URL is sent as the goods' specs_content_url, and the params test expects the WebView to
     * have loaded exactly this URL.
     */
    private val specsUrl = "file:///android_asset/goods_11_specs.html"

    /**
     * The handler fills this queue and the tests read it, hence a concurrent queue.
     */
    private val cartPosts = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // Only goods 12 is given an item here; the same path for 11 or 13 would get the error
            // answer below, and for those goods 加入购物车 opens the spec sheet.
            path.endsWith("/mall/catalog/goods/12/only_on_shelf_item.json") -> """{"error_code":0,"data":{"item_id":"121"}}"""
            // goods_id comes from the path: for …/goods/12.json, takeLast(7) gives "12.json" and
            // take(2) gives "12".
            path.endsWith("/goods/11.json") || path.endsWith("/goods/12.json") || path.endsWith("/goods/13.json") -> """{"error_code":0,"data":{"goods_id":"${path.takeLast(7).take(2)}","status":1,"sale_mode":0,
                "preview":{"name":"猫眼甲油胶","stock":8,"display_images":[],"specs_content_url":"$specsUrl"},"detail_content":[],"price_info":{"sale_price":29.9,"mall_price":39.9,"price_type":1},
                "promotion_info":{"promotion_list":[]}}}"""
            // One colour group; the blue spec is item 112, the id expected in the cart post.
            path.endsWith("/mall/catalog/goods/11/spec-info.json") -> """{"error_code":0,"data":{"salePrice":29.9,"stock":8,
                "specGroups":[{"id":1,"name":"颜色","specs":[{"key":"r","name":"红色"},{"key":"b","name":"蓝色"}]}],
                "goodsItems":[{"itemId":"111","goodsId":"11","specKey":"r","specName":"红色","stock":5,"salePrice":29.9},
                    {"itemId":"112","goodsId":"11","specKey":"b","specName":"蓝色","stock":3,"salePrice":29.9}]}}"""
            // There are two groups, but only the pairs r_s and b_l exist as items, and each is in
            // stock.
            path.endsWith("/mall/catalog/goods/13/spec-info.json") -> """{"error_code":0,"data":{"salePrice":29.9,"stock":8,
                "specGroups":[{"id":1,"name":"颜色","specs":[{"key":"r","name":"红色"},{"key":"b","name":"蓝色"}]},
                    {"id":2,"name":"容量","specs":[{"key":"s","name":"8ml"},{"key":"l","name":"15ml"}]}],
                "goodsItems":[{"itemId":"131","goodsId":"13","specKey":"r_s","specName":"红色 8ml","stock":5,"salePrice":29.9},
                    {"itemId":"132","goodsId":"13","specKey":"b_l","specName":"蓝色 15ml","stock":3,"salePrice":29.9}]}}"""
            path.endsWith("/mall/cart/cart/cart-items.json") -> {
                // The form body is URL-decoded so the JSON in items reads as plain text in the
                // asserts.
                cartPosts.add(URLDecoder.decode(request.body.clone().readUtf8(), "UTF-8"))
                """{"error_code":0,"data":true}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // A user with uid 7 and a token is saved before each test, so the page runs signed in.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    @After
    fun signOut() {
        // Logging out after each test means the next one starts from its own sign-in.
        UserDataUtil.getInstance().loginOut()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null when
     * none matches.
     */
    private fun textView(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun pickingASpecAddsItToTheCart() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsDetailActivity::class.java).putExtra("goods_id", "11")
        val page = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitFor { layOut(root); texts(root).contains("猫眼甲油胶") }
        // The page is laid out again so texts reads the final layout for the assert, whose message
        // lists every text found.
        layOut(root)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("猫眼甲油胶", "29.9", "选择规格 >")))

        page.findViewById<TextView>(R.id.tvAction1).performClick()
        var sheet: SelectSpecDialog? = null
        waitFor {
            // The sheet counts as ready once a showing SelectSpecDialog lists 蓝色, that is, once
            // the spec-info answer has been drawn.
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<SelectSpecDialog>().firstOrNull { it.isShowing }
            sheet?.window?.decorView?.let { layOut(it); texts(it).contains("蓝色") } ?: false
        }
        val sheetRoot = sheet!!.window!!.decorView
        layOut(sheetRoot)
        assertTrue(texts(sheetRoot).toString(), texts(sheetRoot).containsAll(listOf("颜色", "红色", "蓝色", "加入购物车")))

        textView(sheetRoot, "蓝色")!!.performClick()
        sheet!!.findViewById<TextView>(R.id.tvAction).performClick()
        waitFor { cartPosts.isNotEmpty() && !sheet!!.isShowing }

        // Exactly one post: item 112 is the blue spec, the count is 1, and the fields parameter is
        // empty.
        assertEquals(listOf("""items=[{"specId":112,"count":1}]&fields="""), cartPosts.toList())
        assertFalse(sheet!!.isShowing)
    }

    @Test
    fun withTwoSpecGroupsAndNothingPickedTheOptionsInStockCanBePicked() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsDetailActivity::class.java).putExtra("goods_id", "13")
        val page = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        waitFor { layOut(page.window.decorView); texts(page.window.decorView).contains("猫眼甲油胶") }

        page.findViewById<TextView>(R.id.tvAction1).performClick()
        var sheet: SelectSpecDialog? = null
        waitFor {
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<SelectSpecDialog>().firstOrNull { it.isShowing }
            sheet?.window?.decorView?.let { layOut(it); texts(it).contains("15ml") } ?: false
        }
        val sheetRoot = sheet!!.window!!.decorView

        // With nothing picked, 红色 (item 131) and 15ml (item 132) each belong to an in-stock item
        // and stay enabled.
        assertTrue(textView(sheetRoot, "红色")!!.isEnabled)
        assertTrue(textView(sheetRoot, "15ml")!!.isEnabled)
    }

    @Test
    fun addingTheOneOnShelfItemRaisesTheCartCountAndShowsTheAddedCard() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsDetailActivity::class.java).putExtra("goods_id", "12")
        val page = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        waitFor { layOut(page.window.decorView); texts(page.window.decorView).contains("猫眼甲油胶") }
        val card = page.findViewById<View>(R.id.ivAddCartSuccess)
        assertEquals(View.GONE, card.visibility)
        // This is read before the click: the cart count should then show one more than
        // MessageFactory's unread cart count.
        val count = MessageFactory.getInstance().getCount(MessageType.unreadcart) + 1

        page.findViewById<TextView>(R.id.tvAction1).performClick()
        // The card turning visible marks the direct add as done.
        waitFor { card.visibility == View.VISIBLE }

        // Only one post, for item 121, the item_id of goods 12's on-shelf answer.
        assertTrue(cartPosts.toString(), cartPosts.single().contains(""""specId":121"""))
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("$count", page.findViewById<TextView>(R.id.tvCartCount).text.toString())
    }

    @Test
    fun theDetailsParamsTabShowsTheSpecsPageInPlaceOfThePictures() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), GoodsDetailActivity::class.java).putExtra("goods_id", "11")
        val page = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        var desc: View? = null
        // This waits until a GoodsDescFragment is attached and has a view, since the 详情 content
        // lives there.
        waitFor { layOut(page.window.decorView); desc = page.supportFragmentManager.fragments.filterIsInstance<GoodsDescFragment>().firstOrNull()?.view; desc != null }

        desc!!.findViewById<View>(R.id.rb_goodsdesc_params).performClick()
        assertEquals(View.GONE, desc!!.findViewById<View>(R.id.rvGoodsContent).visibility)
        // The WebView is the first child of flWeb, and its Robolectric shadow keeps the URL it
        // last loaded.
        val web = desc!!.findViewById<ViewGroup>(R.id.flWeb).getChildAt(0) as WebView
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(specsUrl, shadowOf(web).lastLoadedUrl)
    }
}
