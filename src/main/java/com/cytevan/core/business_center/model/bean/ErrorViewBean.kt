package com.cytevan.core.business_center.model.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 错误页面
 * @param @DrawableRes iconId：错误提示图标
 * @param @StringRes tipId：错误提示文字Id
 */
class ErrorViewBean(
    @DrawableRes val iconId: Int = R.drawable.ic_error_tip,
    @StringRes val tipId: Int = R.string.item_error_view_tip
) : TypeViewModel(4098, ErrorViewBean::class.java.simpleName)
