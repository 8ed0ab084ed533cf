/*
 * Shows a full-screen splash advertisement that arrives in the launching Intent. The screen closes
 * after a short countdown, when the skip label is tapped, or at once when there is no ad or its
 * image cannot be shown. The static launcher puts the AdBean into the Intent, and initAllData
 * reads it back and requests the picture. Only a successful image load starts the countdown and
 * records an exposure event. initListener makes the image route the user to the ad's target and
 * the skip label close the screen, and every close the code itself triggers goes through adFinish
 * so it uses the same fade.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class SplashScreenAdvertisingActivity extends BusinessBaseActivity {

    /**
     * Assigned directly by SplashScreenAdvertisingActivity_ViewBinding, which is why the view
     * fields are package-visible rather than private.
     */
    @BindView(R.id.iv_splashscreenadvertising_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.tv_splashscreenadvertising_ignore)
    TextView tvFinish;

    /**
     * Set only in initAllData from the Intent extra; it stays null when no ad was passed, which is
     * the case the click handler guards against.
     */
    @Nullable
    private AdBean adModel;
    private static String PAGE_NAME = "开机屏";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The extra key must match the one initAllData reads back, and the AdBean travels serialized
     * in the Intent. The fade pair is applied to the calling activity's pending transition.
     */
    public static void goActivity(Activity activity, AdBean adModel) {
        startGoActivity(activity, new Intent(activity, SplashScreenAdvertisingActivity.class)
                .putExtra("splashScreenAdvertising",adModel));
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.splashscreenadvertisingactivity_main;
    }

    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    public void initAllData() {
        adModel = (AdBean) getIntent().getSerializableExtra("splashScreenAdvertising");
        // With no ad there is nothing to show, so the screen closes before any image request. The
        // return also keeps the listener below from reading fields of a null adModel.
        if(adModel==null){
            adFinish();
            return;
        }
        // The request asks for cache-only retrieval with no animation or transformation. Any
        // failure reported back closes the screen instead of leaving an empty ad on display.
        XImageLoader.get().superLoad(ivAdvertising, adModel.imageUrl, (MJBImageOption) new DefaultOption().onlyRetrieveFromCache(true).dontAnimate().dontTransform().override(Integer.MIN_VALUE), new MJBRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                adFinish();
                return false;
            }

            @Override
            public void onResourceReady(Drawable bitmap) {
                // A ready callback without a drawable is handled the same way as a failed load.
                if(bitmap == null){
                    adFinish();
                    return;
                }

                // The countdown and the exposure event start only once an image is actually ready,
                // so a screen that closes early records no exposure.
                initFinishTimer();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("曝光banner广告")
                        .actionParam("广告id",adModel.id)
                        .actionParam("location","业务")
                        .build());
            }
        });
    }

    /**
     * Counts down three seconds, then closes the screen. interval emits 0, 1 and 2 one second
     * apart, take(3) stops after the third, and map turns them into 2, 1 and 0 seconds left.
     * onCompleted follows the third tick, about three seconds after start. The subscription is
     * kept in subscriptions.
     */
    void initFinishTimer() {

        // The skip label only becomes visible once the countdown has actually begun.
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
                                adFinish();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long num) {
                                XLogUtil.log().e("倒计时：：："+ num);
                                // The last tick maps to 0, and its label update is skipped because
                                // onCompleted closes the screen right after it.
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
                // Records the click before routing, and both steps are skipped when no ad was
                // passed.
                if(adModel!=null){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("点击开机屏")
                            .actionParam("广告id",adModel.id)
                            .actionParam("location","业务")
                            .build());

                    // Routing does not finish this screen; it is closed only through adFinish.
                    RouteProxy.goActivity(SplashScreenAdvertisingActivity.this,adModel.appRoute);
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


    /**
     * Common exit point: finishes the activity and applies the fade pair, so every close this code
     * triggers looks the same.
     */
    private void adFinish(){
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

}
