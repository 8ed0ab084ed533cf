package com.cytevan.weex.cache.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every field may be null; nothing here checks that they are present.
 */
data class WeexDigestPojo (
        val key: String? = null,//weex bundle文件的名称
        val digest: String? = null,//weex bundle 的摘要值
        val remote: String? = null//weex bundle 的远程地址
) : BasePojo()
