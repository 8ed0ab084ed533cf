/*
 * Stamps a rounded, semi-transparent dark badge with white label text into the bottom-right corner
 * of an encoded image and re-encodes it. The bytes are decoded, drawn on through a Canvas, then
 * compressed in a format picked from the MIME type. The badge size scales with image width.
 */
package cn.lorroro.android.feature.ainail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build

import java.io.ByteArrayOutputStream

internal const val AI_GENERATED_LABEL_TEXT = "AI 生成"

// Any failure while decoding, drawing or encoding falls back to the original bytes.
internal fun stampAiGeneratedLabel(bytes: ByteArray, mimeType: String): ByteArray {
    return try {
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
        // Canvas needs a mutable bitmap, so an immutable decode is copied as ARGB_8888; a failed
        // copy returns the input unchanged.
        val sourceBitmap = if (decoded.isMutable) decoded else decoded.copy(Bitmap.Config.ARGB_8888, true) ?: return bytes
        val canvas = Canvas(sourceBitmap)
        // Text size is 3.5% of width, clamped to 18..96: a 1000px-wide image gets 35, a 300px one
        // gets 18 rather than 10.5.
        val textSize = (sourceBitmap.width * 0.035f).coerceIn(18f, 96f)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            isFakeBoldText = true
        }
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(153, 0, 0, 0)
        }
        val paddingX = textSize * 0.45f
        val paddingY = textSize * 0.45f
        val margin = textSize * 0.6f
        val textWidth = textPaint.measureText(AI_GENERATED_LABEL_TEXT)
        val right = sourceBitmap.width - margin
        val bottom = sourceBitmap.height - margin
        // The badge is anchored to the bottom-right corner, inset by margin; it is two paddings
        // wider than the text and two paddings taller than the text size.
        val rect = RectF(
            right - textWidth - paddingX * 2f,
            bottom - textSize - paddingY * 2f,
            right,
            bottom,
        )
        canvas.drawRoundRect(rect, textSize * 0.25f, textSize * 0.25f, backgroundPaint)
        // The baseline sits padding plus descent above the badge bottom so descenders stay inside
        // it.
        canvas.drawText(
            AI_GENERATED_LABEL_TEXT,
            rect.left + paddingX,
            rect.bottom - paddingY - textPaint.descent(),
            textPaint,
        )

        val output = ByteArrayOutputStream(bytes.size + 4096)
        // Any type other than PNG or WebP is written as JPEG at quality 92; WebP uses the lossy
        // format from API 30 on.
        val saved = when (mimeType) {
            "image/png" -> sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            "image/webp" -> sourceBitmap.compress(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else {
                    @Suppress("DEPRECATION")
                    Bitmap.CompressFormat.WEBP
                },
                92,
                output,
            )
            else -> sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
        }
        // Only the bitmap copy made here is recycled; the decoded bitmap is left alone.
        if (sourceBitmap !== decoded) {
            sourceBitmap.recycle()
        }
        // If compression reports failure, the original bytes are returned.
        if (saved) output.toByteArray() else bytes
    } catch (e: Throwable) {
        bytes
    }
}
