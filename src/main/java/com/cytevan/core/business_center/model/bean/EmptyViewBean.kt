package com.cytevan.core.business_center.model.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 空页面
 *
 */
class EmptyViewBean(
    @DrawableRes val iconId: Int = R.drawable.ic_empty_tip,
    @StringRes val tipId: Int = -1
) : TypeViewModel(4097, EmptyViewBean::class.java.simpleName)
