/*
 * Shows a full-screen confirmation window after a diamond recharge, and fills in the user's
 * current coin balance each time it is shown. The constructor inflates the layout, sets the top
 * image, wires the submit button and applies the window settings. showAtLocation then starts an
 * asynchronous balance lookup before it displays the window. Tapping submit closes the window and
 * then calls the registered listener, if there is one, so the caller can move on.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * 支付完成确认框
 */
public class DiamondCompletePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Kept so showAtLocation can refuse to open over an activity that is gone or finishing.
     */
    Activity activity;
    View view;
    /**
     * Optional; when it is null, submit only dismisses the window.
     */
    OnDiamondRechargeCompleteListener onDiamondRechargeCompleteListener;

    public interface OnDiamondRechargeCompleteListener{
        void toNext();
    }

    @SuppressWarnings("deprecation")
    public DiamondCompletePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        view = View.inflate(activity, R.layout.alert_diamond_complete_popup, null);
        ImageView ivTop = (ImageView) view.findViewById(R.id.iv_diamondcomplete_image);
        Bitmap top = XResourcesUtil.getResourceToBitmap(R.drawable.icon_mani_diamond);
        ivTop.setImageBitmap(top);
        initListener();
        initPopup();
    }

    /**
     * Asks UserDataUtil for the coin count and writes it into the coins text view when the success
     * callback fires, so the number may appear after the window is already visible; without a
     * success call the text keeps its layout value.
     */
    private void getUserCoins() {
        UserDataUtil.getInstance().initDiamondCoins(new UserDataUtil.OnDiamondCoinsListener() {
            @Override
            public void success(int coins) {
                TextView tvCoins = (TextView) view.findViewById(R.id.tv_diamondcomplete_coins);
                tvCoins.setText(coins + "");
            }
        });
    }

    private void initListener() {
        view.findViewById(R.id.tv_diamondcomplete_submit).setOnClickListener(this);
    }

    private void initPopup() {
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);

        // ARGB black with alpha 0x7f (127 of 255), so the full-screen window dims the activity
        // behind the layout.
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_diamondcomplete_submit) {
            // Dismissed before the listener is notified, so the listener can open the next window
            // without this one still on screen.
            dismiss();
            if (null != onDiamondRechargeCompleteListener) {
                onDiamondRechargeCompleteListener.toNext();
            }
        }
    }

    public void setOnDiamondRechargeCompleteListener(OnDiamondRechargeCompleteListener listener) {
        onDiamondRechargeCompleteListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing a window over a finishing activity can fail because its window token is going
        // away, so the call is silently dropped; a null parent is dropped too, since there is
        // nothing to anchor to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (parent == null) {
            return;
        }
        // Refreshed on every show rather than once in the constructor, so reopening the same
        // instance picks up the latest balance.
        getUserCoins();
        super.showAtLocation(parent, gravity, x, y);
    }
}
