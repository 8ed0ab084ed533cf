/*
 * Wraps an optional ArticleSamplePojo under newShopSample, null when absent.
 */
package com.cytevan.core.business_center.data.pojo.community

import com.cytevan.core.business_center.model.pojo.BasePojo

class ArticleSceneInfoPojo(
        val newShopSample: ArticleSamplePojo? = null
) : BasePojo()
