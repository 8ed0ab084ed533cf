package com.cytevan.core.support.image

import android.annotation.SuppressLint
import androidx.annotation.ColorInt
import com.cytevan.core.support.image.glide.transformation.CircleBorder
import com.cytevan.core.support.image.glide.transformation.CircleCrop

/**
 * 圆形加边框: cropped to a circle, then a [borderWidth] px ring in [borderColor] drawn on it.
 */
@SuppressLint("CheckResult")
class CircleBorderOption(borderWidth: Int, @ColorInt borderColor: Int) : MJBImageOption() {
    init {
        transforms(CircleCrop(), CircleBorder(borderWidth, borderColor))
    }
}
