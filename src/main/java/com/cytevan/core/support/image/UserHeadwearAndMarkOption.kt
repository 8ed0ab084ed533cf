/*
 * Cuts the loaded image to a circle, then runs the mark transformation and then the headwear
 * transformation, both taken from TransformationCacheManager, in that order. @JvmOverloads gives
 * Java callers constructors that omit the two trailing mark sizes, which then default to 0.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.cytevan.core.support.image.glide.transformation.TransformationCacheManager

/**
 * 用户头像 + 头像框 + 标识
 */
@SuppressLint("CheckResult")
class UserHeadwearAndMarkOption @JvmOverloads constructor(headwearFilePath : String, headwearWidth : Int,headwearHeight : Int, @DrawableRes markRid : Int, markSizeWidth : Int = 0, markSizeHeight : Int = 0) : MJBImageOption() {
    init {
        transforms(
            CircleCrop(),
            TransformationCacheManager.instance().getUserMark(markRid,markSizeWidth,markSizeHeight),
            TransformationCacheManager.instance().getUserHeadwear(headwearFilePath,headwearWidth,headwearHeight)
        )
    }
}
