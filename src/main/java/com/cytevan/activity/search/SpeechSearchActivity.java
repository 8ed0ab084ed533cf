/*
 * Runs a hold-to-talk voice search screen: pressing the recognizer button starts listening,
 * releasing stops it, and a recognized phrase is shown, then opened as a search and saved to
 * history. initListener forwards the button's touch gestures to mRecognizerView, whose overridden
 * callbacks in initAllData switch the tips, wave, loading and result views. The wave and loading
 * animations are started and stopped through guard methods that do nothing when the animation is
 * already in the requested state. onDestroy clears both the delayed work posted on mHandler and
 * the endlessly repeating action-tips animation.
 */
package com.cytevan.activity.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.SearchHistoryCacheHelper;
import com.cytevan.core.business_center.utils.speech_recognizer.SpeechRecognizerProtocol;
import com.cytevan.core.business_center.utils.speech_recognizer.view.DefaultSpeechRecognizerView;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerButton;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerGestureView;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 模块功能描述:语音搜索页
 */
public class SpeechSearchActivity extends BaseActivity{
    public static final String TAG = "SpeechSearchActivity";

    /**
     * Page name sent with each page-hit event from this screen: the button press, enter and out.
     */
    static String PAGE_NAME = "语音搜索页";

    @BindView(R.id.iv_finish) ImageView ivFinish;
    @BindView(R.id.tv_action_tips) TextView tvActionTips;
    @BindView(R.id.btn_speech_recognizer) SpeechRecognizerButton btnSpeechRecognizer;
    @BindView(R.id.tv_speech_result) TextView tvSpeechResult;
    @BindView(R.id.speech_loading_anim) ImageView ivLoading;
    @BindView(R.id.speech_loading_tips) TextView tvLoadingTips;
    @BindView(R.id.speech_content_tips1) TextView tvSpeechContentTips1;
    @BindView(R.id.speech_content_tips2) TextView tvSpeechContentTips2;
    @BindView(R.id.anim_wave) ImageView ivWave;

    /**
     * Frame animation of ivLoading, taken in findViewByIds. The loading helpers and onDestroy use
     * it and fail with a NullPointerException if it was never set.
     */
    private AnimationDrawable mLoadingAnim;

    /**
     * Created in initAllData. The gesture listener calls it on each touch, so it must exist before
     * the first touch reaches the button.
     */
    private SpeechRecognizerProtocol.View mRecognizerView;

    /**
     * Kept so onDestroy can cancel the bobbing action-tips animation, which repeats forever.
     */
    private ObjectAnimator mActionTipsAnim;

