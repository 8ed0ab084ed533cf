/*
 * Fades pages by their distance from the centre. Alpha is 1 at position 0, falls linearly to 0 at
 * -1 and 1, and is 0 beyond.
 */
package com.cytevan.core.business_center.utils.anims;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页透明度渐变动画
 */

public class ZoomOutPageTransformer implements ViewPager.PageTransformer{

    //透明动画基值
    private static float baseAlpha = 0f;

    @Override
    public void transformPage(View view, float position) {

        if(position < -1){//A[-Infinity,-1)：
            //setAlpha -> 0
            view.setAlpha(0);

        }else if(position <= 0){ //B[-1,0]
            // For example, position -0.3 gives 0 + 1 - 0.3 = 0.7.
            view.setAlpha(baseAlpha + 1 + position);

        }else if(position <=1){ //C(0,1]
            view.setAlpha(baseAlpha + 1 - position);

        }else{//D(1,+Infinity]：
            //setAlpha -> 0
            view.setAlpha(0);
        }
    }

}
