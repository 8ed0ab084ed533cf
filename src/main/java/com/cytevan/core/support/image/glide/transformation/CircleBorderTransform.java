/*
 * Copies the input bitmap onto a pooled bitmap of the same size and strokes an oval border of the
 * given width and colour over it. A zero width returns the input unchanged. The disk cache key,
 * equals and hashCode are all derived from the width and colour, so two instances with the same
 * values count as the same transformation.
 */
package com.cytevan.core.support.image.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class CircleBorderTransform extends BitmapTransformation{
    private static final int VERSION = 1;
    /**
     * Changing VERSION changes the ID, and so changes the key written by updateDiskCacheKey.
     */
    private static final String ID = "com.cytevan.core.support.image.glide.transformation.CircleBorderTransform." + VERSION;

    private int borderWidth;
    private int borderColor;
    private Paint strokePaint;
    private Paint fillPaint;

    public CircleBorderTransform(int borderWidth, int borderColor){
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        initPaints(borderWidth, borderColor);
    }

    private void initPaints(int borderWidth, int borderColor){
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        if (borderWidth != 0) {
            // The output is sized to the input bitmap; outWidth and outHeight are not used.
            Bitmap outBitmap = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int width = outBitmap.getWidth();
            int height = outBitmap.getHeight();

            RectF rect = new RectF();
            rect.set(0, 0, width, height);
            // A stroke straddles its path, so insetting by half the width keeps it inside the
            // bitmap. For example, on a 100x100 bitmap with width 6 the oval spans 3 to 97 and the
            // stroke covers 0 to 100. Integer division means a width of 5 insets by 2.
            rect.inset(borderWidth / 2, borderWidth / 2);

            Canvas canvas = new Canvas(outBitmap);
            // fillPaint has no colour set; here it contributes only its anti-alias flag.
            canvas.drawBitmap(inBitmap, 0f, 0f, fillPaint);
            canvas.drawOval(rect, strokePaint);
            return outBitmap;
        }
        return inBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, width 4 gives the key bytes of ID followed by "4," and the colour's decimal
        // value.
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CircleBorderTransform && ((CircleBorderTransform)obj).borderWidth == borderWidth && ((CircleBorderTransform)obj).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances always get equal hashes.
        return ID.hashCode() + borderWidth * 1000 + borderColor * 10;
    }

    @Override
    public String toString() {
        return "CircleBorderTransform(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}
