/*
 * Makes ViewPager pages move vertically and fade. The X translation cancels the pager's horizontal
 * offset, and the Y translation places each page by its position times its height. Alpha falls
 * linearly with distance from the centre.
 */
package com.cytevan.core.business_center.utils.anims;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.support.utils.XLogUtil;

/**
 * 垂直方向翻页，带透明度渐变。
 */
public class VerticalPagerDefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {

        XLogUtil.log().e(VerticalPagerDefaultTransformer.class.getSimpleName() + position);

        float alpha = 0;
        // For example, position 0.25 gives alpha 0.75 and -0.25 also gives 0.75. At -1 or below,
        // or above 1, the alpha stays 0.
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);

        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
