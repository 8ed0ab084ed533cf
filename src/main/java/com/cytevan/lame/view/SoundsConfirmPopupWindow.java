/*
 * Shows a full-screen, dimmed confirmation popup that holds a rounded clip player and cancel and
 * confirm buttons. Each button calls its listener method first and then dismisses the popup.
 * Dismissing detaches the playing view, which releases its player. show() slides the inner layout
 * in, resets the ring to Idle and centers the popup over the activity's content view.
 */
package com.cytevan.lame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.lame.R;

/**
 * discription: 评级弹窗
 */

public class SoundsConfirmPopupWindow extends PopupWindow {
    private static final String TAG = "RecordingConfirmPopupWindow";

    private Context mContext;
    private View mRootView;
    private ConstraintLayout clMain;
    private RoundedSoundsPlayingView mPlayingView;

    private TextView tvCancel;
    private TextView tvConfirm;

    private SoundsConfirmActionListener mListener;

    public SoundsConfirmPopupWindow(Context context, SoundsConfirmActionListener listener) {
        super(context);
        mContext = context;
        // Inflated with no parent, so this layout becomes the popup's content, and the
        // MATCH_PARENT size set below applies to it.
        mRootView = View.inflate(context, R.layout.sounds_confirm_popup, null);
        clMain = mRootView.findViewById(R.id.cl_main);
        tvCancel = mRootView.findViewById(R.id.tv_cancel);
        tvConfirm = mRootView.findViewById(R.id.tv_confirm);
        mPlayingView = mRootView.findViewById(R.id.sounds_playing_view);

        mListener = listener;
        initPopup();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelBtnClick();
                }
                // Dismiss runs even when the listener is null, so cancel always closes the popup.
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirmBtnClick();
                }
                dismiss();
            }
        });
    }

    private void initPopup() {
        setContentView(mRootView);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        // 点击外部也还是显示，不会消失
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            this.setOutsideTouchable(false);
        }
        // Being focusable lets the popup take key events such as back, which dismisses it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // A semi-transparent black fill covers the screen behind the inner layout.
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * Exposes the embedded player so callers can set its source, URL flag and duration.
     */
    public RoundedSoundsPlayingView getPlayingView() {
        return mPlayingView;
    }

    public void show() {
        // 内部布局动画
        Animation bottomIn = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
        clMain.startAnimation(bottomIn);
        // 配合 弹窗动画，设置弧状态
        mPlayingView.setStatus(ArcView.ArcStatus.Idle);
        // 展示弹窗
        showAtLocation((View) ((Activity)mContext).getWindow().findViewById(android.R.id.content), Gravity.CENTER,
                0, 0);
    }

    public interface SoundsConfirmActionListener {
        /**
         * 取消按钮的点击回调
         */
        void onCancelBtnClick();

        /**
         * 确认按钮的点击回调
         */
        void onConfirmBtnClick();
    }

}
