/*
 * Draws a crop-frame overlay. A translucent black mask covers everything except a vertically
 * centred square whose side is the width minus twice BORDER_DISTANCE. A 2-pixel white outline is
 * then drawn around that square.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    /**
     * 设置距离屏幕左右边界的距离，这里设置了绘制区域为正方形
     * 主要的作用是绘制截图的截图框
     */
    public static final int BORDER_DISTANCE = 50;

    /**
     * The same paint is reused on every draw, and its colour is reset before each pass.
     */
    private Paint mPaint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取当前绘制区域
        int w = this.getWidth();
        int h = this.getHeight();
        // With w=500, squareSize is 400. With h=800, the top band covers 0..200, the square
        // 200..600 and the bottom band 600..800.
        int squareSize = w - 2 * BORDER_DISTANCE;

        /**
         * 设置画笔属性
         */
        mPaint.setColor(0xAA000000);
        // 上
        canvas.drawRect(0, 0, w, (h-squareSize)/2, mPaint);
        // 下
        canvas.drawRect(0, (h+squareSize)/2, w, h, mPaint);
        // 左
        canvas.drawRect(0, (h-squareSize)/2, BORDER_DISTANCE, (h+squareSize)/2, mPaint);
        // 右
        canvas.drawRect(squareSize + BORDER_DISTANCE, (h-squareSize)/2, w, (h+squareSize)/2, mPaint);

        // The outline is drawn after the mask so it sits on top of it.
        mPaint.setColor(0xffffffff);
        mPaint.setStrokeWidth(2);
        // 上
        canvas.drawLine(BORDER_DISTANCE,
                        (h-squareSize)/2,
                        w - BORDER_DISTANCE,
                        (h-squareSize)/2,
                        mPaint);
        // 下
        canvas.drawLine(BORDER_DISTANCE,
                        (h + squareSize)/2,
                        w - BORDER_DISTANCE,
                        (h + squareSize)/2,
                        mPaint);
        // 左
        canvas.drawLine(BORDER_DISTANCE,
                        (h-squareSize)/2,
                        BORDER_DISTANCE,
                        (h + squareSize)/2,
                        mPaint);
        // 右
        canvas.drawLine(w - BORDER_DISTANCE,
                        (h-squareSize)/2,
                        w - BORDER_DISTANCE,
                        (h + squareSize)/2,
                        mPaint);

    }
}
