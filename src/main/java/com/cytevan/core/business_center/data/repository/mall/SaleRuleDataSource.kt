/*
 * Declares the promotion and flash-sale contract, with every call returning an RxJava Observable.
 * It covers combine promotions, flash-sale activity groups and buyers, reminder subscribe and
 * unsubscribe, and qualification requests. The Factory companion creates a SaleRuleRepository on
 * the application context.
 */
package com.cytevan.core.business_center.data.repository.mall

import com.cytevan.core.business_center.data.pojo.mall.CombinePromotionPojo
import com.cytevan.core.business_center.data.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface SaleRuleDataSource {

    fun loadPromotionCombines(goodsIds: String, promotionIds: String, relatePromotionIds: String): Observable<List<CombinePromotionPojo>>

    fun flashSaleActivities(): Observable<List<FlashSaleGroupPojo>>

    fun flashSaleSubscribe(goodsId: String, promotionId: Int): Observable<Boolean>

    fun flashSaleUnsubscribe(goodsId: String, promotionId: Int): Observable<Boolean>

    fun flashSaleBuyers(flashSaleId:String?): Observable<List<UserModel>>

    /**
     * Typed Observable<Void> since no payload is returned. addToCart is a Boolean here, and the
     * repository converts it into a string flag.
     */
    fun flashSaleQualifications(itemId:String,promotionId: String,addToCart: Boolean): Observable<Void>

    companion object Factory :Provider<SaleRuleDataSource>(){

        override fun create(): SaleRuleRepository {
            return SaleRuleRepository(AppContextHelper.getContext())
        }

    }
}
