/*
 * Shows a full-screen payment-complete window with a fixed image. Once payLoading is called, it
 * closes itself after a configured delay and then calls onComplete. Showing and starting the timer
 * are separate calls, so the caller shows the window and then calls payLoading. The layout comes
 * from com.cytevan.job.R, while the animation style comes from com.cytevan.activity.R.
 */
package com.cytevan.views.popupwindows.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytevan.core.business_center.utils.ImageUtils;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.job.R;

/**
 * 支付完成对话框
 */
public class PayPopupCompletePopupWindow extends PopupWindow {
    /**
     * 弹出框
     */
    private View mMenuView;

    private OnPayCompleteListener mOnPayListener;

    private Context mContext;

    /**
     * 构造函数
     */
    @SuppressLint("InflateParams")
    public PayPopupCompletePopupWindow(Context context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) this.mContext
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_paycomplete_popup, null);
        // 支付完成
        ImageView ivTop = (ImageView) mMenuView
                .findViewById(R.id.iv_paycomplete_top);

        // The drawable is decoded to a bitmap through ImageUtils rather than set by resource id.
        ivTop.setImageBitmap(ImageUtils.getResourceToBitmap(R.drawable.icon_aimi_computer));
        initPopup();

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置监听
     */
    public void setOnPayListener(OnPayCompleteListener listener) {
        mOnPayListener = listener;
    }

    /**
     * 开启计时器，到时（在线参数 pay_loading_time 秒，默认3秒）后关闭该窗口
     */
    public void payLoading() {
        // new Handler() binds to the calling thread's Looper, so payLoading must run on a thread
        // that has one. The delay is pay_loading_time in seconds times 1000, so "3" gives 3000 ms;
        // a non-integer value makes parseInt throw before anything is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is called after dismiss, and each payLoading call schedules its own
                // run.
                dismiss();
                if (mOnPayListener != null) {
                    mOnPayListener.onComplete();
                }
            }
        }, Integer.parseInt(OnlineConfigUtil.getParams(mContext, "pay_loading_time", "3")) * 1000);
    }

    private void initPopup() {
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(com.cytevan.activity.R.style.AnimFade);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    /**
     * Single callback, fired once the timed close has run.
     */
    public interface OnPayCompleteListener {
        public void onComplete();
    }

}
