/*
 * Keeps banner pages stacked in place instead of sliding. A page at position −0.92 or less, or 1
 * or more, is hidden. Each page in (−1, 1] is shifted by −width × position, which cancels the
 * pager's own horizontal offset.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图翻页时的显隐与平移
 */
public class AlphaTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_ALPHA = 0.0f;

    private float alpha = DEFAULT_ALPHA;

    private void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();
        if (position <= -0.92 || position >= 1) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }
        if (position <= 1 && position > -1) {
            if (position >= 0) {
                page.setTranslationX(pageWidth);
            }
            // For example, width 1080 at position 0.25 gives a translation of −270.
            page.setTranslationX(-pageWidth * position);
        }
    }

}
