/*
 * Describes one payment option for display; available defaults to false and every other field to
 * null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class PaymentMethodPojo (
        val name : String? = null,
        val icon : String? = null,
        val available : Boolean = false,
        val type : String? = null
) : BasePojo(){
}
