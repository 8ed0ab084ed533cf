/*
 * Blurs a bitmap by drawing it downscaled by the sampling factor into a pooled ARGB_8888 bitmap
 * and running FastBlur on the result. The output keeps the downscaled size and ignores outWidth
 * and outHeight. Equality, hash and disk key all derive from radius and sampling, so instances
 * with equal settings share cached results.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.cytevan.core.business_center.utils.FastBlur

/**
 * Description  :  Blur 图片处理
 * @param radius the blur radius
 * @param sampling down-sampling rate
 */
class BlurTransformation (
    private val radius : Int= 20,
    private val sampling : Int= 1
) :AbsTransformation() {

    override fun equals(other: Any?): Boolean {
        return if ((other is BlurTransformation)) { other.radius == radius && other.sampling == sampling } else false
    }

    internal override fun getDiskCacheKey(): ByteArray {
        // Key is Build.ID followed by radius and sampling, e.g. radius 20, sampling 1 appends
        // "20,1".
        var cacheKey = Build.ID + radius + "," + sampling
        return cacheKey.toByteArray(Key.CHARSET)
    }

    override fun hashCode(): Int {
        // Example: radius 20, sampling 1 adds 20000 + 10 = 20010 to the hash of Build.ID.
        return (Build.ID.hashCode() + radius * 1000 + sampling * 10)
    }

    override fun toString(): String {
        return ("BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")")
    }

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        System.currentTimeMillis()
        // A radius of 0 or less skips blurring and returns the input untouched.
        if (radius < 1) return toTransform

        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates, e.g. a 101x50 source with sampling 2 gives a 50x25 target.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling

        val bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        bitmap.density = toTransform.density

        val canvas = Canvas(bitmap)
        // Scaling the canvas lets the full-size source be drawn at origin and land shrunk into the
        // smaller pooled bitmap.
        canvas.scale(1f / sampling.toFloat(), 1f / sampling.toFloat())
        val paint = Paint()
        // Bitmap filtering smooths the downscale rather than picking nearest pixels.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        val bitmapBlur = FastBlur.doBlur(bitmap, radius, true)
        // If FastBlur returns null, the unblurred original is returned instead of the scaled copy.
        return bitmapBlur ?: toTransform
    }
}
