/*
 * Holds one entrance's title, image and app route, with no base type.
 */
package com.cytevan.core.business_center.model.pojo.slot

data class EEntranceChildBean(val title:String,val image:String,val appRoute:String)
