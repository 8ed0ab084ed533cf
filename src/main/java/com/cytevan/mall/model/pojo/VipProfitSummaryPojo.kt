/*
 * Groups a VIP benefit section: a title and route, three single highlighted benefits, a privilege
 * list and a further coupon entry, each a VipProfitPojo.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class VipProfitSummaryPojo(
    val type:String? = null,//会员权益信息
    val title:String? = null,//会员权益
    val route:String? = null,//更多权益的路由

    val direct_discount:VipProfitPojo? = null,//会员直降
    val goods_coupon:VipProfitPojo? = null,//全场商品优惠券
    val shipping_coupon:VipProfitPojo? = null,//免邮券
    val profit:List<VipProfitPojo>? = null,//特权
    val coupon:VipProfitPojo? = null//更多优惠券
):BasePojo() {
}
