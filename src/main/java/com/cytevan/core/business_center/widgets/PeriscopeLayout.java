/*
 * Floats small face images up from the bottom centre of the layout along random curved paths while
 * they fade, as a like effect. addHeart takes an ImageView from a pool or makes one, adds it and
 * starts an AnimatorSet whose update listener moves and fades the view; when the set ends, the
 * view is removed and put back in the pool for the next addHeart. startMockAnimation repeats
 * addHeart at a fixed interval through a self-posting Runnable until destroy removes the callback.
 */
package com.cytevan.core.business_center.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;
import androidx.core.content.res.ResourcesCompat;

import com.cytevan.core.business_center.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞动效
 */
public class PeriscopeLayout extends RelativeLayout {
    /**
     * Thirteen drawables picked uniformly by randomImageDrawable, but only newly created views get
     * one, so a pooled view keeps its first image.
     */
    private static int[] drawableIds = new int[]{
            R.drawable.ic_live_face1,
            R.drawable.ic_live_face2,
            R.drawable.ic_live_face3,
            R.drawable.ic_live_face4,
            R.drawable.ic_live_face5,
            R.drawable.ic_live_face6,
            R.drawable.ic_live_face7,
            R.drawable.ic_live_face8,
            R.drawable.ic_live_face9,
            R.drawable.ic_live_face10,
            R.drawable.ic_live_face11,
            R.drawable.ic_live_face12,
            R.drawable.ic_live_face13
    };
    private Random random = new Random();
    /**
     * Views whose animation has ended, taken first-in first-out by randomImageView.
     */
    private List<ImageView> imageViewPool = new ArrayList<>();

    @DimenRes
    private int defaultImageViewSizeRid = R.dimen.dp32;

    /**
     * Delay in milliseconds between mock hearts, read each time the Runnable reposts itself, so
     * setMockAnimationInterval also changes a loop already running.
     */
    private int mockAnimationInterval = 500; // 默认的模拟点赞动画事件间 500ms
    private MockAnimationRunnable mockAnimationRunnable = new MockAnimationRunnable();
    private boolean isPlayingMockAnimation = false;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * 获取动画
     *
     * @param target
     * @return
     */
    private Animator getAnimator(View target) {
        //alpha
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.5f);
        //贝塞尔
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);

        // The set's 1500 ms duration and random interpolator apply to both the alpha animator and
        // the path animator.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, bezierValueAnimator);
        animatorSet.setInterpolator(randomInterpolator());
        animatorSet.setTarget(target);
        animatorSet.setDuration(1500);
        animatorSet.addListener(new ExitAnimatorListener(target));
        return animatorSet;
    }

    /**
     * 准备贝塞尔动画
     *
     * @param target
     * @return
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //开始点和结束点
        int defaultImageSize = getResources().getDimensionPixelOffset(defaultImageViewSizeRid);

        // Start is the bottom-centre spot of a default-size view, end a random x at the top edge.
        // Control point 1 lies in the lower half and control point 2 at or above it: with a height
        // of 800, control1.y falls in 400..799 and, if it is 600, control2.y falls in 1..600.
        // Random.nextInt needs a positive bound, so the layout must be measured with a width of at
        // least 1 and a height of at least 2 before addHeart.
        PointF startF = new PointF((getMeasuredWidth() - defaultImageSize) / 2f, getMeasuredHeight() - defaultImageSize);
        PointF end = new PointF(random.nextInt(getWidth()), 0);
        //控制点
        PointF control1 = new PointF(random.nextInt(getMeasuredWidth()), random.nextInt(getMeasuredHeight() / 2) + getMeasuredHeight() / 2);
        PointF control2 = new PointF(random.nextInt(getMeasuredWidth()), control1.y - random.nextInt((int) control1.y));
        // The animated value is a PointF, which PointUpdateListener casts and applies to the view.
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), startF, end);
        valueAnimator.addUpdateListener(new PointUpdateListener(target));
        valueAnimator.setTarget(target);
        return valueAnimator;
    }

    /**
     * 返回一个随机的的drawable
     *
     * @return
     */
    private Drawable randomImageDrawable() {
        int drawableId = drawableIds[random.nextInt(drawableIds.length)];
        return ResourcesCompat.getDrawable(getResources(), drawableId, null);
    }

    /**
     * 返回一个随机图片
     *
     * @return
     */
    private ImageView randomImageView() {
        ImageView imageView;
        int defaultImageSize = getResources().getDimensionPixelOffset(defaultImageViewSizeRid);
        // A new view is centred at the bottom by layout rules; a pooled one is moved back to the
        // same spot with setX and setY, since its last animation left it near the top.
        if (imageViewPool.size() == 0) {
            imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new LayoutParams(defaultImageSize, defaultImageSize);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
            imageView.setImageDrawable(randomImageDrawable());
            imageView.setLayoutParams(lp);
        } else {
            imageView = imageViewPool.get(0);
            imageView.setX((getMeasuredWidth() - defaultImageSize) / 2f);
            imageView.setY(getMeasuredHeight() - defaultImageSize);
            imageViewPool.remove(0);
        }

        return imageView;
    }

    /**
     * 随机动画时间插值器
     *
     * @return
     */
    private Interpolator randomInterpolator() {
        // nextInt(4) yields 0..3, so each of the four interpolators has an equal chance.
        switch (random.nextInt(4)) {
            case 0:
                return new LinearInterpolator();
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            default:
                return new AccelerateDecelerateInterpolator();
        }
    }

    /**
     * 给该任务添加一个点赞事件
     */
    public void addHeart() {
        // Each call starts its own animation, so many hearts can be in flight at once.
        ImageView imageView = randomImageView();
        addView(imageView);
        Animator animator = getAnimator(imageView);
        animator.start();
    }

    /**
     * Removes every child, including hearts still animating, and stops the mock loop.
     */
    public void destroy() {
        removeAllViews();
        removeCallbacks(mockAnimationRunnable);
    }

    public void setMockAnimationInterval(int mockAnimationInterval) {
        this.mockAnimationInterval = mockAnimationInterval;
    }

    public synchronized void startMockAnimation() {
        // Keeps a second copy of the loop from being posted, which would double the rate.
        if (isPlayingMockAnimation) {
            return;
        }
        isPlayingMockAnimation = true;
        postDelayed(mockAnimationRunnable, mockAnimationInterval);
    }

    private class MockAnimationRunnable implements Runnable {

        @Override
        public void run() {
            addHeart();
            // Reposting after each heart keeps the loop running until destroy removes this
            // callback.
            postDelayed(mockAnimationRunnable, mockAnimationInterval);
        }
    }


    private static class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PointUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //处理 又自己定义的 BezierEvaluator产生
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            //处理透明度
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    private class ExitAnimatorListener extends AnimatorListenerAdapter {
        private View target;

        public ExitAnimatorListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Putting the removed view back in the pool lets randomImageView reuse it instead of
            // creating a new one.
            removeView(target);
            imageViewPool.add((ImageView) target);
        }
    }
}
