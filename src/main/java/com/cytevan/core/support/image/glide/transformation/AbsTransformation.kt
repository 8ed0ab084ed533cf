/*
 * Base for this package's bitmap transformations. Subclasses supply the pixel work and a byte key,
 * and updateDiskCacheKey feeds that key into Glide's digest.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

abstract class AbsTransformation : BitmapTransformation(){

    public abstract override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getDiskCacheKey())
    }

    /**
     * Must differ whenever the transform's output differs, and should agree with equals and
     * hashCode so Glide's memory and disk caches match.
     */
    internal abstract fun getDiskCacheKey(): ByteArray
}
