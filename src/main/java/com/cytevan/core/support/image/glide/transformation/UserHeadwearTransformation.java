/*
 * Overlays a headwear image, decoded from a file, onto the input bitmap and returns a new bitmap
 * of the configured width by height. The constructor decodes the file once, downsampled to roughly
 * the target size. transform draws only when that decode produced a bitmap and both sizes are
 * positive, and otherwise returns the input unchanged. equals, hashCode and the disk cache key all
 * depend on width, height and path, the same values TransformationUtils uses to key its cache.
 */
package com.cytevan.core.support.image.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.cytevan.core.support.utils.XImageUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.security.MessageDigest;

public class UserHeadwearTransformation extends BitmapTransformation {
    private static final String ID = UserHeadwearTransformation.class.toString() + "1";
    private static final int VERSION = 1;
    /**
     * Defaults to "" so equals and hashCode can call methods on path even when the constructor got
     * no usable value.
     */
    private String path = "";
    private int width;
    private int height;
    /**
     * Stays null when loading is skipped or the decode fails, which makes isReady false.
     */
    private Bitmap headwearBitmap;

    public UserHeadwearTransformation(String path, int width, int height) {
        if (XTextUtil.isNotEmpty(path)) {
            this.path = path;
        }

        this.width = width;
        this.height = height;
        this.loadHeadwear();
    }

    private void loadHeadwear() {
        if (XTextUtil.isNotEmpty(this.path) && this.width > 0 && this.height > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image bounds into outWidth and outHeight without
            // allocating pixels, so the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            int inSampleSize = XImageUtil.calculateInSampleSize(options.outWidth, options.outHeight, this.width, this.height);
            options.inJustDecodeBounds = false;
            // The decoder shrinks by this factor on each axis; a sample size of 4 decodes a
            // 400×400 file at 100×100.
            options.inSampleSize = inSampleSize;
            this.headwearBitmap = BitmapFactory.decodeFile(this.path, options);
        }
    }

    private boolean isReady() {
        return this.width > 0 && this.height > 0 && this.headwearBitmap != null;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return this.isReady() ? this.drawHeadwear(pool, bitmap, outWidth, outHeight) : bitmap;
    }

    private Bitmap drawHeadwear(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        int bw = this.headwearBitmap.getWidth();
        int bh = this.headwearBitmap.getHeight();
        // The headwear is stretched to exactly width×height, ignoring its aspect ratio: a 100×50
        // headwear at 48×48 gives scaleX 0.48 and scaleY 0.96.
        float scaleX = (float) this.width * 1.0F / (float) bw;
        float scaleY = (float) this.height * 1.0F / (float) bh;
        // toTransform only sets the output config here; the canvas below draws the original
        // bitmap.
        Bitmap toTransform = TransformationUtils.getAlphaSafeBitmap(pool, bitmap);
        Bitmap.Config safeConfig = TransformationUtils.getAlphaSafeConfig(toTransform);
        // The output size comes from the constructor, not from outWidth and outHeight.
        Bitmap result = pool.get(this.width, this.height, safeConfig);
        result.setHasAlpha(true);
        TransformationUtils.BITMAP_DRAWABLE_LOCK.lock();

        try {
            Canvas canvas = new Canvas(result);
            // The input is centred as if it were outWidth×outHeight: width 60 and outWidth 48 give
            // an offset of 6, while a larger outWidth gives a negative offset and crops the edges.
            canvas.drawBitmap(bitmap, ((float) this.width - (float) outWidth) / 2.0F, ((float) this.height - (float) outHeight) / 2.0F, null);
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            // Drawn second, so the headwear sits on top of the input, anchored at the top-left
            // corner.
            canvas.drawBitmap(this.headwearBitmap, matrix, null);
            TransformationUtils.clear(canvas);
        } finally {
            TransformationUtils.BITMAP_DRAWABLE_LOCK.unlock();
        }

        // Only a copy made by getAlphaSafeBitmap goes back to the pool; the caller's input is not
        // put there.
        if (!toTransform.equals(bitmap)) {
            pool.put(toTransform);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The decoded headwear bitmap is not compared, so instances with the same sizes and path
        // count as equal.
        return o instanceof UserHeadwearTransformation
                && ((UserHeadwearTransformation) o).width == this.width
                && ((UserHeadwearTransformation) o).height == this.height
                && ((UserHeadwearTransformation) o).path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return (ID + this.width + this.height + this.path).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For 48×48 and "/a.png" this digests ID + ":48x48:/a.png".
        messageDigest.update((ID + ":" + this.width + "x" + this.height + ":" + this.path).getBytes(CHARSET));
    }
}
