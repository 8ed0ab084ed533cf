/*
 * Declares the goods data contract. It covers sale-rule settlement, cart additions, add-on goods
 * for freight or coupon thresholds, reviews, promotion details and goods, recommendations,
 * single-item lookup, and the collected-goods list. Every method returns an rx Observable. Its
 * companion Factory, a Provider, supplies the concrete GoodsRepository built with the application
 * context.
 */
package com.cytevan.mall.model.repository.datasource

import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.core.business_center.models.mall.SalesPromotionModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.GoodsSearchResultModel
import com.cytevan.mall.model.pojo.AddOnGoodsPojo
import com.cytevan.mall.model.pojo.GoodsItemPojo
import com.cytevan.mall.model.pojo.GoodsPojo
import com.cytevan.mall.model.pojo.GoodsReviewResultPojo
import com.cytevan.mall.model.pojo.SaleRuleResultPojo
import com.cytevan.mall.model.repository.GoodsRepository
import rx.Observable

interface GoodsDataSource {
    /**
     * Naming the companion Factory lets Java refer to it as GoodsDataSource.Factory. Each call to
     * create() builds a new GoodsRepository, so any reuse is left to Provider.
     */
    companion object Factory : Provider<GoodsDataSource>() {
        override fun create(): GoodsDataSource {
            return GoodsRepository(AppContextHelper.getContext())
        }
    }

    /**
     * position and saleRule are required. type, id, useCoin and coupons may be null, and
     * autoSelectedVoucher is a plain flag.
     */
    fun getSaleRuleResult(position: String, saleRule: String, type: String?, id: String?, useCoin: String?, autoSelectedVoucher: Boolean, coupons: List<String>?): Observable<SaleRuleResultPojo>

    /**
     * 加入购物车
     */
    fun postGoodsToCart(map: ArrayMap<String, String>): Observable<Void>

    /**
     * 获取运费凑单
     */
    fun getFreightAddOnGoods(position: String, useCoin: String?, coupons: List<String>?, key: String?, value: String?): Observable<AddOnGoodsPojo>

    /**
     * 获取满足优惠券凑单
     */
    fun getCouponAddOnGoods(type: String, couponId: String, sortby: String, paramMap: ArrayMap<String, String>, offset: Int): Observable<AddOnGoodsPojo>

    /**
     * 获取商品评价
     */
    fun getGoodsReviews(goodsId: String, type: String, offset: Int): Observable<GoodsReviewResultPojo>

    /**
     * 获取活动信息
     */
    fun getPromotionInfo(promotionId: String): Observable<SalesPromotionModel>

    /**
     * 获取活动商品
     */
    fun getPromotionGoods(promotionId: String, offset: Int): Observable<GoodsSearchResultModel>

    fun getOnlyOnShelfItem(goodsId: String): Observable<GoodsItemPojo>

    /**
     * 商品详情页猜你喜欢
     */
    fun getRecommendInGoods(goodsId: String, type: String): Observable<List<GoodsGroupModel>>

    /**
     * Collected goods are paged by offset.
     */
    fun getCollectedGoods(offset: Int): Observable<List<GoodsPojo>>
    /**
     * Emits Void, so subscribers only learn whether the deletion completed or failed.
     */
    fun deleteCollectedGoods(goodsId: String): Observable<Void>

}
