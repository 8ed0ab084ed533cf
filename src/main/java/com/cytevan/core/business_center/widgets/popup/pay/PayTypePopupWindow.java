/*
 * Shows a full-screen chooser for the payment method and reports the user's choice through
 * OnPayTypeListener. The constructor inflates the layout and caches the cash-on-delivery views. It
 * also connects the four option rows and the close button to onClick and sets up the popup. The
 * caller then sets the listener and the COD options before showing it. Every click first dismisses
 * the popup. It then does one of three things: reports a PayType directly, reports cancel(false)
 * for the close button, or opens a confirmation dialog for the COD row whose buttons report
 * cancel(true) or the configured mCodType.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XAlertDialogUtil;

public class PayTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mMenuView;

    private TextView tvCODFeeTip;
    private TextView tvCannotCODReason;
    private View vCannotCOD;

    /**
     * Pay type reported when the user confirms COD in the dialog. It defaults to PayType.COD and
     * can be replaced through setCodType at any time before the confirm button is pressed.
     */
    private PayType mCodType = PayType.COD;

    public PayTypePopupWindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the popup itself becomes its container in initPopup.
        mMenuView = inflater.inflate(R.layout.alert_paytype_popup, null);
        tvCODFeeTip = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_fee_tip);
        tvCannotCODReason = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_reason);
        vCannotCOD = mMenuView.findViewById(R.id.v_cannot_cod);
        initListener();
        initPopup();
        // The fee tip is read from online config under the key cod_fee_tip only once, here. A
        // config change reaches the screen only when a new popup is built.
        tvCODFeeTip.setText(OnlineConfigUtil.getParams(context, "cod_fee_tip", ""));
    }

    private void initListener() {
        mMenuView.findViewById(R.id.ll_pay_wechet).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_pay_ali).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_pay_upcash).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_pay_cod).setOnClickListener(this);

        //取消按钮
        mMenuView.findViewById(R.id.tv_paytypepopup_close).setOnClickListener(this);
    }

    private void initPopup() {
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setOutsideTouchable(false);
        // Focusable so the popup takes input focus away from the window beneath it while shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);

        ColorDrawable dw = new ColorDrawable(0x7f000000);
        //为弹出框设置半透明背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Runs after onClick has already dismissed the popup. So the cancel button reports
     * cancel(true) and does not return to the chooser, and the confirm button reports mCodType as
     * it stands at that moment.
     */
    private void showConfirmDialod() {
        XAlertDialogUtil.myAlertDialog(mContext, "", "确认货到付款吗", "取消", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                if (onPayTypeListener != null) {
                    onPayTypeListener.cancel(true);
                }
            }
        }, "确认", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                if (onPayTypeListener != null) {
                    onPayTypeListener.selectedType(mCodType);
                }
            }
        });
    }

    /**
     * Package-visible and may stay null. Every callback site checks for null, so without a
     * listener a click just closes the popup.
     */
    OnPayTypeListener onPayTypeListener;

    public interface OnPayTypeListener {
        void cancel(boolean isDialod);

        void selectedType(PayType type);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch means every click closes the popup, including the COD row,
        // whose confirmation dialog then appears alone.
        dismiss();
        int id = v.getId();
        if (id == R.id.ll_pay_wechet) {
            if (onPayTypeListener != null) {
                onPayTypeListener.selectedType(PayType.Wechat);
            }
        } else if (id == R.id.ll_pay_ali) {
            if (onPayTypeListener != null) {
                onPayTypeListener.selectedType(PayType.Ali);
            }
        } else if (id == R.id.ll_pay_upcash) {
            if (onPayTypeListener != null) {
                onPayTypeListener.selectedType(PayType.Union);
            }
        } else if (id == R.id.rl_pay_cod) {
            showConfirmDialod();
        } else if (id == R.id.tv_paytypepopup_close) {
            if (onPayTypeListener != null) {
                onPayTypeListener.cancel(false);
            }
        }
    }

    /**
     * Looks up the row by id on each call. GONE also removes the row's space from the layout.
     */
    public void setCODVisibility(boolean show) {
        if (show) {
            mMenuView.findViewById(R.id.rl_pay_cod).setVisibility(View.VISIBLE);
        } else {
            mMenuView.findViewById(R.id.rl_pay_cod).setVisibility(View.GONE);
        }
    }

    /**
     * When b is false, disables the COD row and shows the reason banner with the given text. When
     * b is true, hides the banner and clears the old reason so stale text is not kept.
     */
    public void setCanCOD(boolean b, String reason) {
        mMenuView.findViewById(R.id.rl_pay_cod).setEnabled(b);
        if (!b) {
            tvCannotCODReason.setText(reason);
            vCannotCOD.setVisibility(View.VISIBLE);
        } else {
            vCannotCOD.setVisibility(View.GONE);
            tvCannotCODReason.setText("");
        }
    }

    public void setCodType(PayType codType) {
        this.mCodType = codType;
    }

    public void setOnPayTypeListener(OnPayTypeListener onPayTypeListener) {
        this.onPayTypeListener = onPayTypeListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
