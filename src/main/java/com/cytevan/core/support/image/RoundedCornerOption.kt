/*
 * Turns an ImageView scale type and a corner type into two Glide bitmap transformations that run
 * in order, scaling first and rounding second, so the corners fall on the edges of the scaled
 * bitmap.
 */
package com.cytevan.core.support.image

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.cytevan.core.support.image.glide.transformation.RoundedCorners

/**
 * 圆角配置
 */
@SuppressLint("CheckResult")
class RoundedCornerOption(radius : Int, cornerType : RoundedCorners.CornerType, scaleType: ImageView.ScaleType) : MJBImageOption() {
    init {
        // Only FIT_CENTER and CENTER_INSIDE change the result; every other scale type, e.g. FIT_XY
        // or MATRIX, gets CenterCrop.
        val transformation: BitmapTransformation = when (scaleType) {
            ImageView.ScaleType.FIT_CENTER -> FitCenter()
            ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
            ImageView.ScaleType.CENTER_CROP -> CenterCrop()
            else -> CenterCrop()
        }
        // ALL uses Glide's own RoundedCorners; any other corner type goes to the local
        // RoundedCorners with that type.
        val transformation1: BitmapTransformation = when (cornerType) {
            RoundedCorners.CornerType.ALL -> com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)
            else -> RoundedCorners(radius, 0, cornerType)
        }
        transforms(transformation, transformation1)
    }
}
