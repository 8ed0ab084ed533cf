/*
 * Copies the source onto a same-size pooled bitmap and strokes an oval border over it in the given
 * color and width. The image itself is not clipped. The oval is inscribed in the bitmap bounds, so
 * it is a circle only for square input. Equality, the disk key and the hash all combine a
 * revision-stamped class id with width and color. Instances with the same settings therefore share
 * cache entries.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class CircleBorder (val borderWidth : Int, val borderColor: Int) : AbsTransformation(){

    /**
     * Both paints are built once per instance and reused on every transform call.
     */
    private val borderPaint: Paint = Paint().apply {
        this.style = Paint.Style.STROKE
        this.isAntiAlias = true
        this.color = borderColor
        this.strokeWidth = borderWidth.toFloat()
    }

    private val fillPaint: Paint = Paint().apply {
        this.style = Paint.Style.FILL
        this.isAntiAlias = true
    }

    override fun equals(other: Any?): Boolean {
        return if ((other is CircleBorder)) { other.borderWidth == borderWidth && other.borderColor == borderColor } else false
    }

    internal override fun getDiskCacheKey(): ByteArray {
        // Example: borderWidth 4 and color -1 give the id string followed by "4,-1".
        var cacheKey = transformIdString + borderWidth + "," + borderColor
        return cacheKey.toByteArray(Key.CHARSET)
    }

    override fun hashCode(): Int {
        return (transformIdString.hashCode() + borderWidth * 1000 + borderColor * 10)
    }

    override fun toString(): String {
        return ("CircleBorderTransform(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")")
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Only a width of exactly 0 skips drawing; any other width, including a negative one,
        // still strokes an oval.
        if (borderWidth == 0) return toTransform

        val bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)

        val width = bitmap.width
        val height = bitmap.height

        val r = RectF()
        r.set(0f, 0f, width.toFloat(), height.toFloat())
        // A stroke straddles its path, so insetting by half the width keeps the whole border
        // inside the bitmap. Integer division means a width of 5 insets by 2.
        r.inset((borderWidth / 2).toFloat(), (borderWidth / 2).toFloat())

        val c = Canvas(bitmap)
        c.drawBitmap(toTransform, 0f, 0f, fillPaint)
        c.drawOval(r, borderPaint)
        return bitmap
    }

    companion object {
        /**
         * Raising the revision changes both the key and the hash, so results cached under the old
         * revision no longer match.
         */
        private const val revision = 1
        private val transformIdString = CircleBorder::class.java.name + "Transform.$revision"
    }
}
