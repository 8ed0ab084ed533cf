/*
 * An overlay frame that shows a frame-by-frame loading animation with a tip text and a
 * recognized-result text, and can hide itself after a delay. Every constructor inflates the layout
 * into this frame, binds the child views, takes the AnimationDrawable from the loading image's
 * background and applies an optional loading message from XML. show() and dismiss share one
 * Handler: dismiss posts a delayed hide that also calls the dismiss listener, and show() removes
 * every pending post. startLoadingAnim and stopLoadingAnim toggle the loading group together with
 * the animation.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.support.utils.XTextUtil;

public class SpeechRecognizerMaskingLoading extends FrameLayout {
    /*******************************************************************************************
     *
     *    控件
     *
     *******************************************************************************************/
    @BindView(R2.id.tv_speech_result) TextView tvSpeechResult;
    @BindView(R2.id.speech_loading_anim) ImageView ivLoading;
    @BindView(R2.id.cl_loading) ConstraintLayout clLoading;
    @BindView(R2.id.tv_loading_tip) TextView tvLoadingMsg;


    /*******************************************************************************************
     *
     *    逻辑对象
     *
     *******************************************************************************************/
    public static final String TAG = "SpeechRecognizerMaskingLoading";
    /**
     * Taken from ivLoading's background at init, so the layout must give that image an
     * animation-list background or the cast throws ClassCastException.
     */
    private AnimationDrawable mLoadingAnim;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view, and posted hides run there.
     */
    private Handler mHandler;
    /**
     * Read when a posted hide runs, not when it is posted, so a listener set before the delay ends
     * is the one called; a plain dismiss(int) reuses whatever was set last.
     */
    private OnDismissListener mOnDismissListener;


    /*******************************************************************************************
     *
     *    构造
     *
     *******************************************************************************************/
    public SpeechRecognizerMaskingLoading(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public SpeechRecognizerMaskingLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SpeechRecognizerMaskingLoading(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    /*******************************************************************************************
     *
     *    初始化
     *
     *******************************************************************************************/
    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflating with this frame as the parent attaches the layout's children to it and returns
        // the frame itself, so root is this overlay.
        View root = FrameLayout.inflate(getContext(),R.layout.speech_recognizer_masking_loading,this);
        // Binding has to come before reading ivLoading's background on the following lines.
        ButterKnife.bind(this, root);

        mHandler = new Handler();

        mLoadingAnim = (AnimationDrawable) ivLoading.getBackground();

        if (attrs == null)
            return;

        // The string is read out before recycle(), because the TypedArray must not be used after
        // it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeechRecognizerMaskingLoading);
        String loadingMsg = typedArray.getString(R.styleable.SpeechRecognizerMaskingLoading_srml_loading);
        typedArray.recycle();

        // A missing or empty srml_loading attribute leaves the tip text from the layout unchanged.
        if (XTextUtil.isNotEmpty(loadingMsg))
            setLoadingMsg(loadingMsg);
    }


    /*******************************************************************************************
     *
     *    动作方法
     *
     *******************************************************************************************/
    public void dismiss(int delayMillis,OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        dismiss(delayMillis);
    }

    /**
     * With delayMillis 0 the hide still goes through the message queue and runs on a later loop
     * pass, not inline.
     */
    public void dismiss(int delayMillis) {
        // Each call posts its own delayed hide; a later show() cancels any still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is called only after the view is already GONE.
                setVisibility(GONE);

                if (mOnDismissListener != null)
                    mOnDismissListener.onDismiss();
            }
        }, delayMillis);
    }

    public void setLoadingMsg(String msg) {
        tvLoadingMsg.setText(msg);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setResult(String string) {
        tvSpeechResult.setText(string);
    }

    public void show() {
        // Dropping all pending posts first means a delayed dismiss from an earlier round cannot
        // hide the overlay that is being shown now.
        mHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
    }

    public void showResultWithAnim(String string) {
        // Alpha is reset to 0 before the text changes, so the new result does not appear at full
        // opacity before the fade starts.
        tvSpeechResult.setAlpha(0f);
        tvSpeechResult.setText(string);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tvSpeechResult, "alpha", 0, 1);
        alphaAnimator.setInterpolator(new OvershootInterpolator());
        alphaAnimator.setDuration(300);

        // Both animators start together and run for 300 ms: the text fades in while sliding up
        // from 250 px below its resting place, and the overshoot carries it slightly past that
        // place before it settles at 0.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(tvSpeechResult, "translationY", 250, 0);
        translationAnimator.setInterpolator(new OvershootInterpolator());
        translationAnimator.setDuration(300);

        alphaAnimator.start();
        translationAnimator.start();
    }

    public void startLoadingAnim() {
        // The isRunning guard stops a repeated call from restarting the frames; the loading group
        // is made visible only when the animation actually starts.
        if (!mLoadingAnim.isRunning()) {
            clLoading.setVisibility(VISIBLE);
            mLoadingAnim.start();
        }
    }

    public void stopLoadingAnim() {
        // When the animation is already stopped, clLoading keeps its current visibility.
        if (mLoadingAnim.isRunning()) {
            clLoading.setVisibility(GONE);
            mLoadingAnim.stop();
        }
    }


    /*******************************************************************************************
     *
     *    内部类
     *
     *******************************************************************************************/
    public interface OnDismissListener {
        /**
         * Called on mHandler's thread after a delayed dismiss has set the overlay GONE.
         */
        void onDismiss();
    }
}
