/*
 * Pages in a vertical ViewPager are translated vertically and fade out with distance from the
 * centre, and pages just above the centre shrink toward 90% size. Alpha is 0 outside the range
 * from -1 to 1.
 */
package com.cytevan.core.business_center.utils.anims;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Android垂直ViewPager的缩放动画
 */
public class VerticalZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        // 获取当前View的宽、高
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        float alpha = 0;
        // Scale is reset to 1 here because page views are reused and may still carry a shrink from
        // an earlier pass.
        if (0 <= position && position <= 1) {
            view.setScaleX(1);
            view.setScaleY(1);
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            // For example, position -0.05 gives max(0.9, 0.95) = 0.95, and from -0.1 downward the
            // scale stays at 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float scaleDeltaY = 1 - scaleFactor;
            float verticalMargin = pageHeight * scaleDeltaY / 2;
            float horizontalMargin = pageWidth * scaleDeltaY / 2;
            if (position < 0) {
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // For example, position -0.4 gives alpha 0.6.
            alpha = 1 + position;
        }
        view.setAlpha(alpha);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
