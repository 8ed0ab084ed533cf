package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 标题/用户信息
 *
 */
data class ArticleContentBean(
    val title: String = "",
    val user: UserBean,
    val contentUrl: String
) : TypeViewModel(1, title)
