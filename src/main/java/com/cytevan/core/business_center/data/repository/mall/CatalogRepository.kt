/*
 * Implements CatalogDataSource by turning each call into a CatalogApi request that carries a fixed
 * field-selection string. The result then goes through BaseRepository's loadSchedulable or
 * loadV1ListSchedulable. Optional inputs are normalized before the request: a referer is sent only
 * when it is non-empty, and a null or empty sale mode falls back to SALE_MODE_AUTO. The companion
 * holds the sale-mode values and every field string that the methods share.
 */
package com.cytevan.core.business_center.data.repository.mall

import android.content.Context
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.data.net.mall.CatalogApi
import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoriesSpecPojo
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.mall.BrandCategoryModelResult
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.mall.GoodsPropertyModel
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.support.utils.XResourcesUtil
import rx.Observable

class CatalogRepository : BaseRepository, CatalogDataSource {

    /**
     * Set once in the constructor. The service parameter lets another CatalogApi be supplied;
     * otherwise CatalogApi.Factory.get() is used.
     */
    private var api : CatalogApi

    constructor(context:Context,service:CatalogApi = CatalogApi.Factory.get()) : super(context) {
        api = service
    }

    /**
     * Sale-mode values. In this class only SALE_MODE_AUTO is read, as the fallback for a null or
     * empty saleMode.
     */
    companion object Field {
        const val SALE_MODE_AUTO = "auto"

        const val SALE_MODE_COMMON = "common"

        const val SALE_MODE_FLASH_SALE = "flash_sale"

        const val SALE_MODE_PRESALE = "presale"

        /**
         * Narrow selection for goodsProperties: price, stock, sold count, collection and reminder
         * state, plus the flash-sale reminder nested under promotionInfo. Each pair of braces
         * selects subfields of the field before it.
         */
        const val FIELDS_GOODS_PROPERTIES = "{salePrice,qualifiedCount,qualifiedEndTime,collected,stock,soldCount,reminded,vipPrice,promotionInfo{recommendPromotion{flashSaleInfo{qualifiedEndTime,isReminded}}}}"

        /**
         * Selection for goodsCategoriesSpec. The arguments on the m field request item images 640
         * wide in webp.
         */
        const val FIELDS_GOODS_CATEGORIES_SPEC = "{hasOrdinarySpec,isNailPolish,categoryList{title,code},combineCount,itemCategory{name,goodsItems{itemId,name,specName,colorNo,marketingLabel,isNailPolish,colorNoTexture,colorName,texture,viscosity,sellingPoint,stock,image{m(w:640,format:\"webp\"){url}}}}}"

        /**
         * Full selection for goodsDetail, covering preview, pricing, presale, promotions and
         * brand. Any field left out of this string is not requested.
         */
        const val FIELDS_GOODS_DETAIL = "{goodsId,limitedUseVoucher,shipmentInfo,limitDescription,specSelectMode,saleMode,status,hasRecommendSpec,detailContent,preview{name,soldCount,desc,stock,displayImages(w:640,format:\"webp\"){url},buyCountLimit,detailsContentUrl,specsContentUrl,noticeContentUrl,evaluationContentUrl,goodsRecommendsUrl,cover,shareEntity{title,text,image_url,link_url,weapp{weappId,path,imageUrl,weappType},extraActions{name,type,icon,data},share_entity_id}},goodCommentPercent,goodCommentCount,buyLimitAppRoute,startTime,collected,hasColorSpecGroup,traceId,singleSpec,monthlySoldCount,vipTips{title,route,icon,isSvip},leftTopLabel,isSuit,isNew,comments,vouchers{balanceTitle},presaleInfo{depositPrice,depositStartTime,depositEndTime,finalPaymentPrice,finalPaymentStartTime,finalPaymentEndTime},serviceIntroductions{icon,title,description},statementTags{icon,title,description},priceInfo{mallPrice,salePrice,priceType,vipPrice,priceTags{text}},activityTips{image{url,width,height},title,appRoute},promotionInfo{combinePromotion{title,promotionId,combinePrice,savingPrice,goods{priorTransparentBackgroundCover,preview{name,cover}}},recommendPromotion{id,priceInfo{mallPrice,salePrice,priceType,vipPrice,priceTags{text}},description,type,name,startTime,endTime,settlementLabel,route,buyCountLimit,stepwiseInfo{settlementDescription},flashSaleInfo{isReminded}},promotionList{id,type,name,startTime,endTime,settlementLabel,stepwiseLabel,route,stepwiseInfo{settlementDescription}}},brand{name,icon,app_route,desc,brand_id}}"

        /**
         * A val rather than a const because it is built at runtime by BaseModel.getChildFields. It
         * selects the category name and each brand's id, name, icon and route under list[].
         */
        val BRANDS_IN_CATEGORY_LIST: String =
                BaseModel.getChildFields("list[]", "name,brands[].brand_id,brands[].name,brands[].icon,brands[].app_route")

        /**
         * Not const because the image width is interpolated from
         * XResourcesUtil.getDimensionPixelSize(R.dimen.dp80), which is evaluated once when the
         * companion initializes. The images under recommendSpecs and goodsItems both use that
         * width.
         */
        val FIELDS_GOODS_CATEGORIES: String =
                "{name,cover,salePrice,singleSpec,stock,saleMode,depositPrice,finalPaymentPrice,vipPrice,hasOrdinarySpec," +
                        "recommendSpecs{specName,image{s(w:${XResourcesUtil.getDimensionPixelSize(R.dimen.dp80)}, format:\"webp\"){url}},marketingLabel,saleMode,salePrice,specKey,goods{isSuit},goodsId,itemId,stock}," +
                        "specGroups{id,name,specs{specGroupName,key,name}}," +
                        "goodsItems{itemId,goodsId,marketingLabel,specKey,specName,groupAndSpecName,name,desc,stock,salePrice,originalPrice,saleMode,isFreebies,status,specSelectMode,isOnSale,payPriceString,limitedUseVoucher,price,startTime,appRoute,image{s(w:${XResourcesUtil.getDimensionPixelSize(R.dimen.dp80)}, format:\"webp\"){url}}}}"
    }

