/*
 * Makes ViewPager pages slide vertically with no fade, by cancelling the horizontal offset and
 * translating each page by its position times its height.
 */
package com.cytevan.core.business_center.utils.anims;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 垂直方向翻页，没有透明度变化。
 */
public class VerticalWithoutAlphaTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
