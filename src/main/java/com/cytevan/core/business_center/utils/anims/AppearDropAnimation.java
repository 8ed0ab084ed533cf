/*
 * Plays an add-to-cart effect with a 50dp cart icon. The constructor adds the icon, hidden, to the
 * window's content FrameLayout. start(stopX, stopY) shows it and runs one 1000 ms ValueAnimator
 * whose value is elapsed milliseconds. The icon grows to 1.5 scale at the screen centre, holds
 * through a pause, then shrinks to 0 while moving toward the stop point. Subclasses can change the
 * timing and the peak scale by overriding the protected getters.
 */
package com.cytevan.core.business_center.utils.anims;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * 添加到购物车动画
 */
public class AppearDropAnimation extends LinearInterpolator {
    /**
     * Each call to start replaces this field, so end() only stops the most recent run.
     */
    private ValueAnimator animator;
    private ImageView dropImage;
    private int imageWidth;
    private int imageHeight;
    private int startX;
    private int startY;

    public AppearDropAnimation(Window window){
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        dropImage = new ImageView(window.getContext());
        dropImage.setImageResource(R.drawable.ic_cart_anim);

        imageWidth = XResourcesUtil.getDimensionPixelSize(R.dimen.dp50);
        imageHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp50);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imageWidth, imageHeight
        );
        frameLayout.addView(dropImage, params);
        dropImage.setVisibility(View.GONE);

        // The start point is half the full display size from the system metrics, applied as a
        // translation.
        startX = getScreenSize(true) / 2;
        startY = getScreenSize(false) / 2;

    }

    public void end(){
        // end() jumps to the final frame, leaving the icon at scale 0 at the target offset.
        if(animator!=null&&animator.isStarted())
            animator.end();
    }

    public void start(final int stopX, final int stopY){
        dropImage.setVisibility(View.VISIBLE);

        final int duration = getAppearDuration() + getPauseDuration() + getDropDuration();

        // The icon's half width is subtracted to line up its centre. For example, with startX 540,
        // stopX 900 and a 150 px icon, xOffSet is 900 - 540 - 75 = 285.
        final int xOffSet = stopX - startX - (int) (imageWidth / 2f);
        final int yOffSet = stopY - startY - 10;

        animator = ValueAnimator
                .ofInt(0, duration)
                .setDuration(duration);
        // The class itself is a LinearInterpolator, so the animated value grows in step with time.
        animator.setInterpolator(this);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int offsetTime = (int) valueAnimator.getAnimatedValue();



                // During the pause (250 to 500 ms) neither branch runs, so the icon keeps its last
                // appear-phase scale and position. At 125 ms the scale is 125 × 1.5 / 250 = 0.75.
                if(offsetTime < getAppearDuration()){
                    float scale = offsetTime * getMaxScale() / getAppearDuration();
                    dropImage.setScaleX(scale);
                    dropImage.setScaleY(scale);
                    dropImage.setTranslationX(startX);
                    dropImage.setTranslationY(startY);


                } else if(offsetTime >= getAppearDuration() + getPauseDuration()){
                    // At 750 ms the offset becomes 250 ms into the drop, so the scale is (500 -
                    // 250) × 1.5 / 500 = 0.75.
                    offsetTime = offsetTime - getAppearDuration() - getPauseDuration();
                    float scale = (getDropDuration() - offsetTime) * getMaxScale() / getDropDuration();
                    dropImage.setScaleX(scale);
                    dropImage.setScaleY(scale);

                    // Integer arithmetic truncates here. With xOffSet 285 at 250 ms, the icon has
                    // moved 142 px.
                    dropImage.setTranslationX(startX + xOffSet * offsetTime / getDropDuration());
                    dropImage.setTranslationY(startY + yOffSet * offsetTime / getDropDuration());


                }
            }
        });

        animator.start();

    }

    private int getScreenSize(boolean isWidth){
        return isWidth ? Resources.getSystem().getDisplayMetrics().widthPixels : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    protected int getAppearDuration(){
        return 250;
    }

    protected int getPauseDuration(){
        return 250;
    }

    protected int getDropDuration(){
        return 500;
    }

    protected float getMaxScale(){
        return 1.5f;
    }
}
