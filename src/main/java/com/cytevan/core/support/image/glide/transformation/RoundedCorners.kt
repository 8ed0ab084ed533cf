package com.cytevan.core.support.image.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * Rounds the chosen corners of the image with [radius] px, inside a transparent [margin]; with
 * [CornerType.ALL_BORDER] every corner is rounded and a [borderWidth] px border is drawn along the
 * edge. The output keeps the size of its input.
 */
class RoundedCorners(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType,
    private val borderWidth: Int = 0,
    @ColorInt private val borderColor: Int = Color.TRANSPARENT
) : AbsTransformation() {

    /**
     * The corners to round. The order is the one of RoundedView's mjb_corner_type attribute.
     */
    enum class CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT, ALL_BORDER
    }

    /** All corners rounded, with a border. */
    constructor(radius: Int, margin: Int, borderWidth: Int, @ColorInt borderColor: Int) :
            this(radius, margin, CornerType.ALL_BORDER, borderWidth, borderColor)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        bitmap.eraseColor(Color.TRANSPARENT)

        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        val path = Path().apply { addRoundRect(rect, cornerRadii(), Path.Direction.CW) }
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawPath(path, paint)

        if (cornerType == CornerType.ALL_BORDER && borderWidth > 0) {
            // The stroke is centred on its path: inset by half its width to keep it inside.
            val half = borderWidth / 2f
            val borderRect = RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half)
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
            }
            canvas.drawRoundRect(borderRect, radius.toFloat(), radius.toFloat(), borderPaint)
        }
        return bitmap
    }

    /** x/y radii of the top-left, top-right, bottom-right and bottom-left corners. */
    private fun cornerRadii(): FloatArray {
        val r = radius.toFloat()
        val (topLeft, topRight, bottomRight, bottomLeft) = when (cornerType) {
            CornerType.ALL, CornerType.ALL_BORDER -> listOf(r, r, r, r)
            CornerType.TOP_LEFT -> listOf(r, 0f, 0f, 0f)
            CornerType.TOP_RIGHT -> listOf(0f, r, 0f, 0f)
            CornerType.BOTTOM_RIGHT -> listOf(0f, 0f, r, 0f)
            CornerType.BOTTOM_LEFT -> listOf(0f, 0f, 0f, r)
            CornerType.TOP -> listOf(r, r, 0f, 0f)
            CornerType.BOTTOM -> listOf(0f, 0f, r, r)
            CornerType.LEFT -> listOf(r, 0f, 0f, r)
            CornerType.RIGHT -> listOf(0f, r, r, 0f)
        }
        return floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }

    override fun getDiskCacheKey(): ByteArray =
        "$ID($radius,$margin,$cornerType,$borderWidth,$borderColor)".toByteArray(Key.CHARSET)

    override fun equals(other: Any?): Boolean =
        other is RoundedCorners && other.radius == radius && other.margin == margin &&
                other.cornerType == cornerType && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int =
        ((((ID.hashCode() * 31 + radius) * 31 + margin) * 31 + cornerType.ordinal) * 31 + borderWidth) * 31 + borderColor

    override fun toString(): String =
        "RoundedCorners(radius=$radius, margin=$margin, cornerType=$cornerType, borderWidth=$borderWidth, borderColor=$borderColor)"

    companion object {
        private val ID = RoundedCorners::class.java.name + ".1"
    }
}