    override fun brandsInCategoryList(): Observable<List<BrandCategoryModelResult>> {
        // The result is a List, so the list variant loadV1ListSchedulable is used instead of
        // loadSchedulable.
        return api.getBrandsInCategoryList(BRANDS_IN_CATEGORY_LIST).loadV1ListSchedulable()
    }

    override fun goodsProperties(id: String, referer: String?): Observable<GoodsPropertyModel> {
        val params = mutableMapOf<String, String>()
        // Referer goes into params only when it is neither null nor empty; for example, referer ""
        // sends an empty map. The ?: "" on the next line is never reached, because null is already
        // excluded here.
        if (!referer.isNullOrEmpty()){
            params["referer"] = referer ?: ""
        }

        return api.goodsProperties(id,params,FIELDS_GOODS_PROPERTIES).loadSchedulable()
    }

    override fun goodsCategories(id: String, saleMode: String?, map: MutableMap<String, String>): Observable<GoodsSpecInfoModel> {
        // A null or "" saleMode becomes "auto", while any other value, such as "presale", passes
        // through unchanged. The caller's map is handed to the API as given.
        val realSaleMode = if (saleMode.isNullOrEmpty()) SALE_MODE_AUTO else saleMode ?: ""

        return api.goodsCategories(id,realSaleMode,map,FIELDS_GOODS_CATEGORIES).loadSchedulable()
    }

    override fun goodsCategoriesSpec(id: String, saleMode: String?, map: MutableMap<String, String>): Observable<GoodsCategoriesSpecPojo> {
        val realSaleMode = if (saleMode.isNullOrEmpty()) SALE_MODE_AUTO else saleMode ?: ""

        // Same sale-mode fallback as goodsCategories, but this API call takes the field string
        // before the map.
        return api.goodsCategoriesSpec(id,realSaleMode,FIELDS_GOODS_CATEGORIES_SPEC,map).loadSchedulable()
    }

    override fun goodsDetail(id: String, saleMode: String?, referer: String?): Observable<GoodsModel> {
        val params = mutableMapOf<String, String>()
        if (!referer.isNullOrEmpty()){
            params["referer"] = referer ?: ""
        }

        // Same fallback as the category calls; the referer handling matches goodsProperties.
        val realSaleMode = if (saleMode.isNullOrEmpty()) SALE_MODE_AUTO else saleMode ?: ""

        return api.goodsDetail(id,realSaleMode,params, FIELDS_GOODS_DETAIL).loadSchedulable()
    }

    override fun goodsStatus(id: String, saleMode: String?): Observable<GoodsModel> {
        // Stays empty because no referer is accepted here.
        val params = mutableMapOf<String, String>()

        val realSaleMode = if (saleMode.isNullOrEmpty()) SALE_MODE_AUTO else saleMode ?: ""

        // Reuses the goodsDetail endpoint with the single field "status", so only the status is
        // requested, wrapped in a GoodsModel.
        return api.goodsDetail(id,realSaleMode,params,"status").loadSchedulable()
    }
}
