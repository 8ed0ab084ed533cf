/*
 * Page transform for the banner pager that fades and slides pages by their scroll position. A page
 * left of centre stays opaque and a page to the right fades as it approaches position 1; pages
 * beyond ±1 are made fully transparent.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;

import com.youth.banner.transformer.BasePageTransformer;

public class DepthPageTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.75f;

    private float minScale = DEFAULT_MIN_SCALE;

    public DepthPageTransformer() {
    }

    public DepthPageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        if (position < -1f) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0f) {
            // [-1,0]
            view.setAlpha(1);
        } else if (position <= 1f) {
            // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }

        // Inside (-1, 1], translation is -pageWidth * position, which cancels the pager's own
        // scroll so the page stays in place while it fades. With width 1000 at position 0.5,
        // translation is -500 and alpha is 0.5.
        if (position <= 1 && position > -1) {
            if(!(position < 0f)){
                view.setTranslationX(pageWidth );
            }
            view.setTranslationX(-pageWidth * position);
        }
    }
}
