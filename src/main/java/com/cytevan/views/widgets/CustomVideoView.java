/*
 * A VideoView whose measured size ignores the video's own dimensions and takes whatever space the
 * parent offers.
 */
package com.cytevan.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * getDefaultSize gives the spec size for exact and at-most specs, and the passed 0 for an
     * unspecified one, so an unconstrained parent yields a zero-sized view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         /*
         * 使用这段代码设置VideoView全屏
         */
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);


        /*
         * 这段代码是重写VideoView。再VideoView中计算其宽和高时，是按照实际的视屏的宽和高计算，因此会出现
         * 视屏的实际大小跟VideoView的大小不一致的情况。重写OnMeasure方法，使其根据父布局的容器，设置VideoView的大小
         */
    }
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomVideoView(Context context) {
        super(context);
    }
}
