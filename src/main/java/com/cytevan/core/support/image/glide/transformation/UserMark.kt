/*
 * Draws a drawable resource into the bottom right corner of the incoming bitmap, scaled to
 * displayWidth by displayHeight when those are positive. The drawable is decoded once, in the
 * constructor. When the id is View.NO_ID or decoding yields null, transform returns its input
 * untouched. Drawing happens on the input bitmap itself, which is also the return value.
 */
package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.cytevan.core.support.utils.helper.AppContextHelper

/**
 * Transformation the adds marks to the bottom right corner
 */
class UserMark(@DrawableRes private val markRid:Int,private val displayWidth:Int,private val displayHeight:Int): AbsTransformation() {

    companion object {
        private const val CACHE_KEY_VERSION = 1
        private const val CACHE_KEY_PREFIX = "com.cytevan.core.support.image.glide.transformation.UserMark..$CACHE_KEY_VERSION"
    }

    private var markBitmap:Bitmap? = null

    init {
        if (markRid!= View.NO_ID){
            markBitmap = BitmapFactory.decodeResource(AppContextHelper.resources(),markRid)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is UserMark && other.displayWidth == displayWidth && other.displayHeight == displayHeight && other.markRid == markRid
    }

    override fun getDiskCacheKey(): ByteArray {
        return "${CACHE_KEY_PREFIX};${displayWidth};${displayHeight};${markRid}".toByteArray(Key.CHARSET)
    }

    override fun hashCode(): Int {
        return "${CACHE_KEY_PREFIX}${displayWidth}${displayHeight}${markRid}".hashCode()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return markBitmap?.run {
            val bitmapWidth = this.width
            val bitmapHeight = this.height
            // On any axis, a non-positive display size falls back to the decoded size and a scale
            // of 1.
            var realWidth = if (displayWidth > 0) displayWidth else bitmapWidth
            var realHeight = if (displayHeight > 0) displayHeight else bitmapHeight
            val xScale = if (displayWidth > 0) displayWidth * 1.0f / bitmapWidth else 1.0f
            val yScale = if (displayHeight > 0) displayHeight * 1.0f / bitmapHeight else 1.0f
            val canvas = Canvas(toTransform)
            canvas.drawBitmap(toTransform, 0f, 0f, null)
            val matrix = Matrix()
            matrix.setScale(xScale, yScale)
            // Scaling comes before translation, so the offset is in target pixels. A 200 by 200
            // bitmap with a 20 by 20 mark places the mark at (180, 180), filling its lower right
            // corner.
            matrix.postTranslate((toTransform.width - realWidth).toFloat(), (toTransform.height - realHeight).toFloat())
            canvas.drawBitmap(this, matrix, null)
            toTransform
        }?:toTransform
    }
}
