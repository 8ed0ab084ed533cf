/*
 * Fetches goods, promotion, review, cart and add-on data by building query parameters and field
 * strings, calling one of two service interfaces and passing each call through the inherited load
 * before returning it as an Observable. Which service implementations are used is decided once per
 * instance: middleware classes when XCompat.isKotlinProxyConflict() is true, otherwise interfaces
 * created by ServiceFactory. Field holds the field strings, some of which are derived from the
 * screen width. List requests use a fixed page size of 24 with a caller-supplied offset.
 */
package com.cytevan.mall.model.repository

import android.content.Context

import androidx.collection.ArrayMap

import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.mall.GoodsGroupModel
import com.cytevan.core.business_center.models.mall.SalesPromotionModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.mall.model.GoodsSearchResultModel
import com.cytevan.mall.model.pojo.AddOnGoodsPojo
import com.cytevan.mall.model.pojo.GoodsItemPojo
import com.cytevan.mall.model.pojo.GoodsPojo
import com.cytevan.mall.model.pojo.GoodsReviewResultPojo
import com.cytevan.mall.model.pojo.SaleRuleResultPojo
import com.cytevan.mall.model.repository.datasource.GoodsDataSource
import com.cytevan.mall.model.repository.service.GoodsService
import com.cytevan.mall.model.repository.service.GoodsServiceV3
import com.cytevan.mall.network.proxy.GoodsV1ApiMiddleware
import com.cytevan.mall.network.proxy.GoodsV3ApiMiddleware

import rx.Observable

/**
 * The default service arguments are evaluated only when the caller omits them, so tests or callers
 * can pass their own implementations.
 */
