/*
 * Wraps a CartApi service and exposes cart reads and changes as RxJava 1 Observables, each passed
 * through the load inherited from BaseRepository. Callers usually reach the shared instance
 * through get(), which is built lazily with the application context, though the constructor also
 * accepts any CartApi. Calls that return a cart send FIELDS_METHOD with the request, and the order
 * preview sends FIELDS_ORDER_PREVIEW. The smaller constants in the companion are spliced into
 * those two by string templates at compile time.
 */
package com.cytevan.mall.domain.repository

import android.content.Context
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.domain.net.CartApi
import com.cytevan.mall.domain.net.CartApiMiddleware
import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.CartPojo
import rx.Observable

/**
 * The service default is evaluated at construction: when XCompat.isKotlinProxyConflict() is true a
 * CartApiMiddleware instance is used, otherwise ServiceFactory builds a dynamic implementation of
 * the CartApi interface.
 */
class CartRepository(
    context: Context,
    service: CartApi = if (XCompat.isKotlinProxyConflict()) {
        CartApiMiddleware()
    } else {
        ServiceFactory.getInstance().createDynamic(CartApi::class.java)
    }
) : BaseRepository(context), CartDataSource {

    companion object {

        /**
         * Kotlin's lazy uses synchronized initialization by default, so the first get() from any
         * thread creates the single instance and later calls reuse it; it is bound to
         * AppContextHelper's context, not to any caller's Context.
         */
        private val singleton: CartRepository by lazy { CartRepository(AppContextHelper.getContext()) }

        @JvmStatic
        fun get(): CartRepository {
            return singleton
        }

        /** 优惠信息 */
        const val PROMOTION_INFO = "{id,title,tag,tip,appRoute,gifts{title,giftItems{id,goodsId,goodsSpecId,goodsName,goodsSpecName,originalPrice,quantity,isSelected,goodsStatus,tag,isCanSelect,goodsImage{url}}}}"

        /** 赠品level */
        const val GIFT_LEVEL =
            "{title,giftItems{id,goodsId,goodsSpecId,goodsName,goodsSpecName,originalPrice,quantity,isSelected,goodsStatus,tag,isCanSelect,goodsImage{url}}}"

        /** 赠品item */
        const val GIFT_ITEM =
            "{id,goodsId,goodsSpecId,goodsName,goodsSpecName,originalPrice,quantity,isSelected,goodsStatus,tag,isCanSelect,goodsImage{url}}"

        /** cartUnit */
        const val CART_UNIT =
            "{id,stock,flashSaleInfo{endTime,endTimeTip},count,isSelected,tag,straightDownPrice,canSelectPromotions{id,tag,title,isSelected},restriction,giftInfo$PROMOTION_INFO,cartItems{count,item{itemId,goodsId,appRoute,specKey,groupAndSpecName,name,specSelectMode,image{m(w:320,h:320,format:\"webp\"){url}},priceInfo{mallPrice,salePrice,priceType,priceTags{text}}}}}"

        /** cartGroup */
        const val CART_GROUP =
            "{isSelected,promotionInfo$PROMOTION_INFO,cartUnits$CART_UNIT}"

        /**
         * Templates such as $PROMOTION_INFO are allowed in const values because every part is
         * itself a const. PROMOTION_INFO ends up in both CART_UNIT and CART_GROUP, CART_UNIT sits
         * inside CART_GROUP, and CART_GROUP, VIP_TIPS, SHIMENT_TIP and GIFT_ITEM sit inside
         * FIELDS_METHOD, so editing one of them changes what every cart request asks for.
         */
        const val VIP_TIPS = "{title,route,icon}"

        /** 运费提示 */
        const val SHIMENT_TIP = "{title,route}"

        /** 商品 */
        const val GOODS_ITEM =
            "{itemId,goodsId,appRoute,specKey,groupAndSpecName,name,specSelectMode,image{m(w:320,h:320,format:\"webp\"){url}},priceInfo{mallPrice,salePrice,priceType,priceTags{text}}}"


        /** 结算field */
        const val FIELDS_METHOD =
            "{salePrice,discountPrice,originalPrice,isSelected" +
                    ",vipTips$VIP_TIPS" +
                    ",shipmentAddOnTips$SHIMENT_TIP" +
                    ",gifts$GIFT_ITEM" +
                    ",groups{status,promotionInfo$PROMOTION_INFO,cartGroups$CART_GROUP}" +
                    "}"

        /** 订单field */
        const val FIELDS_ORDER_PREVIEW =
            "{freeShipment,freeShipmentCondition,shipmentFee" +
                    ",goodsPrice" +
                    ",payPrice,promotionDiscountAmount" +
                    ",receiptUsableStatus,receiptExplain,defaultReceiptCategoryId" +
                    ",unavailableVoucherCount" +
                    ",freeShipmentTip" +
                    ",shipmentAddOnTip" +
                    ",shipmentCouponDiscount" +
                    ",couponSelectTip" +
                    ",vipTips" +
                    ",couponDiscount{selectedTips,discountAmount,userCoupon{userCouponId,type,name,amount,maxDiscount,balanceCondition,startTime,expireTime,usable,selected,canSelect,canAddOn,tips,isVipCoupon,appRoute,conflictUserCouponId}}" +
                    ",orderItems{appRoute,goodsId,image{m(w:320,h:320,format:\"webp\"){url}},goodsItemId,salePrice,payPriceString,groupAndSpecName,isFreebies,limitedUseVoucher,name,stock,promotionType,promotionId,canReturnSeparately,count,canJoinPromotion,giftReachId,appRoute,mallPrice,vipPrice}" +
                    ",shippingAddress{addressId,name,phone,isDefault,province,city,district,detail,street}" +
                    ",priceDetail{text,price,icon}" +
                    ",coinInfo{useCoinEnabled,description,discountAmount,useCoin}" +
                    "}"
    }

    // Set once in init from the constructor parameter, and every API call below goes through it.
    private val cartApi: CartApi

    init {
        this.cartApi = service
    }

    // All cart-returning calls share FIELDS_METHOD, so a CartPojo from a read, a selection change
    // or a spec change is requested with the same field selection.
    override fun cartDetails(selectionStatus: String): Observable<CartPojo> {
        return load(cartApi.cartDetails(selectionStatus, FIELDS_METHOD))
    }

    override fun addCartItem(items: String): Observable<Boolean> {
        return load(cartApi.addCartItem(items, ""))
    }

    // Makes the same request as addCartItem and differs only in passing isNeedShowFailToast =
    // false to load.
    fun addCartItemNotShowErrorToast(items: String): Observable<Boolean> {
        return load(cartApi.addCartItem(items, ""), isNeedShowFailToast = false)
    }

    override fun updateCartItem(itemSelect: String?, items: String?): Observable<CartPojo> {
        return load(cartApi.updateCartItem(itemSelect, items, FIELDS_METHOD))
    }

    override fun updateCartItemSpec(itemId: String, newSpecId: String): Observable<CartPojo> {
        return load(cartApi.updateCartItemSpec(itemId, newSpecId, FIELDS_METHOD))
    }

    override fun deleteCartItems(itemIds: String): Observable<Boolean> {
        return load(cartApi.deleteCartItems(itemIds, ""))
    }

    // Uses FIELDS_ORDER_PREVIEW instead of FIELDS_METHOD and also passes isNeedShowFailToast =
    // false, while the map entries are handed to the API as given.
    override fun orderPreview(map: Map<String, String>): Observable<OrderPreviewModel> {
        return load(cartApi.orderPreview(map, FIELDS_ORDER_PREVIEW), isNeedShowFailToast = false)
    }
}
