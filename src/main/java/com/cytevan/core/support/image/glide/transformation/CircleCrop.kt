/*
 * Crops a bitmap to a circle through Glide's TransformationUtils, drawing into a bitmap the pool
 * can supply. The class keeps no state, so its identity for caching comes from one fixed signature
 * string.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

/**
 * A [com.bumptech.glide.load.Transformation] that uses [TransformationUtils.circleCrop] to crop images to circles and to reuse bitmaps from a [BitmapPool]
 */
class CircleCrop : AbsTransformation() {
    /**
     * With no fields, any two instances give the same output, so the type alone decides equality;
     * hashCode agrees with this by hashing a constant.
     */
    override fun equals(other: Any?): Boolean {
        return other is CircleCrop
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    internal override fun getDiskCacheKey(): ByteArray {
        return signatureBytes
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
    }

    companion object {
        private val signature = "com.cytevan.core.support.image.glide.transformation.CircleCrop"
        private val signatureBytes = signature.toByteArray(Key.CHARSET)
    }
}
