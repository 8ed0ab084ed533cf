/*
 * Fixed Chinese hint strings, held as compile-time constants on one object.
 */
package cn.lorroro.android.feature.stores

object MallActionPolicy {
    const val productPreparingHint = "商品和活动确认后会开放浏览与购买。"
    const val shoppingListHint = "到店时可向店员出示购物清单"
    const val checkoutPendingHint = "用品订单和支付以门店确认结果为准"
}
