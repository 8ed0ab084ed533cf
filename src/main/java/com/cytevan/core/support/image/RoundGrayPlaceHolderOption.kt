/*
 * Option that uses the grey avatar shape drawable as placeholder, fallback and error image.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import com.cytevan.core.support.R

/**
 * 加载过程中默认图片为：灰色圆形
 */
@SuppressLint("CheckResult")
class RoundGrayPlaceHolderOption : MJBImageOption() {

    init {
        placeholder(R.drawable.shape_dummy_grey_avatar)
        fallback(R.drawable.shape_dummy_grey_avatar)
        error(R.drawable.shape_dummy_grey_avatar)
    }

    companion object {
        @JvmStatic
        fun get(): MJBImageOption{
            // MJBImageOptionCache has no case for this class name, so the lookup returns null and
            // each call ends in the elvis branch, building a new instance.
            return MJBImageOptionCache
                .getOptionInternal(RoundGrayPlaceHolderOption::class.java.simpleName)
                ?: RoundGrayPlaceHolderOption()
        }
    }

}
