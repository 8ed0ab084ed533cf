/*
 * Implements SaleRuleDataSource by forwarding each call to SaleRuleApi and passing the result
 * through BaseRepository's loading helpers. Calls that expect a response body also send a fixed
 * field-selection string. Inputs are adapted before sending: a null flash-sale id becomes an empty
 * string, and the addToCart Boolean becomes "1" or "0". The subscribe and unsubscribe calls send
 * no field string.
 */
package com.cytevan.core.business_center.data.repository.mall

import android.content.Context
import com.cytevan.core.business_center.data.net.mall.SaleRuleApi
import com.cytevan.core.business_center.data.pojo.mall.CombinePromotionPojo
import com.cytevan.core.business_center.data.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

class SaleRuleRepository : BaseRepository, SaleRuleDataSource {

    /**
     * Assigned once in the constructor; the default comes from SaleRuleApi.Factory.get().
     */
    private var api : SaleRuleApi

    constructor(context:Context,service: SaleRuleApi = SaleRuleApi.Factory.get()) : super(context){
        api = service
    }

    companion object Field {
        /**
         * String flags sent for addToCart: true maps to "1" and false to "0".
         */
        const val ADD_TO_CART = "1"
        const val ADD_TO_CART_FALSE = "0"

        /**
         * Selection for combine promotions: combine price and savings, plus each combined goods
         * item with pricing, spec data and a webp image 320 wide.
         */
        const val FIELDS_PROMOTION_COMBINES = "{promotionId,combinePrice,savingPrice,goods{combineGoodsId,specSelectMode," +
                "priorTransparentBackgroundCover,transparentBackgroundCover,goodsId,saleMode,preview{name,cover},appRoute," +
                "priceInfo{mallPrice,salePrice},onSaleSpecCount,combineCount,goodsItems{itemId,specName,specKey,groupAndSpecName," +
                "image{m(w:320,format:\"webp\"){url}}}}}"

        /**
         * Selection for flash-sale groups: each group's time window and status, then per flash
         * sale the goods, prices, sold percent, qualification window and reminder state.
         */
        const val FIELDS_FLASH_SALES_ACTIVITIES = "{id,name,startTime,endTime,statusString,isDefault,flashSales{id,activityId,goods{goodsId,app_route,saleMode,preview{name,cover,stock}," +
                "priceInfo{mallPrice,salePrice},promotionInfo{recommendPromotion{startTime,flashSaleInfo{remindedCount},priceInfo{mallPrice,salePrice,priceType,vipPrice}},promotionList{stepwiseLabel}}},status,soldPercent,qualifiedCount,qualifiedEndTime,isReminded}}"

        /**
         * Built at runtime from UserModel's fields through BaseModel.tofieldToSpecialString and
         * wrapped under list[], so it cannot be const.
         */
        val FLASH_SALE_BUYERS: String =
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(UserModel::class.java))
    }

    override fun loadPromotionCombines(goodsIds: String, promotionIds: String, relatePromotionIds: String): Observable<List<CombinePromotionPojo>> {
        return api.loadPromotionCombines(goodsIds,promotionIds,relatePromotionIds, FIELDS_PROMOTION_COMBINES).loadSchedulable()
    }

    override fun flashSaleBuyers(flashSaleId: String?): Observable<List<UserModel>> {
        // A null flashSaleId is sent as "". The result is a List, so loadV1ListSchedulable is
        // used.
        return api.getFlashSaleBuyers(flashSaleId?:"", FLASH_SALE_BUYERS).loadV1ListSchedulable()
    }

    override fun flashSaleActivities(): Observable<List<FlashSaleGroupPojo>> {
        return api.flashSaleActivities(FIELDS_FLASH_SALES_ACTIVITIES).loadSchedulable()
    }

    override fun flashSaleSubscribe(goodsId: String, promotionId: Int): Observable<Boolean> {
        // No field string is sent; the Boolean result is read through loadSchedulable.
        return api.flashSaleSubscribe(goodsId,promotionId).loadSchedulable()
    }

    override fun flashSaleUnsubscribe(goodsId: String, promotionId: Int): Observable<Boolean> {
        return api.flashSaleUnsubscribe(promotionId, goodsId).loadSchedulable()
    }

    override fun flashSaleQualifications(itemId: String, promotionId: String, addToCart: Boolean): Observable<Void> {
        // the response carries no data, so the third loading flag is switched off
        return api.flashSaleQualifications(itemId,promotionId,if (addToCart) ADD_TO_CART else ADD_TO_CART_FALSE).loadSchedulable(checkNullData = false)
    }

}
