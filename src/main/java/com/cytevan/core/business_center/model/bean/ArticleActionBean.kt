package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 点赞/收藏/标签
 *
 */
class ArticleActionBean(
    val id: Int = 0,
    var praiseCount: Int = 0,//赞数
    var praised: Boolean = false,//是否已赞
    var collectCount: Int = 0,//收藏数
    var collected: Boolean = false,//是否已收藏
    val showLabel: Boolean = false,//是否显示标签
    val labelList: List<String> = ArrayList(),//标签名（数组）
) : TypeViewModel(2)
