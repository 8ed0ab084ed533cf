/*
 * Draws a horizontal row of count marks, circles by default or rounded bars when isRound is set,
 * painting the mark at index seleted in the selected color and the rest in the normal color. The
 * constructor reads count, spacing, radius and both colors from the FlowIndicator XML attributes.
 * onMeasure turns these into a wanted size unless the parent fixes it, and onDraw centers the row
 * in whatever width the view gets. next() and previous() move the selection with wraparound, and
 * most setters store a value and ask for a redraw.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cytevan.core.support.R;

public class FlowIndicator extends View {
    Paint paint = new Paint();

    private int count;
    /**
     * A mark is drawn as selected only when this lies in 0..count-1, because onDraw just compares
     * it to each loop index.
     */
    private int seleted = 0; // 当前选中点, 从0开始

    private float space;
    private float radius;

    private int point_normal_color;
    private int point_selected_color;
    /**
     * Bar width in whole pixels, used only in rounded mode.
     */
    private int indicatorWidth = 0;
    private boolean isRound = false;
    /**
     * When set, unselected marks are drawn as 2-pixel outlines instead of filled shapes.
     */
    boolean normalStroke;

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        // Defaults apply when an attribute is missing: 4 marks, 9 pixels of space and radius, and
        // a normal color of 0, which is fully transparent.
        count = a.getInteger(R.styleable.FlowIndicator_count, 4);
        space = a.getDimension(R.styleable.FlowIndicator_space, 9);
        radius = a.getDimension(R.styleable.FlowIndicator_point_radius, 9);
        point_normal_color = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0);
        point_selected_color = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xFFFFFF07);
        a.recycle();
    }

    /**
     * Under EXACTLY the parent's size is kept; otherwise the wanted height is the diameter plus
     * vertical padding plus one, capped by the spec size under AT_MOST. With radius 9 and no
     * padding that is 19.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            int result = (int) (this.radius * 2 + this.getPaddingTop() + this.getPaddingBottom() + 1);

            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, size);
            } else {
                size = result;
            }
        }

        return size;
    }

    /**
     * In circle mode the gap between marks is counted as one radius rather than space, so four
     * marks of radius 9 with no padding want 72 + 27 + 1 = 100 pixels. In rounded mode each bar
     * counts as twice indicatorWidth, plus one indicatorWidth per gap.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (isRound) {

                result = getPaddingLeft() + getPaddingRight()
                        + indicatorWidth * 2 * count
                        + indicatorWidth * (count - 1) + 1;
            } else {
                result = (int) (getPaddingLeft() + getPaddingRight()
                        + radius * 2 * count + radius * (count - 1) + 1);
            }

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    // 下一步
    public void next() {
        // Wraps around: with four marks, index 3 goes back to 0.
        if (seleted < (count - 1)) {
            seleted = seleted + 1;
        } else {
            seleted = 0;
        }
        invalidate();// 调用此方法会触发OnDraw() 刷新绘制
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        float leftDraw = 0;

        if (isRound) {
            // Left offset that centers the row. For circles, a width of 200 with radius 9, space 9
            // and four marks gives (200 - (72 + 27)) / 2 = 50.5.
            leftDraw = (getWidth() - (indicatorWidth * count
                    + (space * count))) / 2.0F;
        } else {
            leftDraw = (getWidth() - (radius * 2 * count + (space * (count - 1)))) / 2.0F;
        }

        for (int i = 0; i < count; i++) {
            // Reset to FILL for every mark, since an earlier unselected mark may have left the
            // shared paint in STROKE style.
            paint.setStyle(Paint.Style.FILL);

            if (i == seleted) {
                paint.setColor(point_selected_color);
            } else {
                paint.setColor(point_normal_color);

                if (normalStroke) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                }

            }

            if (isRound) {
                // Bars run from the top edge down to a quarter of the view height, using radius as
                // the corner radius.
                canvas.drawRoundRect(
                                leftDraw + getPaddingLeft() + i
                                        * (space + indicatorWidth), 0, leftDraw
                                + getPaddingLeft() + i * (space + indicatorWidth)
                                + indicatorWidth, getHeight() / 4
                        , radius, radius,
                        paint);
            } else {
                // Each mark is a point of radius, stepped by space + its diameter, as leftDraw
                // takes them.
                canvas.drawCircle(
                        leftDraw + getPaddingLeft() + radius + i
                                * (space + radius * 2), getHeight() / 2F, radius,
                        paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // 上一步
    public void previous() {
        if (seleted > 0) {
            seleted = seleted - 1;
        } else {
            // Wraps to the last mark when stepping back from index 0.
            seleted = count - 1;
        }

        invalidate();
    }

    // 翻页数量
    public void setCount(int count) {
        this.count = count;
        // Layout is requested as well, because measureWidth depends on count.
        requestLayout();
        invalidate();
    }

    public void setIndicatorWidth(float f) {
        indicatorWidth = (int) f;
        invalidate();
    }

    public void setNormalStroke(boolean normalStroke) {
        this.normalStroke = normalStroke;
        invalidate();
    }


    // 非选择点颜色
    public void setPointNormalColor(int point_normal_color) {
        this.point_normal_color = point_normal_color;
        invalidate();
    }

    // 选择点颜色
    public void setPointSelectedColor(int point_selected_color) {
        this.point_selected_color = point_selected_color;
        invalidate();
    }

    // 大小
    public void setRadius(float f) {
        this.radius = f;
        invalidate();
    }

    public void setRound(boolean isRound) {
        // Only stores the flag; the new shape shows on the next measure or draw pass.
        this.isRound = isRound;
    }

    // 选择第几个点，从0开始
    public void setSeletion(int seleted) {
        this.seleted = seleted;
        invalidate();
    }

    // 间距
    public void setSpace(float f) {
        this.space = f;
        invalidate();
    }

}
