/*
 * Maps an ArticlePojo to a NewShopArticleBean, using the medium cover URL. Null text, cover and
 * tags become empty values, and route is always empty.
 */
package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo

fun ArticlePojo.toNewShopArticleBean(): NewShopArticleBean =
    NewShopArticleBean(
       id = id.toString(),
       title = title ?: "",
       summary = summary ?: "",
       viewCount = viewCount,
       cover = cover?.m?.url ?: "",
       route = "",
       labelList = tags ?: emptyList()
    )
