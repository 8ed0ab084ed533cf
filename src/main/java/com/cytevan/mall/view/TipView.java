/*
 * Bottom tip banner that slides up with a title and image, stays a few seconds, then slides down
 * and hides itself; tapping it opens the tip's route. show() stores the model, cancels any pending
 * hide and runs a one-second upward translation. When that ends, it sets the bottom margin and
 * posts a message that makes HideHandler call hide() five seconds later. hide() runs the reverse
 * one-second animation, then marks the view gone and not clickable. onClick cancels both the
 * animation and the pending timer before navigating.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.TipModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class TipView extends RelativeLayout implements View.OnClickListener {

    ImageView iv;
    TextView tv;
    TipModel tipModel;

    /**
     * Created on the constructing thread's looper; any message it receives triggers hide(),
     * whatever its what value.
     */
    HideHandler timerHandle = new HideHandler();

    class HideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hide();
        }
    }

    public TipView(Context context) {
        super(context);
        initView(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void hide() {
        clearAnimation();
        // Moves down by the pixel size of 80dp from the current spot; fill-after holds the end
        // position until the listener makes the view gone.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp80));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Disabled and made unclickable so a hidden tip no longer takes taps.
                setVisibility(View.GONE);
                setEnabled(false);
                setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tip_view_layout, this, true);
        iv = (ImageView) findViewById(R.id.iv_tip);
        tv = (TextView) findViewById(R.id.tv_tip);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        clearAnimation();
        // Drops the pending auto-hide so hide() cannot animate a view that is already gone.
        timerHandle.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
        if (tipModel != null) {
            EventStatisticsUtil.onUMEvent("clickUnpaidTipOnMallTab");
            // getContext() is cast to Activity, so this view must be inflated with an activity
            // context.
            RouteProxy.goActivity((Activity) getContext(), tipModel.getApp_route());
        }
    }

    public void show(TipModel tipModel) {
        XLogUtil.log().d("tip_showBottomTipView_show");
        if (tipModel == null) {
            return;
        }
        this.tipModel = tipModel;
        // Removes an earlier timer so a newly shown tip gets its full five seconds.
        timerHandle.removeCallbacksAndMessages(null);
        setVisibility(View.VISIBLE);
        setEnabled(true);
        setClickable(true);
        tv.setText(tipModel.getTitle());
        // The image, its m entry and the URL must all be present; a null anywhere in that chain
        // throws.
        XImageLoader.get().load(iv,tipModel.getImage().getM().getUrl());
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -XResourcesUtil.getDimensionPixelSize(R.dimen.dp80));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This translation has no fill-after, so the view returns to its layout position,
                // and the margin is then set to 20dp's pixel size. The parent must give
                // RelativeLayout params, or the cast fails.
                clearAnimation();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.bottomMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
                setLayoutParams(lp);
                timerHandle.sendEmptyMessageDelayed(0,5000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }
}
