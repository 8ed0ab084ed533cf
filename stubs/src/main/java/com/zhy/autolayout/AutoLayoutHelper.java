/*
 * Collects each child's px-valued XML attributes when its LayoutParams are made and rescales them
 * through AutoUtils before the parent's first measure. Only these thirteen attributes are read, so
 * min and max widths and heights are not handled here, and neither is the library's per-view
 * choice of base width or height.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

/**
 * Stand-in for AutoLayout (com.zhy:autolayout, not served): what the Auto layouts share. A child's
 * layout attributes written in px are design pixels; before the first measure they are scaled to
 * the screen once.
 */
final class AutoLayoutHelper {

    private static final int[] ATTRS = {
            android.R.attr.textSize, android.R.attr.padding, android.R.attr.paddingLeft,
            android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
            android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom,
    };

    static {
        Arrays.sort(ATTRS);
    }

    /** The Auto layouts' LayoutParams carry the px attributes of their child. */
    interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** The px values of a child's attributes (NaN where not given in px). */
    static final class AutoLayoutInfo {
        private final float[] px = new float[ATTRS.length];
        private boolean applied;

        float get(int attr) {
            return px[Arrays.binarySearch(ATTRS, attr)];
        }
    }

    static void init(Context context) {
        if (!AutoLayoutConifg.getInstance().isInitialized()) {
            AutoLayoutConifg.getInstance().init(context);
        }
    }

    static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                TypedValue value = a.peekValue(i);
                boolean isPx = value != null && value.type == TypedValue.TYPE_DIMENSION
                        && ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_PX;
                info.px[i] = isPx ? TypedValue.complexToFloat(value.data) : Float.NaN;
            }
        } finally {
            a.recycle();
        }
        return info;
    }

    /** Scales each child's px attributes, once. */
    static void adjustChildren(ViewGroup host) {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                if (info != null && !info.applied) {
                    // Marking the info as applied before scaling means each LayoutParams is scaled
                    // only once. The library instead refills the attributes from their design
                    // values on every measure, so here a size later set from code stays as it is.
                    info.applied = true;
                    apply(child, lp, info);
                }
            }
        }
    }

    private static void apply(View child, ViewGroup.LayoutParams lp, AutoLayoutInfo info) {
        float width = info.get(android.R.attr.layout_width);
        float height = info.get(android.R.attr.layout_height);
        if (!Float.isNaN(width)) {
            lp.width = AutoUtils.getPercentWidthSize((int) width);
        }
        if (!Float.isNaN(height)) {
            lp.height = AutoUtils.getPercentHeightSize((int) height);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = scaled(info, android.R.attr.layout_marginLeft, android.R.attr.layout_margin, mlp.leftMargin);
            mlp.topMargin = scaled(info, android.R.attr.layout_marginTop, android.R.attr.layout_margin, mlp.topMargin);
            mlp.rightMargin = scaled(info, android.R.attr.layout_marginRight, android.R.attr.layout_margin, mlp.rightMargin);
            mlp.bottomMargin = scaled(info, android.R.attr.layout_marginBottom, android.R.attr.layout_margin, mlp.bottomMargin);
        }
        child.setPadding(
                scaled(info, android.R.attr.paddingLeft, android.R.attr.padding, child.getPaddingLeft()),
                scaled(info, android.R.attr.paddingTop, android.R.attr.padding, child.getPaddingTop()),
                scaled(info, android.R.attr.paddingRight, android.R.attr.padding, child.getPaddingRight()),
                scaled(info, android.R.attr.paddingBottom, android.R.attr.padding, child.getPaddingBottom()));
        float textSize = info.get(android.R.attr.textSize);
        if (child instanceof TextView && !Float.isNaN(textSize)) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize((int) textSize));
        }
    }

    /** The side's own px value, else the all-sides px value, scaled; else the current value. */
    private static int scaled(AutoLayoutInfo info, int sideAttr, int allAttr, int current) {
        float px = info.get(sideAttr);
        if (Float.isNaN(px)) {
            px = info.get(allAttr);
        }
        return Float.isNaN(px) ? current : AutoUtils.getPercentWidthSize((int) px);
    }
}
