/*
 * Data class for a floating coupon button whose fields all default to null; type tells whether
 * amount holds a fixed sum or a discount.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

data class CartCouponFloatPojo(

    val type:String? = null,

    /*优惠金额或折扣*/
    val amount:String? =null,

    val image:String? = null

) : BasePojo(){

    companion object{
        /*1 表示固定金额，2 表示折扣*/
        const val TYPE_AMOUNT = "1"
        const val TYPE_DISCOUNT = "2"
    }
}
