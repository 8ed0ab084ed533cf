/*
 * Pairs a bitmap with a rotation in degrees and derives the transform matrix and the width and
 * height after rotation.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 *@说明：该类主要用于设置图片的旋转角度 
 */

public class RotateBitmap {

    /** 标签 */
    public static final String TAG = "RotateBitmap";

    /** 需要截图的图片 */
    private Bitmap bitmap;

    /** 旋转角度 */
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Only this constructor reduces by 360, so 450 is stored as 90 and -450 as -90;
        // setRotation keeps its value as given.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 将bitmap旋转，并返回变换矩阵
     * @return
     */
    public Matrix getRotateMatrix() {
        // By default this is an identity matrix
        Matrix matrix = new Matrix();
        // Example: for a 100 by 60 bitmap at 90 degrees, the center (50, 30) moves to the origin,
        // the image turns on its side, and the shift by (30, 50) places it in a 60 by 100 box
        // starting at (0, 0).
        if (rotation != 0) {
            //矩阵先做了一次平移，将图片中心移到原点
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            //按照旋转角度对bitmap进行旋转
            matrix.postRotate(rotation);
            //矩阵做了第二次平移，转换为旋转后位置
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    /**
     * 判断bitmap是否旋转了奇数倍的90度
     * @return
     */
    public boolean isSidewaysRotation() {
        // Counts whole quarter turns: 90 and 270 give true, 0 and 180 give false, and 45 gives
        // false because 45 / 90 is 0.
        return ((this.rotation / 90) % 2) != 0;
    }

    /**
     * 获取bitmap旋转后的高度
     * @return
     */
    public int getRotatedHeight() {
        return isSidewaysRotation() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * 获取bitmap旋转后的宽度
     * @return
     */
    public int getRotatedWidth() {
        return isSidewaysRotation() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * 将bitmap回收
     */
    public void recycle() {
        // Afterwards the bitmap is null, so the rotated sizes need setBitmap first.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

    }

}
