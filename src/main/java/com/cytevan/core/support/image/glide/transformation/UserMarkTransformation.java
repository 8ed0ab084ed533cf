/*
 * Draws a mark from a drawable resource into the bottom-right corner of an ARGB_8888 copy of the
 * input, keeping the input's size. The constructor decodes the resource once through
 * AppContextHelper. A non-positive markWidth or markHeight means the mark keeps its own size on
 * that axis. equals, hashCode and the disk key depend only on the three ints, the same values
 * TransformationUtils uses to key its cache.
 */
package com.cytevan.core.support.image.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.security.MessageDigest;

public class UserMarkTransformation extends BitmapTransformation {
    private static final String ID = UserMarkTransformation.class.toString() + "1";
    private static final int VERSION = 1;
    private int markWidth;
    private int markHeight;
    private int markResId;
    /**
     * Null when the resource id is negative or the decode yields nothing, and then drawMark
     * returns its input.
     */
    private Bitmap markBitmap;

    public UserMarkTransformation(@DrawableRes int markResId, int markWidth, int markHeight) {
        this.markWidth = markWidth;
        this.markHeight = markHeight;
        this.markResId = markResId;
        this.loadMark();
    }

    private void loadMark() {
        // Only negative ids skip decoding; zero and positive ids are passed to the decoder.
        if (this.markResId >= 0) {
            this.markBitmap = BitmapFactory.decodeResource(AppContextHelper.resources(), this.markResId);
        }

    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the pool is not used.
        return this.drawMark(bitmap);
    }

    /**
     * Draws the input bitmap and the mark onto a new bitmap and returns it; without a mark the
     * input bitmap is returned as is.
     */
    private Bitmap drawMark(@NonNull Bitmap bitmap) {
        if (this.markBitmap != null) {
            Bitmap source = bitmap;
            // The copy comes from Bitmap.createBitmap rather than the pool, and the source bitmap
            // is left untouched.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0.0F, 0.0F, null);
            int bm_w = this.markBitmap.getWidth();
            int bm_h = this.markBitmap.getHeight();
            // A mark of 40×20 with markWidth 0 and markHeight 10 gives a 40×10 target, sx 1 and sy
            // 0.5.
            int tw = this.markWidth > 0 ? this.markWidth : bm_w;
            int th = this.markHeight > 0 ? this.markHeight : bm_h;
            float sx = this.markWidth > 0 ? (float) this.markWidth * 1.0F / (float) bm_w : 1.0F;
            float sy = this.markHeight > 0 ? (float) this.markHeight * 1.0F / (float) bm_h : 1.0F;
            Matrix matrix = new Matrix();
            // The translation is applied after the scale, so it is in output pixels: a 100×100
            // input and a 40×10 target put the mark's top-left at (60, 90), and a target larger
            // than the input gives negative offsets that crop the mark.
            matrix.setScale(sx, sy);
            // Place the mark in the bottom-right corner
            matrix.postTranslate((float) (bitmap.getWidth() - tw), (float) (bitmap.getHeight() - th));
            canvas.drawBitmap(this.markBitmap, matrix, null);
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // markBitmap is not compared, only the three ints.
        return o instanceof UserMarkTransformation
                && ((UserMarkTransformation) o).markWidth == this.markWidth
                && ((UserMarkTransformation) o).markHeight == this.markHeight
                && ((UserMarkTransformation) o).markResId == this.markResId;
    }

    @Override
    public int hashCode() {
        return (ID + this.markWidth + this.markHeight + this.markResId).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For markWidth 0, markHeight 10 and resource id r this digests ID + "-0-10-" followed by
        // r.
        messageDigest.update((ID + "-" + this.markWidth + "-" + this.markHeight + "-" + this.markResId).getBytes(CHARSET));
    }
}
