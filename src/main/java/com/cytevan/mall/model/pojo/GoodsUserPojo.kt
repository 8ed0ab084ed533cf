/*
 * Holds nullable user strings; only vip_level lacks a default, so Kotlin callers must always pass
 * it, even as null.
 */
package com.cytevan.mall.model.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class GoodsUserPojo(
        //用户uid
        val uid: String? = null,
        //用户名
        val user_name: String? = null,
        //用户头像
        val avatar: String? = null,
        //认证人标签
        val hanging_mark: String? = null,
        //会员等级
        val vip_level: String?
) : BasePojo()
