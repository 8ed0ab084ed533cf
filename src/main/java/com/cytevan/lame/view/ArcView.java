/*
 * Draws a ring that shows playback progress, made of stroked arcs whose colors depend on a
 * three-state status and a percentage. Every constructor calls init(), which builds both paints
 * once. onDraw builds an oval inset by the stroke width and passes it to drawArc, which switches
 * on the status. The setters only store values, so a caller must invalidate() afterwards for a
 * change to show.
 */
package com.cytevan.lame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytevan.lame.R;

public class ArcView extends View {
    public static final String TAG = "ArcView";
    /**
     * 圆弧宽度的dp值
     */
    private static final float ARC_STROKE_WIDTH_DP = 1.5f;

    public enum ArcStatus {
        /**
         * 初始状态，绘制完整的粉色圆
         */
        Idle,
        /**
         * 播放中，绘制灰色进度弧和粉色剩余圆弧
         */
        InProgress,
        /**
         * 播放结束，绘制完整的灰色圆
         */
        Finished
    }

    /**
     * 圆弧宽度的像素数值
     */
    private int mDp3;

    /**
     * 弧状态，决定绘制粉色或灰色圆弧
     */
    private ArcStatus mArcStatus = ArcStatus.Idle;

    /**
     * 粉色画笔
     */
    private Paint mPinkPaint;
    /**
     * 灰色画笔
     */
    private Paint mGrayPaint;

    /**
     * 进度的百分比
     */
    private float mProgressPercentage;

    /**
     * 初始化资源
     */
    private void init() {
        // Converts 1.5dp to pixels and the int cast truncates: at density 3.0 the 4.5px result
        // becomes a 4px stroke, and at density 1.0 it becomes 1px.
        mDp3 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARC_STROKE_WIDTH_DP,
                getContext().getResources().getDisplayMetrics());

        // 初始化灰色画笔
        mGrayPaint = new Paint();
        mGrayPaint.setAntiAlias(true);
        mGrayPaint.setColor(getResources().getColor(R.color.lame_light_gray));
        mGrayPaint.setStyle(Paint.Style.STROKE);
        mGrayPaint.setStrokeWidth(mDp3);

        // 初始化粉色画笔
        mPinkPaint = new Paint();
        mPinkPaint.setAntiAlias(true);
        mPinkPaint.setColor(getResources().getColor(R.color.lame_main_color));
        mPinkPaint.setStyle(Paint.Style.STROKE);
        mPinkPaint.setStrokeWidth(mDp3);
    }

    public ArcView(Context context) {
        super(context);
        init();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawArc(Canvas canvas, RectF oval) {
        switch (mArcStatus) {
            case Idle:
                Log.d(TAG, "onDraw , Idle ...");
                // 全量粉色圆
                canvas.drawArc(oval, 0, 360, false, mPinkPaint);
                break;
            case InProgress:
                // 已播放部分的角度，取决于百分比
                float pinkSweepAngle = mProgressPercentage * 360 / 100;

                // 剩余部分的角度
                float graySweepAngle = (100 - mProgressPercentage) * 360 / 100;
                Log.d(TAG, String.format("onDraw , InProgress , pinkSweepAngle:%s " +
                        ",pinkSweepAngle from 180 : %s graySweepAngle:%s ", pinkSweepAngle,
                        pinkSweepAngle+180, graySweepAngle));
                // 已播放部分用灰色圆弧，从 180 度开始
                canvas.drawArc(oval, 180, pinkSweepAngle, false, mGrayPaint);

                // 剩余部分用粉色圆弧，接在灰色圆弧之后
                canvas.drawArc(oval, 180 + pinkSweepAngle, graySweepAngle, false, mPinkPaint);
                break;
            case Finished:
                Log.d(TAG, "onDraw , Finished ...");
                // 全量灰色圆
                canvas.drawArc(oval, 0, 360, false, mGrayPaint);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the oval's outline, so insetting by the full stroke width
        // keeps it inside the view: a 100×100 view with a 4px stroke gets an oval from 4 to 96.
        RectF oval = new RectF(mDp3, mDp3, getWidth()-mDp3, getHeight()-mDp3);
        drawArc(canvas, oval);
    }

    /**
     * 设置圆弧的状态
     * @param arcStatus
     */
    public void setArcStatus(ArcStatus arcStatus) {
        mArcStatus = arcStatus;
    }

    /**
     * Expected on a 0 to 100 scale, not 0 to 1. The value survives status changes and is read only
     * in the InProgress case.
     */
    public void setProgressPercentage(float percentage) {
        mProgressPercentage = percentage;
    }
}
