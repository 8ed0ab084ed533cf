/*
 * Glide option that crops to a circle; get() takes the cache's instance under this class's simple
 * name, otherwise makes a new one.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import com.cytevan.core.support.image.glide.transformation.CircleCrop

/**
 * 圆形图片
 */
@SuppressLint("CheckResult")
class CircleOption : MJBImageOption() {

    init {
        transform(CircleCrop())
    }

    companion object {
        @JvmStatic
        fun get(): MJBImageOption {
            return MJBImageOptionCache.getOptionInternal(CircleOption::class.java.simpleName) ?: CircleOption()
        }
    }
}