    /**
     * Holds the delayed navigation posted by onResultReturn so onDestroy can drop it.
     */
    private final Handler mHandler = new Handler();

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, SpeechSearchActivity.class));
    }

    /**
     * Fades and slides the result in together: alpha goes from 0 to 1 while translationY goes from
     * 250 px below to 0, both over 500 ms with an overshoot. Alpha is zeroed before the text is
     * set so the new text never shows at full opacity before the fade starts.
     */
    private void showResultWithAnim(String result){
        tvSpeechResult.setAlpha(0);
        tvSpeechResult.setText(result);

        ObjectAnimator objectAnimatorAlphaResult = ObjectAnimator.ofFloat(tvSpeechResult, "alpha", 0f, 1F);
        objectAnimatorAlphaResult.setInterpolator(new OvershootInterpolator());
        objectAnimatorAlphaResult.setDuration(500);

        ObjectAnimator objectAnimatorTransitionResult = ObjectAnimator.ofFloat(tvSpeechResult, "translationY", 250f, 0F);
        objectAnimatorTransitionResult.setInterpolator(new OvershootInterpolator());
        objectAnimatorTransitionResult.setDuration(500);

        objectAnimatorAlphaResult.start();
        objectAnimatorTransitionResult.start();
    }

    /**
     * Both tip lines start transparent and 600 px to the right, slide home over 1000 ms and finish
     * fading in at 1400 ms. The action tip waits 1000 ms, then moves down 20 px, rests and returns
     * within each 1000 ms cycle, repeating without end.
     */
    private void startItemsEnterAnim(){
        tvSpeechContentTips1.setAlpha(0);
        ObjectAnimator objectAnimatorAlphaTips1 = ObjectAnimator.ofFloat(tvSpeechContentTips1, "alpha", 0f, 1F);
        objectAnimatorAlphaTips1.setDuration(1400);
        ObjectAnimator objectAnimatorTransitionTips1 = ObjectAnimator.ofFloat(tvSpeechContentTips1, "translationX", 600f, 0F);
        objectAnimatorTransitionTips1.setDuration(1000);

        tvSpeechContentTips2.setAlpha(0);
        ObjectAnimator objectAnimatorAlphaTips2 = ObjectAnimator.ofFloat(tvSpeechContentTips2, "alpha", 0f, 1F);
        objectAnimatorAlphaTips2.setDuration(1400);
        ObjectAnimator objectAnimatorTransitionTips2 = ObjectAnimator.ofFloat(tvSpeechContentTips2, "translationX", 600f, 0F);
        objectAnimatorTransitionTips2.setDuration(1000);

        ObjectAnimator objectAnimatorTransitionActionTips = ObjectAnimator.ofFloat(tvActionTips, "translationY", 0f, 20f, 20f, 0f);
        objectAnimatorTransitionActionTips.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimatorTransitionActionTips.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorTransitionActionTips.setDuration(1000);
        objectAnimatorTransitionActionTips.setStartDelay(1000);

        objectAnimatorAlphaTips1.start();
        objectAnimatorTransitionTips1.start();
        objectAnimatorAlphaTips2.start();
        objectAnimatorTransitionTips2.start();
        objectAnimatorTransitionActionTips.start();
        mActionTipsAnim = objectAnimatorTransitionActionTips;

    }

    /**
     * Returns early when already running, so repeated calls neither restart the frames nor change
     * visibility. The loading tip and image are shown only on the transition into running.
     */
    private void startLoadingAnim(){
        if (mLoadingAnim.isRunning()){
            return;
        }
        tvLoadingTips.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        mLoadingAnim.start();
    }

    /**
     * Reads the drawable afresh on each call, so ivWave's drawable must be an AnimationDrawable or
     * the cast throws.
     */
    private void startWaveAnim(){
        AnimationDrawable waveAnim = (AnimationDrawable) ivWave.getDrawable();
        if (waveAnim.isRunning()){
            return;
        }
        ivWave.setVisibility(View.VISIBLE);
        waveAnim.start();
    }

    /**
     * Mirror of startLoadingAnim: the views are hidden only when the animation was running, so a
     * stop before any start leaves visibility as it is.
     */
    private void stopLoadingAnim(){
        if (!mLoadingAnim.isRunning()){
            return;
        }
        tvLoadingTips.setVisibility(View.GONE);
        ivLoading.setVisibility(View.GONE);
        mLoadingAnim.stop();
    }

    private void stopWaveAnim(){
        AnimationDrawable waveAnim = (AnimationDrawable) ivWave.getDrawable();
        if (!waveAnim.isRunning()){
            return;
        }
        ivWave.setVisibility(View.GONE);
        waveAnim.stop();
    }


    @Override
    public int onCreateViewLayoutId() {
        return R.layout.speech_search_activity;
    }

    @Override
    public void findViewByIds() {
        // Stores the loading frames for later start and stop, and relies on ivLoading already
        // being bound when this runs.
        mLoadingAnim = (AnimationDrawable) ivLoading.getDrawable();
    }

    @Override
    public void initAllData() {
        // Empty-string defaults mean a missing or blank online value leaves the text from the
        // layout in place.
        String speechTips1 = OnlineConfigUtil.getParams(mActivity,
                "speech_reminder_title", "");
        String speechTips2 = OnlineConfigUtil.getParams(mActivity,
                "speech_reminder_content", "");
        if (XTextUtil.isNotEmpty(speechTips1)){
            tvSpeechContentTips1.setText(speechTips1);
        }
        if (XTextUtil.isNotEmpty(speechTips2)){
            tvSpeechContentTips2.setText(speechTips2);
        }
        startItemsEnterAnim();
        // Each override first lets DefaultSpeechRecognizerView do its own handling, then updates
        // this screen's views.
        mRecognizerView = new DefaultSpeechRecognizerView(this){
            @Override
            public void notifyTouchCancelRangeChanged(boolean isInsideCancelRange) {
                XLogUtil.log().i("===notifyTouchCancelRangeChanged isInsideCancelRange : "+isInsideCancelRange);
                super.notifyTouchCancelRangeChanged(isInsideCancelRange);
                // A finger inside the cancel range stops the wave, and moving back out restarts
                // it. The guards make repeated reports harmless.
                if (isInsideCancelRange){
                    stopWaveAnim();
                }else {
                    startWaveAnim();
                }

            }

            @Override
            public void onCancelListening() {
                XLogUtil.log().i("===onCancelListening");
                super.onCancelListening();
                tvSpeechContentTips1.setVisibility(View.VISIBLE);
                tvSpeechContentTips2.setVisibility(View.VISIBLE);
                tvActionTips.setVisibility(View.VISIBLE);
                stopWaveAnim();
            }

            @Override
            public void onListeningError(String error) {
                XLogUtil.log().i("===onListeningError error : "+error);
                super.onListeningError(error);
                stopLoadingAnim();
                stopWaveAnim();
                tvSpeechResult.setText(error);
                tvSpeechContentTips1.setVisibility(View.GONE);
                tvSpeechContentTips2.setVisibility(View.GONE);
                // One second after the error, the tips and the action hint come back and the error
                // text is cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSpeechContentTips1.setVisibility(View.VISIBLE);
                        tvSpeechContentTips2.setVisibility(View.VISIBLE);
                        tvSpeechResult.setText("");
                        tvActionTips.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }

            @Override
            public void onResultReturn(final String s) {
                XLogUtil.log().i("===onResultReturn s : "+s);
                super.onResultReturn(s);
                stopLoadingAnim();
                tvSpeechContentTips1.setVisibility(View.GONE);
                tvSpeechContentTips2.setVisibility(View.GONE);
                showResultWithAnim(s);
                // The 1300 ms delay outlasts the 500 ms result animation, so the phrase is fully
                // shown before IntegratedSearchResultActivity opens with it. The screen is then
                // reset for another try and the phrase is stored in search history under
                // SearchType.Main.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntegratedSearchResultActivity.goActivity(SpeechSearchActivity.this, s);
                        tvSpeechContentTips1.setVisibility(View.VISIBLE);
                        tvSpeechContentTips2.setVisibility(View.VISIBLE);
                        tvSpeechResult.setText("");
                        tvActionTips.setVisibility(View.VISIBLE);

                        SearchHistoryCacheHelper.getInstance().putSearchKeywordToCache(SpeechSearchActivity.this, s, SearchType.Main);
                    }
                }, 1300);
            }

            @Override
            public void onStartListening() {
                XLogUtil.log().i("===onStartListening");
                super.onStartListening();
                startWaveAnim();
                // Clears any result left from an earlier attempt before the new one starts.
                tvSpeechResult.setText("");
                tvActionTips.setVisibility(View.GONE);


            }

            @Override
            public void onStopListening() {
                XLogUtil.log().i("===onStopListening");
                super.onStopListening();
                // The status is read after the superclass handler has run. Only when it is true
                // are the tips swapped for the loading animation, while the wave stops in every
                // case.
                if (mRecognizerView.getListeningStatus()){
                    tvSpeechContentTips1.setVisibility(View.GONE);
                    tvSpeechContentTips2.setVisibility(View.GONE);
                    startLoadingAnim();
                }
                stopWaveAnim();
            }
        };
    }

    @Override
    public void initListener() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps touch gestures one-to-one onto recognizer notifications: down starts listening and
        // logs two analytics events, up stops, cancel cancels, and range changes pass straight
        // through.
        btnSpeechRecognizer.setOnSpeechRecognizerGestureListener(new SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener() {
            @Override
            public void onActionDown() {
                EventStatisticsUtil.onUMEvent("clickSpeechButtonOnSpeechSearchPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击语音搜索").build());
                mRecognizerView.notifyStartListening();
            }

            @Override
            public void onTouchCancelRangeChanged(boolean isInsideCancelRange) {
                mRecognizerView.notifyTouchCancelRangeChanged(isInsideCancelRange);
            }

            @Override
            public void onActionUp() {
                mRecognizerView.notifyStopListening();
            }

            @Override
            public void onActionCancel() {
                mRecognizerView.notifyCancelListening();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoadingAnim();
        mHandler.removeCallbacksAndMessages(null);
        if (mActionTipsAnim != null) {
            mActionTipsAnim.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").build());

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").build());
    }
}
