/*
 * Response shape for Weex configuration: a version code plus a list of bundle digests.
 */
package com.cytevan.weex.cache.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

data class WeexConfigPojo (
        val version_code: String? = null,
        val digests: List<WeexDigestPojo>? = null
) : BasePojo()
