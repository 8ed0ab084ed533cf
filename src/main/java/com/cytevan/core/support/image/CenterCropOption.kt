/*
 * Center-crops loaded images; get() returns the option cached under this class's simple name, or a
 * new one when none is cached.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import com.cytevan.core.support.image.glide.transformation.CenterCrop

/**
 * 居中裁剪
 */
@SuppressLint("CheckResult")
class CenterCropOption : MJBImageOption() {

    init {
        transform(CenterCrop())
    }

    companion object {
        @JvmStatic
        fun get(): MJBImageOption {
            // A new option made here is not put back into the cache.
            return MJBImageOptionCache.getOptionInternal(CenterCropOption::class.java.simpleName) ?: CenterCropOption()
        }
    }
}
