package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with inline images (the spans of MyTextUtil.replace), cut to the lines set with setLines:
 * with setRealheight(false) it always takes that many lines, with true it is as high as its text up
 * to that many lines.
 */
public class MTextView extends AppCompatTextView {

    private int lines = Integer.MAX_VALUE;
    private boolean realHeight = true;

    public MTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setLines(int lines) {
        this.lines = lines;
        applyLines();
    }

    public void setRealheight(boolean realHeight) {
        this.realHeight = realHeight;
        applyLines();
    }

    public void setMText(CharSequence text) {
        setText(text);
    }

    private void applyLines() {
        if (lines == Integer.MAX_VALUE) {
            return;
        }
        if (realHeight) {
            super.setMinLines(0);
            super.setMaxLines(lines);
        } else {
            super.setLines(lines);
        }
    }
}
