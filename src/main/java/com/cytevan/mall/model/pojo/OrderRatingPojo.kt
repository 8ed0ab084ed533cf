/*
 * Holds three ratings for one package; each rating defaults to 0 and package_id to null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class OrderRatingPojo (
        val package_id : String? = null,
        val shipping_service_rating : Int = 0,
        val customer_service_rating : Int = 0,
        val platform_experience_rating : Int = 0): BasePojo(){
}
