package com.cytevan.community.view.viewholder

import androidx.annotation.DrawableRes
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 聊群列表adapter模型
 */
data class SessionGroupItemAdapterModel(
    val id: String,
    val contentImageUrl: String,
    @DrawableRes val contentImageResId: Int,
    val title: String,
    val appRoute: String
) : TypeViewModel(0)
