/*
 * Turns a press-and-hold touch into speech gestures. A press checks audio permission and reports a
 * start, sliding vertically further than mCancelDistance from the press point enters the cancel
 * range, and lifting either finishes or cancels depending on that range. Each report first calls a
 * protected Internal hook, for subclasses to restyle themselves, and then the registered listener.
 * With no listener set, touches are still consumed but nothing is reported.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SpeechRecognizerGestureView extends ConstraintLayout {

    private static final String TAG = "SpeechRecognizerGestureView";
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mLastY;

    /**
     * 110 dp in pixels, set at construction; it is compared with vertical distance only, so
     * sliding up or down both count.
     */
    public float mCancelDistance;
    private boolean mInsideCancelRange;

    public SpeechRecognizerGestureView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from every constructor, so subclasses can rely on mCancelDistance being set.
     */
    private void init() {
        mCancelDistance = XDensityUtil.dp2px(getContext(), 110.0F);
        setClickable(true);
    }

    public interface OnSpeechRecognizerGestureListener {

        void onActionDown();

        void onActionUp();

        void onActionCancel();

        void onTouchCancelRangeChanged(boolean insideCancelRange); // 处于不同取消范围
    }

    protected void onActionDownInternal() {}
    protected void onActionUpInternal() {}
    protected void onActionCancelInternal() {}
    protected void onTouchCancelRangeChangedInternal(boolean insideCancelRange){}

    private OnSpeechRecognizerGestureListener mOnSpeechRecognizerGestureListener;

    public void setOnSpeechRecognizerGestureListener(OnSpeechRecognizerGestureListener onSpeechRecognizerGestureListener) {
        mOnSpeechRecognizerGestureListener = onSpeechRecognizerGestureListener;
    }

    /**
     * Three callbacks go to the permission request: the first does nothing, the second toasts that
     * recording permission is required, and the third, unless the activity is finishing, shows a
     * dialog whose positive button opens the permission settings page.
     */
    private void requestAudioPermission(final Activity activity){
        PermissionManager.INSTANCE.requestAudioPermission(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                XToastUtil.showToast("开启录音权限才可以使用此功能");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if(!activity.isFinishing())
                new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).setMessage("开启录音权限才可以使用此功能。").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.INSTANCE.goPermissionSettingPage(activity);
                    }
                }).setNegativeButton("取消",null).show();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mLastX = x;
                mLastY = y;
                // Each press starts outside the cancel range.
                mInsideCancelRange = false;

                if (mOnSpeechRecognizerGestureListener != null) {

                    Activity activity = XViewUtil.getViewActivity(SpeechRecognizerGestureView.this);
                    // Without a host activity the press is consumed but nothing is reported.
                    if(activity == null) return true;

                    boolean granted = PermissionManager.INSTANCE.checkAudioPermission(activity);
                    if(granted) {
                        onActionDownInternal();
                        mOnSpeechRecognizerGestureListener.onActionDown();
                    } else {
                        // Without permission the request replaces the start, so no down is
                        // reported for this press.
                        requestAudioPermission(activity);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = x;
                mLastY = y;

                // Only changes are reported: with mCancelDistance of 330 px, moving from 100 px to
                // 400 px off the press point reports true once, further moves stay silent, and it
                // reports false once the distance drops to 330 or less.
                if (Math.abs(mStartY - mLastY) > mCancelDistance) {
                    if (mInsideCancelRange) {
                        return true;
                    }
                    mInsideCancelRange = true;
                } else {
                    if (!mInsideCancelRange) {
                        return true;
                    }
                    mInsideCancelRange = false;
                }

                if (mOnSpeechRecognizerGestureListener != null) {
                    onTouchCancelRangeChangedInternal(mInsideCancelRange);
                    mOnSpeechRecognizerGestureListener.onTouchCancelRangeChanged(mInsideCancelRange);
                }
                break;
            // A system cancel, such as a parent taking over the gesture, is reported as a cancel
            // regardless of the range.
            case MotionEvent.ACTION_CANCEL:
                if (mOnSpeechRecognizerGestureListener != null) {
                    onActionCancelInternal();
                    mOnSpeechRecognizerGestureListener.onActionCancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnSpeechRecognizerGestureListener != null) {
                    // Lifting inside the cancel range counts as a cancel rather than a finish.
                    if (mInsideCancelRange) {
                        onActionCancelInternal();
                        mOnSpeechRecognizerGestureListener.onActionCancel();
                    } else {
                        onActionUpInternal();
                        mOnSpeechRecognizerGestureListener.onActionUp();
                    }
                }
                break;
        }

        // Every event is consumed, so after ACTION_DOWN the rest of the gesture keeps coming to
        // this view.
        return true;
    }

    public SpeechRecognizerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechRecognizerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
