/*
 * Fits the bitmap within outWidth by outHeight with aspect ratio kept, using Glide's
 * TransformationUtils. An image that already fits is left as it is. The class has no parameters,
 * so all instances compare equal and share a single disk key and hash, both derived from the class
 * name.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class CenterInside : AbsTransformation(){
    override fun equals(other: Any?): Boolean {
        return other is CenterInside
    }

    internal override fun getDiskCacheKey(): ByteArray {
        return cacheIdBytes
    }

    override fun hashCode(): Int {
        return cacheIdString.hashCode()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight)
    }

    companion object{
        /**
         * Renaming or moving this class changes the cache key string.
         */
        private val cacheIdString = CenterInside::class.java.name
        private val cacheIdBytes: ByteArray = cacheIdString.toByteArray(Key.CHARSET)
    }
}