class GoodsRepository(
    context: Context,
    private val serviceV1: GoodsService = if(XCompat.isKotlinProxyConflict()) GoodsV1ApiMiddleware() else ServiceFactory.getInstance().create(GoodsService::class.java),
    private val serviceV3: GoodsServiceV3 = if(XCompat.isKotlinProxyConflict()) GoodsV3ApiMiddleware() else ServiceFactory.getInstance().createV3(GoodsServiceV3::class.java)
) : BaseRepository(context), GoodsDataSource {

    companion object {
        /**
         * Lets Java code call GoodsRepository.create(context) without going through Companion.
         */
        @JvmStatic
        fun create(context: Context): GoodsRepository {
            return GoodsRepository(context)
        }
    }

    /**
     * The third argument selects which fields of each promotion item are returned; 24 is the page
     * size.
     */
    override fun getPromotionGoods(promotionId: String, offset: Int): Observable<GoodsSearchResultModel> {
        return load(this.serviceV1.getPromotionGoodsList(promotionId, GoodsRepository.Field.PROMOTION_GOODS, offset, 24))
    }

    override fun getPromotionInfo(promotionId: String): Observable<SalesPromotionModel> {
        return load(this.serviceV1.getPromotionInfo(promotionId, GoodsRepository.Field.PROMOTION))
    }

    /**
     * Unlike the v1 calls, the v3 review call takes the field string after offset and page size.
     */
    override fun getGoodsReviews(goodsId: String, type: String, offset: Int): Observable<GoodsReviewResultPojo> {
        return load(this.serviceV3.getGoodsReviews(goodsId, type, offset, 24, GoodsRepository.Field.GOODS_REVIEWS))
    }

    override fun getCollectedGoods(offset: Int): Observable<List<GoodsPojo>> {
        return load(this.serviceV3.getUserCollectGoods(Field.COLLECT_GOODS, offset, 24))
    }

    /**
     * Requests only item_id for the on-shelf item.
     */
    override fun getOnlyOnShelfItem(goodsId: String): Observable<GoodsItemPojo> {
        return load(this.serviceV3.getOnlyOnShelfItem(goodsId, "{item_id}"))
    }

    /**
     * The caller's paramMap is modified in place: sale_rule is always set to "coupon", and empty
     * type, couponId or sortby are skipped, so a key the caller already put under that name keeps
     * its value. Example: type "", couponId "12", sortby "" adds sale_rule=coupon and id=12.
     */
    override fun getCouponAddOnGoods(type: String, couponId: String, sortby: String, paramMap: ArrayMap<String, String>, offset: Int): Observable<AddOnGoodsPojo> {
        paramMap.put("sale_rule", "coupon")
        if (type.isNotEmpty()) paramMap.put("type", type)
        if (couponId.isNotEmpty()) paramMap.put("id", couponId)
        if (sortby.isNotEmpty()) paramMap.put("sortby", sortby)
        return load(serviceV3.getCouponAddOnGoods(paramMap, offset, 24, Field.ADD_ON_GOODS))
    }

    /**
     * Builds a fresh map each call, so nothing leaks between requests. voucher_auto_select is sent
     * only when position is not "cart"; for position "checkout" with autoSelectedVoucher true it
     * is "1". Null or empty optional arguments are left out.
     */
    override fun getSaleRuleResult(position: String, saleRule: String, type: String?, id: String?, useCoin: String?, autoSelectedVoucher: Boolean, coupons: List<String>?): Observable<SaleRuleResultPojo> {
        val paramMap = ArrayMap<String, String>()
        paramMap.put("position", position)
        paramMap.put("sale_rule", saleRule)
        if (position != "cart") {
            paramMap.put("voucher_auto_select", if (autoSelectedVoucher) "1" else "0")
        }
        if (!type.isNullOrEmpty()) {
            paramMap.put("type", type)
        }
        if (!id.isNullOrEmpty()) {
            paramMap.put("id", id)
        }
        if (!useCoin.isNullOrEmpty()) {
            paramMap.put("use_coin", useCoin)
        }

        if (!coupons.isNullOrEmpty()) {
            // Several coupon ids are joined into a single parameter value by listToStringParams.
            paramMap["coupon_id"] = BaseRetrofitApi.listToStringParams(coupons)
        }

        // Only total_amount and add_on_tip are requested.
        return load(serviceV3.getSaleRuleResult(paramMap, "{total_amount,add_on_tip}"))
    }

    override fun postGoodsToCart(map: ArrayMap<String, String>): Observable<Void> {
        // The caller's map is sent as is; the response is requested with only item_id.
        return load(serviceV1.postCart(map, "{item_id}"))
    }

    override fun deleteCollectedGoods(goodsId: String): Observable<Void> {
        // A single id is wrapped in a list so it goes through the same list-to-parameter
        // conversion as multi-id requests.
        return load(serviceV3.deleteUserCollectGoods(BaseRetrofitApi.listToStringParams(mutableListOf<String>(goodsId))))
    }

    override fun getRecommendInGoods(goodsId: String, type: String): Observable<List<GoodsGroupModel>> {
        return load(serviceV3.getRecommendInGoods(goodsId, type, Field.RECOMMEND_IN_GOODS))
    }

    override fun getFreightAddOnGoods(position: String,
                                      useCoin: String?,
                                      coupons: List<String>?,
                                      key: String?,
                                      value: String?): Observable<AddOnGoodsPojo> {
        val hashMap = ArrayMap<String,String>()
        // sale_rule is fixed to "shipping_fee" here, whereas the coupon add-on call uses "coupon";
        // both share Field.ADD_ON_GOODS.
        hashMap["sale_rule"] = "shipping_fee"
        hashMap["position"] = position
        if(!useCoin.isNullOrEmpty()){
            hashMap["use_coin"] = useCoin
        }
        if(!coupons.isNullOrEmpty()){
            hashMap["coupon_id"] = BaseRetrofitApi.listToStringParams(coupons)
        }
        // The attribute filter is added only when both key and value are non-empty, e.g. key
        // "color" and value "red" give attrs[color]=red.
        if(!key.isNullOrEmpty() && !value.isNullOrEmpty()){
            hashMap["attrs[$key]"] = value
        }
        return load(serviceV3.getFreightAddOnGoods(hashMap,Field.ADD_ON_GOODS))
    }

    /**
     * As a Kotlin object, Field is initialized on first access, so the screen width is read then
     * and kept for the process. Properties initialize top to bottom, so a string embedding another
     * must come after it or it would embed null.
     */
    object Field :BaseField(){
        /**
         * Integer division: a width of 1080 gives 270, 360 and 540.
         */
        private val SCREEN_WIDTH_QUARTER = XScreenUtil.getScreenWidth() / 4
        private val SCREEN_WIDTH_THIRD = XScreenUtil.getScreenWidth() / 3
        private val SCREEN_WIDTH_HALF = XScreenUtil.getScreenWidth() / 2
        private val SCREEN_WIDTH = XScreenUtil.getScreenWidth()
        /**
         * Each image string asks for a webp image of the given width, returning url, width and
         * height.
         */
        val IMAGE_1_4 = "{m(w:$SCREEN_WIDTH_QUARTER,format:\"webp\"){url,width,height}}"
        val IMAGE_1_3 = "{m(w:$SCREEN_WIDTH_THIRD,format:\"webp\"){url,width,height}}"
        val IMAGE_1_2 = "{m(w:$SCREEN_WIDTH_HALF,format:\"webp\"){url,width,height}}"
        val IMAGE = "{m(w:$SCREEN_WIDTH,format:\"webp\"){url,width,height}}"

        val PROMOTION = "promotion_id,desc,top_image,tag_image"

        val RECOMMEND_IN_GOODS = "{title,goods{goods_id,app_route,preview{name,mall_price,cover,lowest_price}}}"
        val PROMOTION_GOODS: String = BaseModel.getChildFields("items[].goods", "goods_id,vip_price,preview.name,preview.sale_price,preview.cover,preview.mall_price,preview.original_price,valided")
        val GOODS: String = BaseModel.getChildFields("list[]", "goods_id,vip_price,preview.name,preview.lowest_price,preview.sale_price,preview.cover,preview.mall_price,preview.original_price,valided")

        /**
         * The review image sizes come from mediumImageParam() and largeImageParam() inherited from
         * BaseField.
         */
        val GOODS_REVIEWS = "{counts{text,param},satisfaction,reviews{user" +
                "{uid,user_name,avatar,hanging_mark,vip_level},id,rating,recommended_mark,additional_review{content},content," +
                "images{${mediumImageParam()}{width,height,url}," +
                "${largeImageParam()}{width,height,url}}," +
                "type,review_time,reply{id,content},type,review_time}}"

        val PRICE_INFO_OF_GOODS_LIST = "price_info{mallPrice,salePrice,vipPrice,priceType,priceTags{text}}"
        val PROMOTION_OF_GOODS_LIST = "promotion_info{promotionList{stepwiseLabel}}"
        /**
         * bottom_mark_image and mark_image each get the half-width image selection appended; the
         * promotion and price fragments declared just above are embedded at the end.
         */
        val GOODS_ITEM = "{goods_id,app_route,bottom_mark_image" +
                "${IMAGE_1_2},mark_image" +
                "${IMAGE_1_2},left_top_label," +
                "trace_id,preview{cover,name}," +
                PROMOTION_OF_GOODS_LIST + "," +
                PRICE_INFO_OF_GOODS_LIST + "}"

        val COLLECT_GOODS = "{goods_id,app_route,preview{name,lowest_price,cover,mall_price},valided}"

        /**
         * Reuses GOODS_ITEM for each goods entry, next to the tip text and the filter options.
         */
        val ADD_ON_GOODS = "{promotion_tip," +
                "filter{key,name,options{name,value,selected}}," +
                "goods$GOODS_ITEM}"
    }
}
