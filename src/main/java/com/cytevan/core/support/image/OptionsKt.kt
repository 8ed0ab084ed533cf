/*
 * Registers a bitmap transformation for WebpDrawable results by wrapping it in
 * WebpDrawableTransformation, and optionalTransform leaves loads that yield other resource types
 * untouched.
 */
@file:JvmName("OptionsKt")

package com.cytevan.core.support.image

import android.graphics.Bitmap
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

internal fun RequestOptions.applyWebpTransform(transformation: Transformation<Bitmap>): RequestOptions {
    return optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
}
