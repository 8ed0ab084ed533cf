/*
 * Crops the image to the target size and then rounds its corners, drawing a border only when a
 * positive width is given.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.cytevan.core.support.image.glide.transformation.RoundedCorners

/**
 * 圆角加边框
 */
@SuppressLint("CheckResult")
class RoundedBorderOption(radius : Int, borderWidth : Int, @ColorInt borderColor : Int) : MJBImageOption() {
    init {
        // A borderWidth of zero or less, e.g. 0, takes Glide's plain RoundedCorners with no
        // border; a positive width uses the local RoundedCorners with the given color.
        val transformation: BitmapTransformation = if (borderWidth > 0) {
            RoundedCorners(radius, 0, borderWidth, borderColor)
        } else {
            com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)
        }
        transforms(CenterCrop(), transformation)
    }
}
