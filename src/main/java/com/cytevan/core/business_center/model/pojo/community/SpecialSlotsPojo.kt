/*
 * Holds one slot record with its title, subtitle, publish time, route, cover, background and
 * linked SpecialPojo; every field is optional and defaults to null, except publish_time, which
 * defaults to 0.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.SpecialPojo
import com.cytevan.core.business_center.models.ImageModel

data class SpecialSlotsPojo(
        val id:String?=null,
        val title:String?=null,
        val sub_title:String?=null,
        val publish_time:Long = 0,
        val app_route:String?=null,
        val cover: ImageModel?=null,
        val background_color:ImageModel?=null,
        val special: SpecialPojo?=null
        ):BasePojo()
