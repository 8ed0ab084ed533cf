/*
 * Cuts the loaded image to a circle and then applies the mark transformation that
 * TransformationCacheManager returns for the given drawable and sizes; Java callers may omit the
 * sizes, which default to 0.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.cytevan.core.support.image.glide.transformation.TransformationCacheManager

/**
 * 用户头像 和 标识
 */
@SuppressLint("CheckResult")
class UserMarkOption @JvmOverloads constructor(@DrawableRes markRid : Int, markSizeWidth : Int = 0, markSizeHeight : Int = 0) : MJBImageOption() {
    init {
        transforms(
            CircleCrop(),
            TransformationCacheManager.instance().getUserMark(markRid,markSizeWidth,markSizeHeight)
        )
    }
}
