package com.cytevan.core.support.image

import android.annotation.SuppressLint
import com.cytevan.core.support.image.glide.transformation.BlurTransformation

/**
 * 高斯模糊: blurred with [radius] after scaling down by [sample].
 */
@SuppressLint("CheckResult")
class BlurOption(radius: Int, sample: Int) : MJBImageOption() {
    init {
        transform(BlurTransformation(radius, sample))
    }
}
