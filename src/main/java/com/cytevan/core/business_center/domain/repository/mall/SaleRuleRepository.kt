/*
 * Implements SaleRuleDataSource over a SaleRuleApi, which is chosen once at construction as either
 * the middleware or a dynamic proxy. Every call is routed through BaseRepository.load. Activity
 * listing attaches a fixed field selection, and qualification turns the addToCart flag into a
 * string code. A lazily created shared instance is exposed through get().
 */
package com.cytevan.core.business_center.domain.repository.mall

import android.content.Context

import com.cytevan.core.business_center.domain.net.mall.SaleRuleApi
import com.cytevan.core.business_center.domain.net.mall.SaleRuleApiMiddleware
import com.cytevan.core.business_center.domain.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

class SaleRuleRepository(
    context: Context,
    service: SaleRuleApi = if (XCompat.isKotlinProxyConflict()) {
        SaleRuleApiMiddleware()
    } else {
        ServiceFactory.getInstance().createDynamic(SaleRuleApi::class.java)
    }
) : BaseRepository(context), SaleRuleDataSource {

    private var api: SaleRuleApi = service

    // One request asks for activity groups together with their flash sales, goods preview, pricing
    // and reminder counts.
    override fun flashSaleActivities(): Observable<List<FlashSaleGroupPojo>> =
        load(api.flashSaleActivities(FIELDS_FLASH_SALES_ACTIVITIES))

    // Only the third load option is passed explicitly (as false); the others keep their defaults.
    override fun flashSaleQualifications(itemId: String, promotionId: String, addToCart: Boolean): Observable<Void> =
        load(api.flashSaleQualifications(itemId, promotionId, if (addToCart) ADD_TO_CART else ADD_TO_CART_FALSE), toastError = false)

    override fun flashSaleSubscribe(goodsId: String, promotionId: Int): Observable<Boolean> =
        load(api.flashSaleSubscribe(goodsId, promotionId))

    // SaleRuleApi.flashSaleUnsubscribe takes promotionId before goodsId, the reverse of the
    // subscribe call above.
    override fun flashSaleUnsubscribe(goodsId: String, promotionId: Int): Observable<Boolean> =
        load(api.flashSaleUnsubscribe(promotionId, goodsId))

    companion object {
        const val FIELDS_FLASH_SALES_ACTIVITIES = "{id,name,startTime,endTime,statusString,isDefault,flashSales{id,activityId,goods{goodsId,saleMode,preview{name,cover,stock},priceInfo{mallPrice,salePrice},promotionInfo{recommendPromotion{startTime,flashSaleInfo{remindedCount},priceInfo{mallPrice,salePrice,priceType,vipPrice}},promotionList{stepwiseLabel}}},status,soldPercent,qualifiedCount,qualifiedEndTime,isReminded}}"

        // Sent when addToCart is true; otherwise ADD_TO_CART_FALSE ("0") is sent.
        const val ADD_TO_CART = "1"

        const val ADD_TO_CART_FALSE = "0"

        // Synchronized lazy by default, so the shared instance is created once, on the first
        // get().
        private val singleton: SaleRuleRepository by lazy {
            SaleRuleRepository(AppContextHelper.getContext())
        }

        @JvmStatic
        fun get(): SaleRuleRepository = singleton
    }
}
