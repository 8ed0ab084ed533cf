/*
 * Option that shows the main color resource while loading, when the model is null and when the
 * load fails, with its instance taken from MJBImageOptionCache.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import com.cytevan.core.support.R

/**
 * 加载过程中默认图片为：红色
 */
@SuppressLint("CheckResult")
class RedPlaceHolderOption : MJBImageOption() {

    init {
        placeholder(R.color.main_color)
        fallback(R.color.main_color)
        error(R.color.main_color)
    }

    companion object {
        @JvmStatic
        fun get(): MJBImageOption{
            return MJBImageOptionCache.getOptionInternal(RedPlaceHolderOption::class.java.simpleName) ?: GrayPlaceHolderOption()
        }
    }

}
