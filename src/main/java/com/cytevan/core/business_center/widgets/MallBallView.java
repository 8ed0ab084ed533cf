/*
 * A FrameLayout that pins a 140×60 dp strip and a 60 dp ball image to its right edge, vertically
 * centred, and plays an entrance animation for them. display() shows the view, slides the strip
 * in, holds it, slides it out, then fades and scales the ball up from nothing. hide() collapses
 * the view. The display flag records which of the two ran last.
 */
package com.cytevan.core.business_center.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

public class MallBallView extends FrameLayout {

    ImageView ball,ballBG;
    boolean display;

    public MallBallView(Context context) {
        super(context);
        initData();
    }

    public MallBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MallBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    final static long delay_duration = 650;
    final static long duration = 350;

    @SuppressLint("NewApi")
    public void display(){
        setVisibility(VISIBLE);
        ball.setVisibility(View.VISIBLE);
        ball.setAlpha(0f);
        display = true;

        // Uses the laid-out width, so display() should run after layout; before layout getWidth()
        // is 0 and the strip does not move.
        ObjectAnimator animatorBGIn = ObjectAnimator.ofFloat(ballBG,"translationX",ballBG.getWidth(),0);
        ObjectAnimator animatorBGOut = ObjectAnimator.ofFloat(ballBG,"translationX",0,ballBG.getWidth());
        animatorBGOut.setStartDelay(delay_duration);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ball,"alpha",0f,1f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(ball,"scaleX",0f,1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(ball,"scaleY",0f,1f);
        AnimatorSet animatorBall = new AnimatorSet();
        animatorBall.playTogether(animatorAlpha,animatorScaleX,animatorScaleY);
        animatorBall.setDuration(duration);
        // starts once the background has slid in, paused and slid out again
        animatorBall.setStartDelay(delay_duration + duration * 2);
        // With these constants the ball starts 650 + 2 × 350 = 1350 ms after display() and ends at
        // 1700 ms.
        animatorBall.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorBGIn,animatorBGOut);
        // The set's duration gives both slides 350 ms. The slide-out keeps its own 650 ms start
        // delay, so the strip rests fully shown for 650 ms.
        animatorSet.setDuration(duration);
        animatorSet.start();


    }

    public void hide(){
        display = false;
        setVisibility(View.GONE);
        ball.setVisibility(View.INVISIBLE);
    }

    void initData(){
        ball = new ImageView(getContext());
        ballBG = new ImageView(getContext());

        ball.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.mall_guide));
        ballBG.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.mall_guide_expand));

        LayoutParams bgLayoutParams = new LayoutParams(XDensityUtil.dp2px(140),XDensityUtil.dp2px(60));
        bgLayoutParams.gravity= Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ballBG.setLayoutParams(bgLayoutParams);
        // The strip starts shifted right by its own width, off the frame, so display() has
        // somewhere to slide it in from.
        ballBG.setTranslationX(bgLayoutParams.width);
        addView(ballBG);

        LayoutParams layoutParams = new LayoutParams(XDensityUtil.dp2px(60),XDensityUtil.dp2px(60));
        layoutParams.gravity= Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = XDensityUtil.dp2px(15);
        ball.setLayoutParams(layoutParams);
        // Added after the strip, so the ball draws on top of the strip's right end, 15 dp in from
        // the edge.
        addView(ball);

        // The ball stays hidden until display() makes it visible at alpha 0.
        ball.setVisibility(View.GONE);
    }

    public void initOnBallListener(OnClickListener onBallListener){
        ball.setOnClickListener(onBallListener);
    }

    /**
     * False until display() is first called; hide() sets it back to false.
     */
    public boolean isDisplay() {
        return display;
    }

}
