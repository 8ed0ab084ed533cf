/*
 * Shows a full-screen splash ad for the function area, passed in through the launching Intent.
 * Like the business variant, it closes after a three-second countdown, on a skip tap, or at once
 * when the ad or its image is missing. initAllData reads the AdBean and loads its image, and only
 * a ready image starts the countdown and records an exposure tagged with the function location.
 * Unlike the business variant, it sets its own opening transition in onCreate and swallows the
 * back key. The user therefore leaves only through the skip label, the countdown, or by following
 * the ad's route.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.domain.model.AdBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.image.DefaultOption;
import com.cytevan.core.support.image.MJBImageOption;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashScreenFunctionAdvertisingActivity extends BusinessBaseActivity {

    /**
     * Package-visible so SplashScreenFunctionAdvertisingActivity_ViewBinding can assign it
     * directly.
     */
    @BindView(R.id.iv_adfunction_image)
    ImageView ivAdvertising;
    @BindView(R.id.tv_adfunction_ignore)
    TextView tvFinish;

    /**
     * Null until initAllData runs, and stays null when the Intent carries no ad.
     */
    @Nullable
    private AdBean adModel;
    private static String PAGE_NAME = "开机屏";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets null_anim for both directions of the pending transition as soon as the activity is
        // created.
        overridePendingTransition(R.anim.null_anim,R.anim.null_anim);
    }

    public static void goActivity(Activity activity, AdBean adModel) {
        // Uses the same extra key as the business variant; initAllData below depends on that exact
        // string.
        startGoActivity(activity, new Intent(activity, SplashScreenFunctionAdvertisingActivity.class).putExtra("splashScreenAdvertising",adModel));
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.splashscreen_ad_function_main;
    }

    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    public void initAllData() {
        adModel = (AdBean) getIntent().getSerializableExtra("splashScreenAdvertising");
        // Closing here, before the image request, is what keeps adModel non-null inside the
        // listener below.
        if(adModel==null){
            adFinish();
            return;
        }
        // The image is requested cache-only, without animation or transformation. A failed load
        // closes the screen rather than showing an empty ad.
        XImageLoader.get().superLoad(ivAdvertising, adModel.imageUrl, (MJBImageOption) new DefaultOption().onlyRetrieveFromCache(true).dontAnimate().dontTransform().override(Integer.MIN_VALUE), new MJBRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                adFinish();
                return false;
            }

            @Override
            public void onResourceReady(Drawable bitmap) {
                // A null drawable in the ready callback counts as a failure.
                if(bitmap == null){
                    adFinish();
                    return;
                }

                // Only a displayed image starts the timer and reports an exposure, here with the
                // location value for the function area.
                initFinishTimer();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("曝光banner广告")
                        .actionParam("广告id",adModel.id)
                        .actionParam("location","功能")
                        .build());
            }
        });
    }

    /**
     * Three-second countdown that ends by closing the screen. interval emits 0, 1, 2; take(3)
     * limits it to those three values, and map converts each n to 3 - (n + 1), giving 2, 1, 0
     * seconds left.
     */
    void initFinishTimer() {

        // The skip label stays hidden until an image has loaded and the countdown starts.
        tvFinish.setVisibility(View.VISIBLE);
        subscriptions.add(
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(3)
                        .map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long increaseTime) {
                                return 3-(increaseTime+1);
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onTerminateDetach() // 主动解绑,防止OOM
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                                // Logged when the third tick has passed, just before the screen
                                // closes.
                                XLogUtil.log().e("结束");
                                adFinish();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long num) {
                                XLogUtil.log().e("功能广告 倒计时：：："+ num);
                                // A value of 0 only arrives on the final tick; the label is left
                                // as is because the screen closes immediately after.
                                if(num!=0){
                                    tvFinish.setText(String.format(Locale.CHINA,"跳过 %ds", num));
                                }
                            }
                        }));
    }

    @Override
    public void initListener() {
        ivAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against the case where no ad was passed. Here the route is opened before
                // the click is recorded, using mActivity as the context.
                if(adModel!=null){
                    RouteProxy.goActivity(mActivity,adModel.appRoute);
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击开机屏")
                            .actionParam("广告id",adModel.id)
                            .actionParam("location","功能")
                            .build());
                }
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adFinish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key's down event is consumed, so back cannot dismiss the ad. Every other
        // key, and the back key's up event, goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit path that finishes the activity with the fade pair.
     */
    private void adFinish(){
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

}
