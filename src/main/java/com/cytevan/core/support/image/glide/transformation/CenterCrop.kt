/*
 * Scales the bitmap to fill outWidth by outHeight and crops the overflow evenly from both sides,
 * using Glide's TransformationUtils. The class has no parameters, so all instances are equal and
 * share one disk key and hash, both built from the class name.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class CenterCrop : AbsTransformation(){

    override fun equals(other: Any?): Boolean {
        return other is CenterCrop
    }

    internal override fun getDiskCacheKey(): ByteArray {
        return cacheIdBytes
    }

    override fun hashCode(): Int {
        return cacheIdString.hashCode()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
    }

    companion object{
        /**
         * Because the key comes from the fully qualified class name, renaming or moving the class
         * changes the key and misses previously cached results.
         */
        private val cacheIdString = CenterCrop::class.java.name
        private val cacheIdBytes: ByteArray = cacheIdString.toByteArray(Key.CHARSET)
    }
}
