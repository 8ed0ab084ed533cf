/*
 * Describes one VIP benefit with display texts, images and a route, plus coupon counts and
 * optional voucher groups.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageModel

/**
 * Only quota_left and received_count lack defaults, so every construction must supply them.
 */
class VipProfitPojo(
    val type:String? = null,//权益标识
    val name:String? = null,//标题
    val route:String? = null,//跳转路由
    val label:String? = null,//标示

    val logo_introduce_image:String? = null,//小图标
    val large_image:ImageModel? = null,//大图

    val simple_description:String? = null,//小描述

    val short_description:String? = null,//短描述
    val long_description:String? = null,//长描述

    val detail_description:String? = null,//详细描述

    //优惠券相关信息
    val quota_left:Int,
    val received_count:Int,
    val coupon:List<MallVoucherGroupPojo>? = null
):BasePojo() {
}
