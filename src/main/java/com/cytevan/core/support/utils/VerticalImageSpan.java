/*
 * ImageSpan that centres its drawable vertically within the line. getSize reshapes the line's font
 * metrics around the drawable's height, and draw moves the canvas so the drawable sits midway
 * between the line's top and bottom.
 */
package com.cytevan.core.support.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Description: 要垂直居中的Image
 */
public class VerticalImageSpan extends ImageSpan{

    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = getDrawable();
        // save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();

        int transY = (bottom-top) - b.getBounds().bottom;
        // For example, top 10, bottom 70 and a drawable bottom of 40 give (60-40)/2 = 10, so
        // drawing starts at y 20.
        transY = top + transY/2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        // When fontMetricsInt is null, the caller wants only the width, so the metrics are left
        // alone.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int halfDrHeight = drHeight / 2;
            int quarter = fontHeight / 4;

            // For example, a drawable 40 high with a font 32 high gives half 20 and quarter 8, so
            // ascent and top are -28 while descent and bottom are 12.
            fontMetricsInt.ascent = -halfDrHeight-quarter;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = halfDrHeight-quarter;
            fontMetricsInt.descent =fontMetricsInt.bottom;
        }

        return rect.right;
    }
}
