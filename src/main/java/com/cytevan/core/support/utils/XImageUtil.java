package com.cytevan.core.support.utils;

/**
 * 图片工具
 */
public final class XImageUtil {

    private XImageUtil() {
    }

    /**
     * The largest power of two to pass as BitmapFactory.Options.inSampleSize that keeps the
     * decoded image at least reqWidth x reqHeight: 4000x3000 for 1000x700 gives 4.
     */
    public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
