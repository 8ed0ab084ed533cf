package com.cytevan.core.business_center.model.pojo

import com.cytevan.core.business_center.models.ImageCollectionModel

/**
 * Description  :公告
 */

data class ActivityNoticePojo(
        val id: String?=null,
        val create_time: Int=0,
        val image: ImageCollectionModel?=null,
        val title: String?=null,
        val content: String?=null,
        val app_route: String?=null,
        val link_title: String?=null,
        val is_end: Boolean=false,//有无被删除
        val is_new: Boolean=false//是否未读
) :
        BasePojo()
