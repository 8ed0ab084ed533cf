package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 简单用户收益信息
 */
class SimpleUserProfitPojo(
		val icon : String? = null,
		val text : String? = null
) : BasePojo(){

}
