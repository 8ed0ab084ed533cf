/*
 * Scales a bitmap to fit inside the requested size while keeping its aspect ratio, by delegating
 * to Glide's TransformationUtils with a pool so bitmaps can be reused.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

/**
 * A [com.bumptech.glide.load.Transformation] that uses [TransformationUtils.fitCenter] to resize images and reuses bitmaps from a [BitmapPool]
 */
class FitCenter : AbsTransformation() {
    override fun equals(other: Any?): Boolean {
        return other is FitCenter
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    internal override fun getDiskCacheKey(): ByteArray {
        return signatureBytes
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)
    }

    companion object {
        private val signature = "com.cytevan.core.support.image.glide.transformation.FitCenter"
        /**
         * Encoded once with Glide's Key.CHARSET (UTF-8), so getDiskCacheKey returns the same array
         * on every call without reallocating; because that array is shared, callers must not
         * modify it.
         */
        private val signatureBytes = signature.toByteArray(Key.CHARSET)
    }
}
