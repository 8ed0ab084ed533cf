/*
 * Decodes image resources at a reduced sample size and rescales bitmaps to a requested size in one
 * of two modes. decodeSampledResource reads only the bounds first, asks calculateSampleSize for an
 * integer factor, then decodes for real. scaleBitmap takes its source rectangle from
 * calculateCropRect and its output size from calculateFitRect, then draws with filtering. CROP
 * cuts the centre of the source to the target aspect and fills exactly reqWidth by reqHeight,
 * while FIT keeps the whole source and shrinks one output side to keep its aspect.
 */
package com.cytevan.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {
    public enum ScaleMode {
        /** Crop mode: all background is covered and extra part will be crop */
        CROP,
        /** Fit mode: all content displayed with background */
        FIT
    }

    public static Bitmap decodeSampledResource(Resources res, int resId,
            int reqWidth, int reqHeight, ScaleMode mode) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only fills outWidth and outHeight; no pixels are allocated and the call
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Must be cleared, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options.outWidth,
                options.outHeight, reqWidth, reqHeight, mode);

        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth,
            int reqHeight, ScaleMode mode) {
        final Rect srcRect = calculateCropRect(bitmap.getWidth(),
                bitmap.getHeight(), reqWidth, reqHeight, mode);
        final Rect dstRect = calculateFitRect(bitmap.getWidth(),
                bitmap.getHeight(), reqWidth, reqHeight, mode);

        // Output takes the destination size: exactly the request in CROP, one side smaller in FIT.
        Bitmap target = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint(
                Paint.FILTER_BITMAP_FLAG));

        return target;
    }

    public static int calculateSampleSize(int width, int height, int reqWidth,
            int reqHeight, ScaleMode mode) {
        // Example, 4000x3000 into 800x800: the source is wider, so FIT divides the width (5) to
        // fit it all, while CROP divides the height (3) so the short side still covers. A result
        // of 0 or 1 means no downsampling.
        if (mode == ScaleMode.FIT) {
            return (float) width / height > (float) reqWidth / reqHeight ?
                    width / reqWidth : height / reqHeight;
        } else {
            return (float) width / height > (float) reqWidth / reqHeight ?
                    height / reqHeight : width / reqWidth;
        }
    }

    public static Rect calculateCropRect(int width, int height, int reqWidth,
            int reqHeight, ScaleMode mode) {
        if (mode == ScaleMode.CROP) {
            float ratio = (float) reqWidth / reqHeight;

            // Same example, ratio 1: the width is cut to 3000 starting at x 500, giving
            // (500,0,3500,3000).
            if ((float) width / height > ratio) {
                int targetWidth = (int) (height * ratio);
                int xStart = (width - targetWidth) / 2;

                return new Rect(xStart, 0, xStart + targetWidth, height);
            } else {
                int targetHeight = (int) (width / ratio);
                int yStart = (height - targetHeight) / 2;

                return new Rect(0, yStart, width, yStart + targetHeight);
            }

        }

        // FIT draws the whole source.
        return new Rect(0, 0, width, height);

    }

    public static Rect calculateFitRect(int width, int height, int reqWidth,
            int reqHeight, ScaleMode mode) {
        if (mode == ScaleMode.FIT) {
            float ratio = (float) width / height;

            // Example: 4000x3000 into 800x800 gives (0,0,800,600); the int cast truncates.
            if (ratio > (float) reqWidth / reqHeight) {
                return new Rect(0, 0, reqWidth, (int) (reqWidth / ratio));
            } else {
                return new Rect(0, 0, (int) (reqHeight * ratio), reqHeight);
            }
        }

        // CROP always fills the exact requested size.
        return new Rect(0, 0, reqWidth, reqHeight);
    }
}
