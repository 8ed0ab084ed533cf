/*
 * Implements CatalogDataSource on top of a CatalogApi. Each method substitutes a default sale mode
 * where needed, attaches a fixed field-selection string, and wraps the API Observable with
 * BaseRepository.load. The API object is chosen once at construction and shared by all calls. A
 * lazily built shared instance is reachable through get().
 */
package com.cytevan.core.business_center.domain.repository.mall

import android.content.Context

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.domain.net.mall.CatalogApi
import com.cytevan.core.business_center.domain.net.mall.CatalogApiMiddleware
import com.cytevan.core.business_center.domain.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

/**
 * 商品目录（详情、规格、属性）
 */
class CatalogRepository(
    context: Context,
    service: CatalogApi = if (XCompat.isKotlinProxyConflict()) {
        /**
         * When XCompat.isKotlinProxyConflict() is true, the hand-written middleware replaces the
         * ServiceFactory dynamic proxy. Callers may also pass their own CatalogApi.
         */
        CatalogApiMiddleware()
    } else {
        ServiceFactory.getInstance().createDynamic(CatalogApi::class.java)
    }
) : BaseRepository(context), CatalogDataSource {

    private var api: CatalogApi = service

    // A null or empty saleMode becomes SALE_MODE_AUTO, so "" is sent as "auto" while "presale"
    // passes through. The full FIELDS_GOODS_DETAIL selection is requested.
    override fun goodsDetail(id: String, saleMode: String?): Observable<GoodsModel> =
        load(api.goodsDetail(id, saleMode.takeIf { it.isNullOrEmpty() == false } ?: SALE_MODE_AUTO, FIELDS_GOODS_DETAIL))

    // Calls the same goodsDetail endpoint, but the selection is just "status" instead of the full
    // detail selection.
    override fun goodsStatus(id: String, saleMode: String?): Observable<GoodsModel> =
        load(api.goodsDetail(id, saleMode.takeIf { it.isNullOrEmpty() == false } ?: SALE_MODE_AUTO, "status"))

    // Uses the same saleMode defaulting as goodsDetail. It sends the density-dependent
    // FIELDS_GOODS_SPEC_GROUPS selection.
    override fun goodsCategories(id: String, saleMode: String?): Observable<GoodsSpecInfoModel> =
        load(api.goodsCategories(id, saleMode.takeIf { it.isNullOrEmpty() == false } ?: SALE_MODE_AUTO, FIELDS_GOODS_SPEC_GROUPS))

    // sortby is forwarded unchanged, ahead of the defaulted sale mode.
    override fun goodsCategoriesSpec(id: String, sortby: String, saleMode: String?): Observable<GoodsCategoriesSpecPojo> =
        load(api.goodsCategoriesSpec(id, sortby, saleMode.takeIf { it.isNullOrEmpty() == false } ?: SALE_MODE_AUTO, FIELDS_GOODS_CATEGORIES_SPEC))

    override fun goodsProperties(id: String): Observable<GoodsPropertyModel> =
        load(api.goodsProperties(id, FIELDS_GOODS_PROPERTIES))

    companion object {
        // Sent whenever no sale mode is supplied. Any other value is forwarded as given.
        const val SALE_MODE_AUTO = "auto"
        const val SALE_MODE_COMMON = "common"
        const val SALE_MODE_PRESALE = "presale"
        const val SALE_MODE_FLASH_SALE = "flash_sale"
        const val SALE_MODE_GROUPON = "groupon"

        // Brace-nested selection text. Parenthesised arguments such as (w:640,format:"webp")
        // travel inside it, which is why their quotes are escaped.
        const val FIELDS_GOODS_DETAIL = "{goodsId,limitedUseVoucher,shipmentInfo,limitDescription,specSelectMode,saleMode,status,preview{name,soldCount,desc,stock,displayImages(w:640,format:\"webp\"){url},buyCountLimit,detailsContentUrl,specsContentUrl,noticeContentUrl,goodsRecommendsUrl,cover,shareEntity{title,text,image_url,link_url,share_entity_id}},goodCommentPercent,goodCommentCount,buyLimitAppRoute,startTime,collected,hasColorSpecGroup,traceId,singleSpec,monthlySoldCount,vipTips,leftTopLabel,isNew,comments,vouchers{balanceTitle},presaleInfo{depositPrice,depositStartTime,depositEndTime,finalPaymentPrice,finalPaymentStartTime,finalPaymentEndTime},serviceIntroductions{icon,title,description},statementTags{icon,title,description},priceInfo{mallPrice,salePrice,priceType,vipPrice,priceTags{text}},promotionInfo{recommendPromotion{id,priceInfo{mallPrice,salePrice,priceType,vipPrice,priceTags{text}},description,type,name,startTime,endTime,settlementLabel,route,buyCountLimit,stepwiseInfo{settlementDescription},flashSaleInfo{isReminded}},promotionList{id,type,name,startTime,endTime,settlementLabel,route,stepwiseInfo{settlementDescription}}},brand{name,icon,app_route,desc,brand_id}}"

        const val FIELDS_GOODS_CATEGORIES_SPEC = "{hasOrdinarySpec,itemCategory{name,goodsItems{itemId,name,specName,stock,image{m(w:640,format:\"webp\"){url}}}}}"

        const val FIELDS_GOODS_PROPERTIES = "{salePrice,qualifiedCount,qualifiedEndTime,collected,stock,soldCount,reminded,vipPrice,promotionInfo{recommendPromotion{flashSaleInfo{qualifiedEndTime,isReminded}}}}"

        // This cannot be const because it is built when the companion initialises, from the pixel
        // size of R.dimen.dp80. If that resolves to 240 px, the image part reads s(w:240,
        // format:"webp"). XResourcesUtil must therefore work before the companion is first
        // touched.
        private val FIELDS_GOODS_SPEC_GROUPS: String =
                "{name,cover,salePrice,singleSpec,stock,saleMode,depositPrice,finalPaymentPrice,vipPrice,hasOrdinarySpec,specGroups{id,name,specs{specGroupName,key,name}},goodsItems{itemId,goodsId,specKey,specName,groupAndSpecName,name,desc,stock,salePrice,originalPrice,saleMode,isFreebies,status,specSelectMode,isOnSale,payPriceString,limitedUseVoucher,price,startTime,appRoute,image{s(w:" +
                        XResourcesUtil.getDimensionPixelSize(R.dimen.dp80) +
                        ", format:\"webp\"){url}}}}"

        val FIELDS_GOODS_CATEGORIES: String get() = FIELDS_GOODS_SPEC_GROUPS

        // Kotlin's default lazy is synchronized, so one instance is built on the first get(),
        // using AppContextHelper's context.
        private val singleton: CatalogRepository by lazy {
            CatalogRepository(AppContextHelper.getContext())
        }

        @JvmStatic
        fun get(): CatalogRepository = singleton
    }
}
