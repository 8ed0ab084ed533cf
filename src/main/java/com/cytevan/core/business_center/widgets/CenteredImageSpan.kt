/*
 * Draws an inline image in text so that it is centred vertically on the line's glyphs rather than
 * sitting on the baseline.
 */
package com.cytevan.core.business_center.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        drawable.apply {
            val fm = paint.fontMetricsInt
            // vertically centre the drawable on the middle of the text line
            val transY = (y + fm.descent + y + fm.ascent) / 2 - bounds.bottom / 2

            canvas.apply {
                // The restore undoes the translate, so later drawing on the shared canvas is not
                // shifted.
                save()
                translate(x, transY.toFloat())
                draw(this)
                restore()
            }
        }
    }
}
