/*
 * Draws the toolbar title by hand, centred, plus an optional bottom divider line, in place of the
 * Toolbar's own title. setTitle stores the text and keeps the native title empty. dispatchDraw
 * then paints the title and the line over the children, using one shared Paint. In the layout
 * editor the constructor stops before reading attributes or creating the Paint, and both paint
 * methods return early there.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

public class MJBToolbar extends Toolbar {

    boolean showLine;
    CharSequence title;
    /**
     * Titles longer than this many characters are cut to it and followed by "...".
     */
    int maxLength = 12;
    /**
     * Offsets the centred title horizontally by this many pixels, read from a dimension attribute.
     */
    float titleMarginStart = 0;
    Paint paint;

    public MJBToolbar(Context context) {
        this(context, null);
    }

    public MJBToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MJBToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        readAttrs(context, attrs);
        init();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MJBToolbar);
        showLine = typedArray.getBoolean(R.styleable.MJBToolbar_showLine, false);
        titleMarginStart = typedArray.getDimension(R.styleable.MJBToolbar_titleMarginStart, 0);
        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paintTitle(canvas, paint);
        paintLine(canvas, paint);
    }

    void init() {
        // Blanks the inherited title so only the text drawn in paintTitle appears.
        super.setTitle("");
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    void paintLine(Canvas canvas, Paint paint) {
        if (isInEditMode()) {
            return;
        }
        if (showLine) {
            paint.setStrokeWidth(1f);
            paint.setColor(XResourcesUtil.getColor(R.color.line));
            // Drawn one pixel above the bottom edge so the 1 px line stays inside the view's
            // bounds.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
    }

    void paintTitle(Canvas canvas, Paint paint) {
        if (isInEditMode()) {
            return;
        }
        if (title != null) {
            paint.setStrokeWidth(1.5f);
            paint.setTextSize(XDensityUtil.sp2px(18f));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(XResourcesUtil.getColor(R.color.text_color_333333));
            Rect bound = new Rect();

            if (title.length() > maxLength) {
                // Truncation overwrites the stored title; for example, a 15-character title
                // becomes its first 12 characters plus "...", 15 characters in all.
                title = title.subSequence(0, maxLength) + "...";
            }
            paint.getTextBounds(title.toString(), 0, title.length(), bound);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the text box vertically: with height 100, top -20 and bottom 5, (100 - 5 -
            // 20) / 2 - (-20) = 37 + 20 = 57.
            int baseLine = (getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top;
            // x is the view's horizontal centre minus half the measured text width, plus
            // titleMarginStart.
            canvas.drawText(title.toString(), titleMarginStart + getMeasuredWidth() / 2f - bound.width() / 2f, baseLine, paint);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or equal title is ignored; a new one is stored and triggers a redraw from any
        // thread through postInvalidate.
        if (title != null && !title.equals(this.title)) {
            this.title = title;
            postInvalidate();
            super.setTitle("");
        }
    }

    public void showLine(boolean showLine) {
        // The new value is used at the next draw pass.
        this.showLine = showLine;
    }

}
