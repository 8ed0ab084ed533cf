/*
 * Implements CartDataSource by forwarding each call to the CartApi service and wrapping the
 * returned Observable with the inherited load. Cart reads and updates all send FIELDS_METHOD, so
 * each of them returns the same cart shape, while the order preview sends FIELDS_ORDER_PREVIEW.
 * The companion constants are field selection strings assembled by string templates, so a change
 * to an inner piece such as GIFT_ITEM flows into every string that embeds it.
 */
package com.cytevan.mall.data.repository

import android.content.Context
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.mall.data.net.CartApi
import com.cytevan.mall.model.OrderPreviewModel
import com.cytevan.mall.model.pojo.CartPojo
import rx.Observable

/**
 * The service defaults to CartApi.Factory.get(); passing another CartApi instance lets the
 * repository run against a substitute service.
 */
class CartRepository(context: Context,
                     private val service: CartApi = CartApi.Factory.get()) : BaseRepository(context), CartDataSource {

    override fun cartDetails(selectionStatus: String): Observable<CartPojo> {
        return load(service.cartDetails(selectionStatus, FIELDS_METHOD))
    }

    override fun orderPreview(map: Map<String, String>): Observable<OrderPreviewModel> {
        // Calls load with showErrorToast = false, as do putCartItemCombineItem and both
        // addCartItemNotShowErrorToast overloads; the other methods use load's default for that
        // flag.
        return load(service.orderPreview(map, FIELDS_ORDER_PREVIEW), showErrorToast = false)
    }

    override fun updateCartItem(itemSelect: String?, items: String?): Observable<CartPojo> {
        return load(service.updateCartItem(itemSelect, items, FIELDS_METHOD))
    }

    override fun putCartItemCombineItem(cartUnitId: String, map: Map<String, String>): Observable<CartPojo> {
        return load(service.putCartItemCombineItem(cartUnitId, map, FIELDS_METHOD), showErrorToast = false)
    }

    override fun updateCartItemSpec(itemId: String, newSpecId: String): Observable<CartPojo> {
        return load(service.updateCartItemSpec(itemId, newSpecId, FIELDS_METHOD))
    }

    override fun addCartItem(items: String): Observable<Boolean> {
        // The add and delete calls send an empty string where the cart calls send a field
        // selection, and they return Observable<Boolean> rather than a CartPojo.
        return load(service.addCartItem(items, ""))
    }

    override fun addCartItemNotShowErrorToast(items: String): Observable<Boolean> {
        return load(service.addCartItem(items, ""), showErrorToast = false)
    }

    override fun deleteCartItems(itemIds: String): Observable<Boolean> {
        return load(service.deleteCartItems(itemIds, ""))
    }

    override fun addCartItemNotShowErrorToast(map: Map<String, String>): Observable<Boolean> {
        return load(service.addCartItem(map, ""), showErrorToast = false)
    }


    companion object {
        const val VIP_TIPS = "{title,route,icon}"

        const val SHIMENT_TIP = "{title,route}"

        const val GIFT_ITEM = "{id,goodsId,goodsSpecId,goodsName,appRoute,goodsSpecName,originalPrice,quantity,isSelected,goodsStatus,tag,isCanSelect,goodsImage{url}}"

        /**
         * GIFT_LEVEL expands to {title,giftItems{id,goodsId,...,goodsImage{url}}}, and
         * PROMOTION_INFO in turn embeds it under gifts.
         */
        const val GIFT_LEVEL = "{title,giftItems$GIFT_ITEM}"

        const val PROMOTION_INFO = "{id,title,tag,tip,appRoute,gifts$GIFT_LEVEL}"

        /**
         * The image field asks for a 320 by 320 webp variant through arguments inside the
         * selection; the escaped quotes keep format's value quoted in the string that is sent.
         */
        const val GOODS_ITEM = "{itemId,goodsId,appRoute,stock,specKey,goods{preview{cover}},groupAndSpecName,specName,name,specSelectMode,image{m(w:320,h:320,format:\"webp\"){url}},priceInfo{mallPrice,salePrice,priceType,priceTags{text}}}"

        /**
         * Embeds GOODS_ITEM twice, once for a unit's single item and once for each entry of its
         * nested items list, and embeds PROMOTION_INFO as giftInfo.
         */
        const val CART_UNIT = "{id,coverDescription,discountPrice,salePrice,type,canSelectPromotions,objId,stock,flashSaleInfo{endTime,endTimeTip},count,isSelected,tag,straightDownPrice,canSelectPromotions{id,tag,title,isSelected},restriction,giftInfo$PROMOTION_INFO,cartItems{count,combineGoodsId,tag,specSelectMode,item$GOODS_ITEM,items{count,item$GOODS_ITEM}}}"

        const val CART_GROUP = "{isSelected,type,promotionInfo$PROMOTION_INFO,cartUnits$CART_UNIT}"

        /**
         * Top-level cart selection shared by cartDetails, updateCartItem, putCartItemCombineItem
         * and updateCartItemSpec; it expands groups down through CART_GROUP and CART_UNIT to
         * GOODS_ITEM.
         */
        const val FIELDS_METHOD = "{salePrice,discountPrice,originalPrice,isSelected,vipTips$VIP_TIPS,shipmentAddOnTips$SHIMENT_TIP,gifts$GIFT_ITEM,groups{status,promotionInfo$PROMOTION_INFO,cartGroups$CART_GROUP},priceDetail{text,price,icon}}"

        const val FIELDS_ORDER_PREVIEW = "{freeShipment,freeShipmentCondition,shipmentFee,goodsPrice,payPrice,promotionDiscountAmount,receiptUsableStatus,receiptExplain,defaultReceiptCategoryId,unavailableVoucherCount,freeShipmentTip,shipmentAddOnTip,shipmentCouponDiscount,couponSelectTip,vipTips,couponDiscount{selectedTips,discountAmount,userCoupon{userCouponId,type,name,amount,maxDiscount,balanceCondition,startTime,expireTime,usable,selected,canSelect,canAddOn,tips,isVipCoupon,appRoute,conflictUserCouponId}},orderItems{isPurchasePlan,goodsDescription,promotionLabel,isPremium,goodsDescription,appRoute,goodsId,image{m(w:320,h:320,format:\"webp\"){url}},goodsItemId,salePrice,payPriceString,groupAndSpecName,isFreebies,limitedUseVoucher,name,stock,promotionType,promotionId,canReturnSeparately,count,canJoinPromotion,giftReachId,appRoute,mallPrice,vipPrice},shippingAddress{addressId,name,phone,isDefault,province,city,district,detail,street},priceDetail{text,price,icon},premium{title,totalPayPrice,orderItems{groupAndSpecName,count,goodsId,goodsDescription,image{m(w:320,h:320,format:\"webp\"){url}},payPriceString,salePrice,goodsItemId,actionId}},coinInfo{useCoinEnabled,description,discountAmount,useCoin},walletInfo{balance,enable,tips,selected}}"
    }
}
