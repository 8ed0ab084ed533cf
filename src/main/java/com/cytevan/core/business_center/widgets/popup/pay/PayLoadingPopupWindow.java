/*
 * Displays a full-screen waiting window during payment and closes it after a delay read from
 * online configuration. payLoading schedules the close on a Handler for the calling thread. When
 * the delay ends, the window is dismissed if the activity is still running, and the listener is
 * told that loading ended either way. The caller shows the window and calls payLoading separately,
 * in any order.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * 支付加载弹窗
 */
public class PayLoadingPopupWindow extends PopupWindow {
    /**
     * Checked when the timer fires, so dismiss is skipped on a finishing activity.
     */
    private Activity mActivity;
    private View mMenuView;
    private OnPayLoadingListener mOnPayListener;


    @SuppressWarnings("deprecation")
    public PayLoadingPopupWindow(Activity context) {
        super(context);
        this.mActivity = context;
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_paycomplete_popup, null);
        ImageView ivTop = (ImageView) mMenuView.findViewById(R.id.iv_paycomplete_top);
        Bitmap top = XResourcesUtil.getResourceToBitmap(R.drawable.icon_aimi_computer);
        ivTop.setImageBitmap(top);
        initPopup();
    }


    private void initPopup() {
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    }

    /**
     * 延时（在线参数 pay_loading_time 秒）后关闭弹窗并通知加载结束
     */
    public void payLoading() {

        // new Handler() binds to the calling thread's Looper, so payLoading must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null && !mActivity.isFinishing()) {
                    dismiss();
                }
                // Runs even when the activity is finishing, so listeners must cope with a closing
                // screen.
                if (mOnPayListener != null) {
                    mOnPayListener.loadingEnd();
                }
            }
        }, Integer.parseInt(OnlineConfigUtil.getParams(mActivity, "pay_loading_time", "3")) * 1000);
    }

    public void setOnPayListener(OnPayLoadingListener l) {
        mOnPayListener = l;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }


    public interface OnPayLoadingListener {
        void loadingEnd();

    }
}
