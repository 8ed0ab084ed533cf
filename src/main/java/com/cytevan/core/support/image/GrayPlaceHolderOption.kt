package com.cytevan.core.support.image

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable

/**
 * The light grey shown while an image loads, for a null model and on failure.
 */
internal const val PLACEHOLDER_GRAY = 0xFFEEEEEE.toInt()

/**
 * 加载过程中默认图片为：灰色
 */
@SuppressLint("CheckResult")
class GrayPlaceHolderOption : MJBImageOption() {

    init {
        placeholder(ColorDrawable(PLACEHOLDER_GRAY))
        fallback(ColorDrawable(PLACEHOLDER_GRAY))
        error(ColorDrawable(PLACEHOLDER_GRAY))
    }

    companion object {
        @JvmStatic
        fun get(): MJBImageOption {
            return MJBImageOptionCache.getOptionInternal(GrayPlaceHolderOption::class.java.simpleName) ?: GrayPlaceHolderOption()
        }
    }
}
