/*
 * Holds a bitmap and a rectangle, and draws the bitmap at the rectangle's top-left corner, so only
 * left and top affect drawing.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class BitmapOverlay {
    private Bitmap bitmap;
    private RectF bounds;

    public BitmapOverlay(Bitmap bitmap, RectF bounds) {
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        canvas.restore();
    }

    public void centerAt(int x, int y) {
        // The halves use integer division, so a 101 px wide bitmap centred at x = 50 gets left 0
        // and right 100, and the bounds are one pixel narrower than the bitmap.
        this.bounds.left = x - bitmap.getWidth() / 2;
        this.bounds.top = y - bitmap.getHeight() / 2;
        this.bounds.right = bitmap.getWidth() / 2 + x;
        this.bounds.bottom = bitmap.getHeight() / 2 + y;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
