/*
 * A counter-style widget that shows one number and animates a split-flap flip to that number plus
 * one. Two full-size TextView children are stacked, and smoothFlip puts the next value into the
 * hidden one. It then starts a Scroller whose Y offset runs from 0 to the measured height in 700
 * ms. While the scroller runs, dispatchDraw paints two static halves and a rotating leaf through
 * Camera and Matrix, mapping the offset to 0–180 degrees, and keeps requesting frames; when it
 * ends the two texts swap. Measurement must happen before smoothFlip, because the scroll distance
 * and the angle both use the measured height.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cytevan.mall.R;

public class FlipTextView extends FrameLayout {

    /**
     * Camera produces the X-axis rotation of the moving leaf; mMatrix receives its projection and
     * is reused on every frame.
     */
    private Camera mCamera = new Camera();
    private Matrix mMatrix = new Matrix();

    private int layoutWidth;
    private int layoutHeight;
    /**
     * Top and bottom halves of the view, recomputed in onLayout; they serve both as clip areas and
     * as shade or shine overlay areas.
     */
    private Rect mTopRect = new Rect();
    private Rect mBottomRect = new Rect();
    /**
     * Used only as an animation clock: its Y offset, running from 0 up to layoutHeight, is turned
     * into the flip angle by getDeg.
     */
    private Scroller mScroller;
    private boolean isUp2Down = true;//向下翻转

    private Paint mShinePaint = new Paint();
    private Paint mShadePaint = new Paint();

    /**
     * The visible view holds the current value. The invisible one is added first and so drawn
     * beneath; it receives the next value before a flip and the old value after it.
     */
    private TextView mVisibleTextView;
    private TextView mInvisibleTextView;

    public FlipTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public FlipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Set by smoothFlip and cleared by dispatchDraw once the scroller has finished; while it is
     * set, dispatchDraw performs the end-of-flip text swap.
     */
    private boolean isFlipping = false;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws both children normally, with the visible view on top; during a flip the
        // halves below are painted over that.
        super.dispatchDraw(canvas);
        // No animation step this frame: if a flip was in progress, the texts are swapped and the
        // new value is drawn.
        if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            if(isFlipping){
                showViews(canvas);
            }

            if (mScroller.isFinished() && !mScroller.computeScrollOffset()) {
                isFlipping = false;
            }
        } else {
            drawTopHalf(canvas);
            drawBottomHalf(canvas);
            drawFlipHalf(canvas);

            // Requests the next frame, which is what keeps the flip advancing.
            postInvalidate();
        }

    }

    public String getCurrentValue() {
        return mVisibleTextView.getText().toString();
    }

    public void init(Context context, AttributeSet attr) {

        // The decelerate interpolator makes the leaf move fast at first and slow down as it nears
        // 180 degrees.
        mScroller = new Scroller(context, new DecelerateInterpolator());

        mInvisibleTextView = new TextView(context);
        mInvisibleTextView.setGravity(Gravity.CENTER);
        mInvisibleTextView.setIncludeFontPadding(false);
        this.addView(mInvisibleTextView);

        mVisibleTextView = new TextView(context);
        mVisibleTextView.setGravity(Gravity.CENTER);
        mVisibleTextView.setIncludeFontPadding(false);
        this.addView(mVisibleTextView);


        mShadePaint.setColor(Color.BLACK);
        mShadePaint.setStyle(Paint.Style.FILL);
        mShinePaint.setColor(Color.WHITE);
        mShinePaint.setStyle(Paint.Style.FILL);

        // Styled attributes are applied to both children; the text size defaults to 18 raw pixels
        // and the colour to 0xFF440000.
        if (attr != null) {
            TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.FlipTextView);
            setTextViewBackground(ta.getDrawable(R.styleable.FlipTextView_flipTextBackground));
            setTextSize(ta.getDimension(R.styleable.FlipTextView_flipTextSize, 18));
            setTextColor(ta.getColor(R.styleable.FlipTextView_flipTextColor, 0xFF440000));
            setText(ta.getString(R.styleable.FlipTextView_flipText));

            ta.recycle();
        }

    }

    /**
     * Returns true only while the scroller still yields offsets, so it turns false as soon as the
     * animation ends, even before dispatchDraw clears the flag.
     */
    public boolean isFlipping() {
        return isFlipping && !mScroller.isFinished() && mScroller.computeScrollOffset();
    }

    public void setTextViewBackground(Drawable drawable) {
        mVisibleTextView.setBackgroundDrawable(drawable);
        mInvisibleTextView.setBackgroundDrawable(drawable);
    }


    /**
     * 绘制上半部分
     *
     * @param canvas
     */
    private void drawTopHalf(Canvas canvas) {
        canvas.save();
        canvas.clipRect(mTopRect);

        // In a downward flip the top half already shows the next value from the invisible view,
        // uncovered as the old top half rotates away; an upward flip shows the old value here
        // instead.
        drawChild(canvas, isUp2Down ? mInvisibleTextView : mVisibleTextView, 0);

        canvas.restore();
    }

    /**
     * 绘制下半部分
     *
     * @param canvas
     */
    private void drawBottomHalf(Canvas canvas) {
        canvas.save();
        canvas.clipRect(mBottomRect);

        // Mirror of drawTopHalf: in a downward flip the bottom keeps the old value until the new
        // half lands over it.
        drawChild(canvas, isUp2Down ? mVisibleTextView : mInvisibleTextView, 0);
        canvas.restore();
    }

    /**
     * Draws the moving leaf. From 0 to 90 degrees it is the old value's leading half, turning from
     * flat to edge-on. Past 90 it is the new value's opposite half, rotated by deg − 180 so it
     * goes from edge-on back to flat. Example, downward at deg 135: clip to the bottom half,
     * rotateX(45), then draw the invisible view.
     */
    private void drawFlipHalf(Canvas canvas) {
        canvas.save();
        mCamera.save();

        float deg = getDeg();
        TextView flipTextView;
        if (deg > 90f) {
            canvas.clipRect(isUp2Down ? mBottomRect : mTopRect);
            mCamera.rotateX(isUp2Down?-(deg - 180f):deg - 180f);
            flipTextView = mInvisibleTextView;
        } else {
            canvas.clipRect(isUp2Down ? mTopRect : mBottomRect);
            mCamera.rotateX(isUp2Down?-(deg):deg);
            flipTextView = mVisibleTextView;
        }

        // The camera projection is taken first, then positionMatrix recentres it, before the
        // result is concatenated onto the canvas.
        mCamera.getMatrix(mMatrix);
        positionMatrix();
        canvas.concat(mMatrix);

        if (flipTextView != null) {
            drawChild(canvas, flipTextView, 0);
        }

        // The overlay is drawn inside the same transform, so it tilts with the leaf.
        drawFlippingShadeShine(canvas);

        mCamera.restore();
        canvas.restore();
    }

    /**
     * Darkens or lightens the leaf in proportion to its tilt. Below 90 degrees the departing half
     * gets black shade (downward) or white shine (upward). From 90 on, the arriving half gets the
     * other paint, fading as it flattens.
     */
    private void drawFlippingShadeShine(Canvas canvas) {
        float deg = getDeg();
        if (deg < 90f) {
            int alpha = getAlpha(deg);
            mShinePaint.setAlpha(alpha);
            mShadePaint.setAlpha(alpha);
            canvas.drawRect(isUp2Down ? mTopRect : mBottomRect, isUp2Down ? mShadePaint : mShinePaint);
        } else {
            int alpha = getAlpha(Math.abs(deg - 180f));
            mShadePaint.setAlpha(alpha);
            mShinePaint.setAlpha(alpha);
            canvas.drawRect(isUp2Down ? mBottomRect : mTopRect, isUp2Down ? mShinePaint : mShadePaint);
        }
    }

    /**
     * Maps 0–90 degrees onto alpha 0–100 out of 255; for example 45 gives 50.
     */
    private int getAlpha(float deg) {
        return (int) (deg / 90f * 100);
    }

    /**
     * preTranslate moves the view centre to the origin before the rotation and postTranslate moves
     * it back, so the leaf hinges on the horizontal middle line. The 0.25 pre-scale and 4
     * post-scale cancel in size, but they shrink the content before the camera projection and so
     * weaken the perspective stretch.
     */
    private void positionMatrix() {
        mMatrix.preScale(0.25f, 0.25f);//将图片大小压缩

        mMatrix.postScale(4.0f, 4.0f);

        mMatrix.preTranslate(-getWidth() / 2, -getHeight() / 2);

        mMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Converts the offset to degrees: with layoutHeight 200, currY 50 gives 45 and currY 200 gives
     * 180.
     */
    private float getDeg() {
        return mScroller.getCurrY() * 1.0f / layoutHeight * 180;
    }

    /**
     * Sets only the visible view; the hidden one is filled by smoothFlip.
     */
    public void setText(String text) {
        mVisibleTextView.setText(text);
    }

    public void setFlipDirection(boolean isUp2Down) {
        this.isUp2Down = isUp2Down;
    }

    /**
     * Each call restarts the scroller at offset 0 and recomputes the next value from the current
     * visible text.
     */
    public void smoothFlip() {
        initTextView();
        isFlipping = true;
        mScroller.startScroll(0, 0, 0, layoutHeight, 700);
        postInvalidate();
    }

    private void initTextView() {
        // The visible text must be a decimal integer, or parseInt throws NumberFormatException.
        // "41" yields "42", and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        int value = Integer.parseInt(mVisibleTextView.getText().toString());
        int nextValue = value + 1;
        mInvisibleTextView.setText(nextValue+"");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children get the size taken in onMeasure rather than their own, so both texts centre
            // in the same box.
            child.layout(0, 0, layoutWidth, layoutHeight);
        }

        // The split is at integer half height: a height of 101 gives a top of 0–50 and a bottom of
        // 50–101.
        mTopRect.top = 0;
        mTopRect.left = 0;
        mTopRect.right = getWidth();
        mTopRect.bottom = getHeight() / 2;

        mBottomRect.top = getHeight() / 2;
        mBottomRect.left = 0;
        mBottomRect.right = getWidth();
        mBottomRect.bottom = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the mode, so wrap_content takes all the space the parent
        // offers.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    /**
     * Swaps the two texts, leaving the old value in the hidden view until the next flip overwrites
     * it.
     */
    private void showViews(Canvas canvas) {
        String visibleText = mVisibleTextView.getText().toString();
        String invisibleText = mInvisibleTextView.getText().toString();
        mVisibleTextView.setText(invisibleText);
        mInvisibleTextView.setText(visibleText);
        drawChild(canvas, mVisibleTextView, 0);
    }

    private void setTextSize(float size) {
        // The size is in raw pixels, matching the units getDimension returns.
        mVisibleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mInvisibleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

    }

    private void setTextColor(int color) {
        mVisibleTextView.setTextColor(color);
        mInvisibleTextView.setTextColor(color);
    }

}
