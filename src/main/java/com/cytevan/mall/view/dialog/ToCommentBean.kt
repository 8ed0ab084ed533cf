package com.cytevan.mall.view.dialog

import com.cytevan.mall.model.OrderCommentBean

/**
 * 评论弹窗数据
 */
data class ToCommentBean(
    val vipScore: String? = null,
    var orderCommentBean: OrderCommentBean?,
    val profits: List<CommentProfitBean>
)
