package com.cytevan.core.business_center.data.pojo.offline_mall

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.ImagePojo

/**
 * 线下购物 - 门店详情
 *
 */
class OfflineMallShopPojo(
        val id: String? = null,// 门店id
        val name: String? = null,// 门店名称
        val images: ImagePojo? = null,// {
//    "把前端传过来的 image_size 转换成门店别的尺寸"
//    "w": 720.0, // 图片宽度
//    "h": 720.0, // 图片高度
//    "url": "" // 图片url
// }",
        val address: String? = null,// 门店的具体地址
        val longitude: Double = 0.0,//经度
        val latitude: Double = 0.0,//纬度
        val phone: String? = null,//座机电话
        val businessTime: String? = null,//"周一到周日 11：00-21：00",//营业时间
        val businessTimeDescription: String? = null,//营业时间描述
        val activities: List<OfflineMallActivityPojo>? = null,//array[object{...}]  活动的icon和描述
        val hasActivities: Boolean = false,//hasActivities 	boolean 	false 	是否拥有活动
        val cover: ImagePojo? = null//cover 	object 	{...} 	门店封面图片

) : BasePojo()
