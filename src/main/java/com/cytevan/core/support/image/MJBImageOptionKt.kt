/*
 * Builder-style extensions that append one option to a mutable list of MJBImageOption and return
 * add's Boolean result. The helpers without arguments take the instance from each type's get(),
 * while those with arguments construct a new option on every call.
 */
@file:JvmName("MJBImageOptionKt")

package com.cytevan.core.support.image

import android.widget.ImageView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners

fun MutableList<MJBImageOption>.default_() =
    add(DefaultOption.get())

fun MutableList<MJBImageOption>.gaussianBlur(radius : Int, sample : Int) =
    add(BlurOption(radius,sample))

fun MutableList<MJBImageOption>.centerCrop() =
    add(CenterCropOption.get())

fun MutableList<MJBImageOption>.circleOption() =
    add(CircleOption.get())

fun MutableList<MJBImageOption>.grayPlaceHolder() =
    add(GrayPlaceHolderOption.get())

fun MutableList<MJBImageOption>.redPlaceHolder() =
    add(RedPlaceHolderOption.get())

fun MutableList<MJBImageOption>.circleBorderOption(width : Int, color : Int) =
    add(CircleBorderOption(width, color))

fun MutableList<MJBImageOption>.roundedCorner(radius : Int, cornerType : RoundedCorners.CornerType, scaleType: ImageView.ScaleType) =
    add(RoundedCornerOption(radius,cornerType, scaleType))

fun MutableList<MJBImageOption>.roundGrayPlaceHolderOption() =
    add(RoundGrayPlaceHolderOption.get())
