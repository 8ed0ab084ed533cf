/*
 * Implements a press-and-hold voice-record button with a 60-second safety timeout. A touch-down is
 * accepted only when the listener's performDown() returns true. Then the background turns gray,
 * the microphone icon gives way to a frame animation, onActionDown fires and a timeout runnable is
 * posted on mHandler. Lifting or cancelling restores the idle look, removes the timeout and
 * reports either a too-short press or the held seconds. mTimeOutFlag suppresses that report once
 * the timeout has fired.
 */
package com.cytevan.lame.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.lame.R;

/**
 * discription: 录音手势布局
 */

public class RecordingGestureLayout extends ConstraintLayout {
    public static final String TAG = "RecordingGestureLayout";
    /**
     * Press length in milliseconds at or below which a release counts as too short: a release
     * exactly 800ms after the down still calls onActionTooFast.
     */
    private static final int RECORDING_TOO_SHORT = 800;
    /**
     * 保护机制，录音超过60s 还没结束，就强制停止动画，停止回调。
     */
    private static final int TIME_OUT = 60 * 1000;

    private AnimationDrawable recordingAnim;
    private ConstraintLayout clRootView;
    private TextView tvButtonTip;
    private ImageView ivMic;
    private ImageView ivRecording;
    private Handler mHandler;
    private RecordTimeoutRunnable mRunnable;
    private OnRecordingGestureListener mOnRecordingGestureListener;
    private boolean isRecording;
    private boolean mEnable = true;
    private float mStartX, mStartY, mLastX, mLastY;
    private long actionDownTime = 0;
    private long actionUpTime = 0;
    private boolean mTimeOutFlag = false;

    public RecordingGestureLayout(Context context) {
        super(context);
        init();
    }

    public RecordingGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordingGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = ViewGroup.inflate(getContext(), R.layout.recording_gesture_layout, this);
        clRootView = inflate.findViewById(R.id.cl_root_view);
        tvButtonTip = inflate.findViewById(R.id.tv_button_tips);
        ivMic = inflate.findViewById(R.id.iv_icon_microphone);
        ivRecording = inflate.findViewById(R.id.iv_recording_anim);
        // The recording ImageView's background in the inflated layout must be an
        // AnimationDrawable, or this cast throws.
        recordingAnim = (AnimationDrawable)ivRecording.getBackground();

        // 自身可点击
        setClickable(true);
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // timeout runnable runs on that thread, normally the UI thread.
        mHandler = new Handler();
        mRunnable = new RecordTimeoutRunnable();
    }

    /**
     * 开始录音动画
     */
    private void startRecordingAnim() {
        ivMic.setVisibility(View.GONE);
        ivRecording.setVisibility(View.VISIBLE);
        if (recordingAnim != null && !recordingAnim.isRunning()) {
            recordingAnim.start();
        }
        isRecording = true;
    }

    /**
     * 停止录音动画
     */
    private void stopRecordingAnim() {
        ivMic.setVisibility(View.VISIBLE);
        if (recordingAnim != null && recordingAnim.isRunning()) {
            recordingAnim.stop();
        }
        ivRecording.setVisibility(View.GONE);
        isRecording = false;
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, no listener method runs, not even performDown, and no timeout is posted.
        if (!mEnable) {
            Log.d(TAG, "onTouchEvent is disable!");
            return true; // 自己消化事件，不向上传导
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean b = false;
                if (mOnRecordingGestureListener != null) {
                    b = mOnRecordingGestureListener.performDown();
                }

                // With no listener, or when performDown() refuses, execution falls through to
                // return false. Android then stops delivering this gesture to the view, so no
                // release reaches the logic below.
                if (b) {
                    // Cleared on each accepted press so that an earlier timeout does not silence
                    // this press's release.
                    mTimeOutFlag = false;
                    actionDownTime = System.currentTimeMillis();
                    // 记录起点
                    mStartX = event.getX();
                    mStartY = event.getY();
                    // 记录最后移动点
                    mLastX = mStartX;
                    mLastY = mStartY;

                    // 灰色背景
                    clRootView.setBackgroundResource(R.drawable.shape_gray_bg_5dp_radius);
                    // 开始录音动画
                    startRecordingAnim();
                    // 按钮提示文字
                    tvButtonTip.setText("请对准话题直接说话");

                    if (mOnRecordingGestureListener != null) {
                        mOnRecordingGestureListener.onActionDown();
                    }

                    // 1分钟 之后回调强制停止。
                    mHandler.postDelayed(mRunnable, TIME_OUT);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionUpTime = System.currentTimeMillis();
                // 白色背景
                clRootView.setBackgroundResource(R.drawable.shape_white_bg_5dp_radius);
                // 停止录音动画
                stopRecordingAnim();
                // 设置提示文字
                tvButtonTip.setText("按住说话,语音评价作业");

                if (mOnRecordingGestureListener != null) {
                    // Whole seconds are truncated, so a 2500ms press reports onActionUp(2). A
                    // release after the timeout is also over 800ms, but the set flag turns it into
                    // a log line only.
                    long timeMills = actionUpTime - actionDownTime;
                    if (timeMills <= RECORDING_TOO_SHORT) {
                        mOnRecordingGestureListener.onActionTooFast();
                    } else {
                        if (!mTimeOutFlag) {
                            mOnRecordingGestureListener.onActionUp((int)(timeMills / 1000));
                        } else {
                            Log.i(TAG, "onActionUp,but already timeout!");
                        }
                    }
                    // 手指抬起或取消时，取消这个定时任务
                    mHandler.removeCallbacks(mRunnable);
                }
                return true;
        }
        return false;
    }

    public interface OnRecordingGestureListener {
        void onActionDown();

        void onActionUp(int seconds);

        void onActionTooFast();

        boolean performDown();

        void onRecordTimeOut();
    }

    /**
     * Resets the same visual state a release would. It marks the press as timed out before telling
     * the listener, so the later release reports nothing more.
     */
    private class RecordTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            clRootView.setBackgroundResource(R.drawable.shape_white_bg_5dp_radius);
            stopRecordingAnim();
            tvButtonTip.setText("按住说话,语音评价作业");
            if (mOnRecordingGestureListener != null) {
                mTimeOutFlag = true;
                mOnRecordingGestureListener.onRecordTimeOut();
            }
        }
    }

    /**
     * Checked on every touch event, including the moves and release of a press already under way.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setOnRecordingGestureListener(OnRecordingGestureListener onRecordingGestureListener) {
        mOnRecordingGestureListener = onRecordingGestureListener;
    }
}
