/*
 * Resizes itself to a width-to-height ratio by writing a width and a derived height into its
 * current layout params and then requesting layout. Nothing changes while no layout params are
 * attached.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytevan.core.support.utils.XScreenUtil;

/**
 * 按比例缩放的RelativeLayout
 */
public class ScaleRelativeLayout extends RelativeLayout {
    public ScaleRelativeLayout(Context context) {
        super(context);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置比例
     *
     * @param width 宽度，为 -1 时高度按屏幕宽度计算
     * @param scale 宽：高，完整的比例
     */
    public void setScale(double width, double scale) {
        double height;
        // With -1 the width written below stays -1, which equals LayoutParams.MATCH_PARENT, while
        // the height comes from the screen width.
        if (width == -1) {
            // For example, a screen width of 1080 and a scale of 16/9 gives 607.5, which the int
            // cast below truncates to 607.
            height = XScreenUtil.getScreenWidth() / scale;
        } else {
            height = width / scale;
        }
        if (getLayoutParams() != null) {
            getLayoutParams().width = (int) width;
            getLayoutParams().height = (int) height;
            requestLayout();
        }
    }
}
