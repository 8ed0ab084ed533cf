package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * 描述：后台运营的店铺文章
 * 当作文章类型来处理
 */
data class OperateShopArticleBean(
    override val id: String,
    override val cover: String,
    override val authorUserId: String,
    override val author: String,
    override val authorAvatar: String,
    override val authorHangingMark: String,
    override val authorVerifiedType: String,
    override val authorWechat: String,
    override var isFriend: Boolean,
    override val content: String,
    override val appRoute: String,
    override var isCollected: Boolean,
    override var collectCount: Int,
    override var isPraised: Boolean,
    override var praiseCount: Int
) : TypeViewModel(ViewType.OPERATE_SHOP_ARTICLE.code, id), IArticleBean
