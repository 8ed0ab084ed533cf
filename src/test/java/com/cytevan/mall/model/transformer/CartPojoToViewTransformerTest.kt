/*
 * Builds the cart screen's bean from cart JSON and checks it. cart() parses the text with Gson
 * into a CartPojo and runs a new CartPojoToViewTransformer on it, and each test reads the result's
 * adapterData rows, tips and bottomBar. setUp hands AppContextHelper the Robolectric application
 * before every test. The first cart has a valid group and an invalid one, with tips and gifts; the
 * second has one unselected unit and nothing else.
 */
package com.cytevan.mall.model.transformer

import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.pojo.CartPojo
import com.cytevan.mall.view.bean.cart.CartGoodsBean
import com.cytevan.mall.view.bean.cart.CartGroupHeadBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart's rows, tips and bottom bar as the cart screen gets them from the server's cart. */
@RunWith(RobolectricTestRunner::class)
class CartPojoToViewTransformerTest {

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext())
    }

    private fun cart(json: String) = CartPojoToViewTransformer().call(Gson().fromJson(json, CartPojo::class.java))

    @Test
    fun rowsTipsAndBottomBarFollowTheCart() {
        val bean = cart("""{"salePrice":95.5,"discountPrice":5,"isSelected":false,"gifts":[{"id":9,"quantity":2}],
            "vipTips":{"title":"开通会员再省3元","route":"lorroro://recharge_common_vip","icon":"i"},
            "shipmentAddOnTips":{"title":"再买10元包邮","route":"lorroro://cart_shipment_add_on_goods"},
            "groups":[
              {"status":0,"cartGroups":[{"isSelected":true,"cartUnits":[
                {"id":1,"count":2,"stock":5,"isSelected":true,"cartItems":[{"item":{"name":"甲油胶","goodsId":11,"itemId":"111","priceInfo":{"salePrice":30,"priceType":6}}}]},
                {"id":2,"count":1,"stock":3,"straightDownPrice":-4,"cartItems":[{"item":{"name":"美甲灯","priceInfo":{"salePrice":50,"priceType":1}}}]}]}]},
              {"status":2,"cartGroups":[{"cartUnits":[{"id":3,"count":1,"cartItems":[{"item":{"name":"下架款"}}]}]}]}]}""")

        val rows = bean.adapterData
        // Four rows: units 1 and 2 of the status-0 group come first, with no head row before them,
        // then a head row for the status-2 group, then its unit 3.
        assertEquals(4, rows.size)
        val first = rows[0] as CartGoodsBean
        assertEquals(1, first.id)
        assertEquals("甲油胶", first.title)
        assertEquals(30.0, first.salePrice, 0.0)
        // Comes from the item's priceType of 6.
        assertTrue(first.showVipLogo)
        assertTrue(first.showCheckBox)
        assertTrue(first.isChecked)
        assertTrue(first.showAdditionView)
        assertEquals(0, first.bgCornerOption)
        assertEquals(-4.0, (rows[1] as CartGoodsBean).straightDownPrice, 0.0)
        val head = rows[2] as CartGroupHeadBean
        assertEquals("失效商品", head.title)
        assertTrue(head.showRemoveBtn)
        val invalid = rows[3] as CartGoodsBean
        assertTrue(invalid.isInvalid)
        assertFalse(invalid.showCheckBox)
        assertFalse(invalid.showAdditionView)

        // Position 1 is rows[1], which is unit 2, the only unit with a straightDownPrice, so the
        // tip counts 1 item.
        assertEquals(1, bean.firstStraightDownItemPosition)
        assertTrue(bean.showStraightDownView)
        assertEquals("1件商品已直降", bean.straightDownPriceTip)
        assertTrue(bean.addOnTip.show)
        assertEquals("再买10元包邮", bean.addOnTip.text)
        assertEquals("lorroro://cart_shipment_add_on_goods", bean.addOnTip.route)
        assertEquals("开通会员再省3元", bean.vipTip.text)

        val bar = bean.bottomBar
        assertEquals(95.5, bar.salePrice, 0.0)
        // Built from discountPrice 5 and the gifts' quantity. The one gift has quantity 2 and the
        // text says 2件, so the text counts quantity, not gift entries, which would give 1件.
        assertEquals("已省￥5赠品2件", bar.discountText)
        assertTrue(bar.showVipLabel)
        assertTrue(bar.showDetail)
        // The bar's isSelected follows the cart's top-level false even though unit 1 is selected.
        // Checkout is on here but off in the next test, where no unit is selected.
        assertFalse(bar.isSelected)
        assertTrue(bar.submitBtnEnable)
    }

    @Test
    fun nothingSelectedLeavesCheckoutOffAndNoSavingText() {
        val bean = cart("""{"salePrice":0,"discountPrice":0,"groups":[{"status":0,"cartGroups":[{"cartUnits":[
            {"id":7,"count":1,"cartItems":[{"item":{"name":"会员价款","priceInfo":{"salePrice":20,"priceType":6}}}]}]}]}]}""")

        val bar = bean.bottomBar
        // A zero discount with no gifts gives an empty text rather than a zero saving.
        assertEquals("", bar.discountText)
        // This stays off even though the only item has priceType 6, which gave the row logo in the
        // first test; here nothing is selected.
        assertFalse(bar.showVipLabel)
        assertFalse(bar.showDetail)
        assertFalse(bar.submitBtnEnable)
        assertFalse(bean.showStraightDownView)
        // -1 marks that no row has a straight-down price.
        assertEquals(-1, bean.firstStraightDownItemPosition)
        // With no vipTips or shipmentAddOnTips in the JSON, both tips stay hidden.
        assertFalse(bean.addOnTip.show)
        assertFalse(bean.vipTip.show)
    }
}
