/*
 * Shows a full-screen payment sheet offering the Wechat, Ali, Union and COD options. payType holds
 * the current choice, and initStatu is the single place that updates it, marks the matching option
 * selected and sets the submit label. The constructor starts with Wechat. Clicking an option
 * switches the choice and calls payChoose. Submit either dismisses and reports payComplete with
 * the choice or, for the two cash-on-delivery types, asks for confirmation first. setCanCOD,
 * setCodType, setPrice and setPayType let the caller adjust the sheet.
 */
package com.cytevan.views.popupwindows.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.utils.pay.PayType;

/**
 * 电商支付弹出对话框
 */
public class MallPayPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 弹出框
     */
    private View mMenuView;
    /**
     * 支付按钮
     */
    private TextView tvPaySubmit;

    /**
     * 价格标签
     */
    private TextView tvPrice;
    /**
     * 微信单选按钮
     */
    private ImageView ivWechatChose;
    /**
     * 支付宝单选按钮
     */
    private ImageView ivAliChose;
    /**
     * 银联单选按钮
     */
    private ImageView ivUnionChose;
    /**
     * 货到付款单选按钮
     */
    private ImageView ivCODChose;
    /**
     * Filled once in the constructor from the online config key cod_fee_tip, with an empty
     * default.
     */
    private TextView tvCODFeeTip;
    private TextView tvCannotCODReason;
    /**
     * Overlay that setCanCOD makes visible when cash on delivery is not allowed.
     */
    private View vCannotCOD;
    /**
     * 支付方式
     */
    PayType payType;

    /**
     * 货到付款的计法
     */
    private PayType mCodType = PayType.COD;

    /**
     * Uses the listener type of PayPopupWindow; payChoose, payComplete and payCancel are the
     * callbacks fired here.
     */
    private PayPopupWindow.OnPayListener mOnPayListener;
    private Context mContext;

    /**
     * 构造函数
     */
    @SuppressLint("InflateParams")
    public MallPayPopupWindow(Context context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) this.mContext
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_mall_pay_popup, null);
        // 确定支付按钮
        tvPaySubmit = (TextView) mMenuView.findViewById(R.id.tv_pay_submit);
        // 绑定价格
        tvPrice = (TextView) mMenuView.findViewById(R.id.tv_paypopup_price);
        // 微信单选
        ivWechatChose = (ImageView) mMenuView
                .findViewById(R.id.iv_pay_wechat_chose);
        // 货到付款单选
        ivCODChose = (ImageView) mMenuView
                .findViewById(R.id.iv_pay_cod_chose);
        // 支付宝单选
        ivAliChose = (ImageView) mMenuView
                .findViewById(R.id.iv_pay_ali_chose);
        // 银联单选
        ivUnionChose = (ImageView) mMenuView.findViewById(R.id.iv_pay_upcash_chose);
        //货到付款提示
        tvCODFeeTip = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_fee_tip);
        //无法货到付款的原因
        tvCannotCODReason = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_reason);
        vCannotCOD = mMenuView.findViewById(R.id.v_cannot_cod);
        // Runs only after the findViewById calls above, since it sets selection state and the
        // submit label on those cached views.
        initStatu(PayType.Wechat);//默认微信支付
        initListener();
        initPopup();
        tvCODFeeTip.setText(OnlineConfigUtil.getParams(context, "cod_fee_tip", ""));
    }

    public void setCodType(PayType type) {
        this.mCodType = type;
    }

    public void setCanCOD(boolean canCOD, String msg) {
        // This line sets the enabled state to match canCOD in both branches; the branches add the
        // clickable state and the reason overlay. It does not change an existing selection.
        mMenuView.findViewById(R.id.rl_pay_cod).setEnabled(canCOD);
        if (!canCOD) {
            tvCannotCODReason.setText(msg);
            vCannotCOD.setVisibility(View.VISIBLE);
            mMenuView.findViewById(R.id.rl_pay_cod).setClickable(false);
            mMenuView.findViewById(R.id.rl_pay_cod).setEnabled(false);
        } else {
            vCannotCOD.setVisibility(View.GONE);
            tvCannotCODReason.setText("");
            mMenuView.findViewById(R.id.rl_pay_cod).setClickable(true);
        }
    }

    public void setPrice(double price) {
        // Formatting of the number is left to XDecimalUtil.fractionDigits, and a currency sign is
        // prefixed.
        tvPrice.setText("￥" + XDecimalUtil.fractionDigits(price));
    }

    public void setPayType(PayType type) {
        // Selects a type without the statistics event or payChoose callback that a user tap
        // triggers through changePayType.
        initStatu(type);
    }

    /**
     * 设置监听
     */
    public void setOnPayListener(PayPopupWindow.OnPayListener listener) {
        mOnPayListener = listener;
    }

    private void initListener() {
        tvPaySubmit.setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_pay_ali).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_pay_upcash).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_pay_cod).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_paypopup_close).setOnClickListener(this);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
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
        this.setAnimationStyle(R.style.AnimFade);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置支付方式
     */
    void initStatu(PayType payType) {
        // A null type is ignored, keeping the previous choice and label.
        if (payType == null) return;
        this.payType = payType;
        if (payType == PayType.Wechat) {
            ivWechatChose.setSelected(true);
            ivAliChose.setSelected(false);
            ivCODChose.setSelected(false);
            ivUnionChose.setSelected(false);
        } else if (payType == PayType.Ali) {
            ivAliChose.setSelected(true);
            ivWechatChose.setSelected(false);
            ivCODChose.setSelected(false);
            ivUnionChose.setSelected(false);
        } else if (payType == PayType.Union) {
            ivUnionChose.setSelected(true);
            ivAliChose.setSelected(false);
            ivWechatChose.setSelected(false);
            ivCODChose.setSelected(false);
        } else if (payType == PayType.COD || payType == PayType.FinalPaymentCOD) {
            ivCODChose.setSelected(true);
            ivUnionChose.setSelected(false);
            ivAliChose.setSelected(false);
            ivWechatChose.setSelected(false);
            tvPaySubmit.setText("货到付款");
        }
        // This holds for every type except COD and FinalPaymentCOD. Those two keep the
        // "货到付款" label.
        if (payType != PayType.COD && payType != PayType.FinalPaymentCOD) {
            tvPaySubmit.setText("确认支付");
        }
    }

    @Override
    public void onClick(View v) {
        // Option clicks act only when the choice changes, so re-tapping the current option sends
        // no event and no payChoose.
        switch (v.getId()) {
            case R.id.tv_paypopup_close://关闭
                EventStatisticsUtil.onUMEvent("clickCloseOnPayPopwindow");
                if (mOnPayListener != null) {
                    // payCancel is called before the window is dismissed.
                    mOnPayListener.payCancel();
                }
                dismiss();
                break;
            case R.id.ll_pay_wechat:
                if (payType != PayType.Wechat) changePayType(PayType.Wechat);
                break;
            case R.id.ll_pay_ali:
                if (payType != PayType.Ali) changePayType(PayType.Ali);
                break;
            case R.id.ll_pay_upcash:
                if (payType != PayType.Union) changePayType(PayType.Union);
                break;
            case R.id.rl_pay_cod:
                // Uses mCodType, which is COD unless setCodType changed it, for example to
                // FinalPaymentCOD.
                if (payType != mCodType) changePayType(mCodType);
                break;
            case R.id.tv_pay_submit:
                EventStatisticsUtil.onUMEvent("clickPayButtonOnPayPage");
                if (payType == PayType.COD || payType == PayType.FinalPaymentCOD) {
                    showConfirmDialod();
                } else {
                    // The listener runs with this window already dismissed.
                    dismiss();
                    if (mOnPayListener != null) {
                        mOnPayListener.payComplete(payType);
                    }
                }
            default:
                break;
        }
    }

    private void showConfirmDialod() {
        // Only the confirm button has a callback; cancelling leaves this window open with the COD
        // choice in place.
        XAlertDialogUtil.myAlertDialog(mContext, "", "确认货到付款吗", "取消", null, "确认", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                MallPayPopupWindow.this.dismiss();
                if (mOnPayListener != null) {
                    mOnPayListener.payComplete(payType);
                }
            }
        });
    }

    private void changePayType(PayType payType) {
        // Unlike setPayType, this path also records a statistics event and notifies payChoose.
        initStatu(payType);
        EventStatisticsUtil.onUMEvent("clickPayModeOnPayPopwindow");
        if (mOnPayListener != null) {
            mOnPayListener.payChoose();
        }

    }

}
