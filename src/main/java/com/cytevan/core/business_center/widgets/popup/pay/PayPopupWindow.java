/*
 * Lets the user confirm a cash payment by showing the amount, the chosen payment method's icon and
 * name, and a submit button whose text depends on the method. Tapping the method row asks the
 * listener to change the method, which the listener applies back through setPayType. Tapping
 * submit closes the window and passes the current payType to the listener, and the close button
 * reports cancellation. WeChat is selected when the window is built, so payType is never null
 * afterward.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.interfaces.OnPayActionListener;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * 支付弹窗
 */
public class PayPopupWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private TextView tvPaySubmit;
    private TextView tvPrice;
    private Context context;
    ImageView ivPayIcon;
    TextView ivPayName;
    /**
     * The current method, sent with toPay; it changes only through initPayTypeView.
     */
    PayType payType;
    private OnPayActionListener onPayActionListener;

    @SuppressWarnings("deprecation")
    public PayPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.alert_pay_popup, null);
        tvPaySubmit = (TextView) view.findViewById(R.id.tv_pay_submit);
        tvPrice = (TextView) view.findViewById(R.id.tv_paypopup_price);
        ivPayIcon = (ImageView) view.findViewById(R.id.iv_pay_icon);
        ivPayName = (TextView) view.findViewById(R.id.iv_pay_name);
        // Default selection, so payType and the views are set before any setPayType call.
        initPayTypeView(PayType.Wechat);
        initListener();
        initPopup();
    }

    private void initListener() {
        tvPaySubmit.setOnClickListener(this);
        view.findViewById(R.id.ll_pay_type).setOnClickListener(this);
        view.findViewById(R.id.tv_paypopup_close).setOnClickListener(this);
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
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sets the icon for the chosen method and takes the name from PayType.getPayTypeText. A null
     * argument returns early and leaves the previous method and views unchanged.
     */
    void initPayTypeView(PayType aPayType) {

        if (aPayType == null) return;

        this.payType = aPayType;
        if (aPayType == PayType.Wechat) {
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_wechat));
        } else if (aPayType == PayType.Ali) {
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_ali));
        }else if (aPayType == PayType.Union) {
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_upcash));
        }else if (aPayType == PayType.COD||payType == PayType.FinalPaymentCOD){
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_cod));
            tvPaySubmit.setText("货到付款");
        }

        ivPayName.setText(PayType.getPayTypeText(aPayType));

        // This holds for every type except COD and FinalPaymentCOD. Those two keep the
        // "货到付款" text; all others show "确认支付".
        if (aPayType != PayType.COD && aPayType != PayType.FinalPaymentCOD){
            tvPaySubmit.setText("确认支付");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The statistics event is logged even without a listener. The method itself does not
        // change here, only when the listener later calls setPayType.
        if (id == R.id.ll_pay_type) {
            EventStatisticsUtil.onUMEvent("clickPayModeOnPayPopwindow");
            if (null == onPayActionListener) {
                return;
            }
            onPayActionListener.toChangePayType();
        } else if (id == R.id.tv_paypopup_close) {
            EventStatisticsUtil.onUMEvent("clickCloseOnPayPopwindow");
            if (null != onPayActionListener) {
                onPayActionListener.cancelPay();
            }
            dismiss();
        } else if (id == R.id.tv_pay_submit) {
            EventStatisticsUtil.onUMEvent("clickPayButtonOnPayPage");

            // Dismissed before toPay, so the payment flow starts with this window already closed.
            dismiss();
            if (null != onPayActionListener) {
                onPayActionListener.toPay(payType);
            }
        }
    }

    public void setOnPayListener(OnPayActionListener l) {
        onPayActionListener = l;
    }

    /**
     * Public entry point for the method the listener chose, for example after toChangePayType.
     */
    public void setPayType(PayType aPayType) {
        initPayTypeView(aPayType);
    }

    public void setPrice(double price) {
        // Formats the amount with XDecimalUtil.fractionDigits and adds a ￥ prefix.
        tvPrice.setText("￥" + XDecimalUtil.fractionDigits(price));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
