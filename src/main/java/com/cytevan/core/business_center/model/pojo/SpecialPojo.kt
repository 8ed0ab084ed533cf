package com.cytevan.core.business_center.model.pojo

import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.ShareEntityModel

/**
 * 专题
 */
data class SpecialPojo(val id: String? = null,                //专题id
                       val name: String? = null,              //专题名称
                       val cover: ImageModel? = null,         //封面
                       val description: String? = null,       //专题描述
                       val sns_share_entity: ShareEntityModel? = null, //分享内容
                       val activity_description: String? = null, //专题详情活动描述
                       val opus_count: Int = 0,                 //作品数量
                       val activity_end_time: Int = 0):BasePojo()  //活动结束时间
