/*
 * Shows a full-screen payment confirmation popup with a price, the currently chosen pay type's
 * icon and name, and a submit button. The constructor inflates the layout, finds the views,
 * applies the Wechat type by default, wires the clicks and then configures the window. initStatu
 * is the one place that turns a PayType into icon, name and button text, so setPayType can switch
 * the type while the popup is showing. Clicks go to an optional OnPayListener. Close reports
 * payCancel and dismisses, submit dismisses and reports payComplete with the stored type, and the
 * pay-type row reports payChoose while the popup stays open.
 */
package com.cytevan.views.popupwindows.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.job.R;
import com.cytevan.utils.pay.PayType;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mMenuView;
    private TextView tvPaySubmit, tvPrice;
    ImageView ivPayIcon;
    TextView ivPayName;

    public PayPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_pay_popup, null);
        tvPaySubmit = (TextView) mMenuView.findViewById(R.id.tv_pay_submit);
        tvPrice = (TextView) mMenuView.findViewById(R.id.tv_paypopup_price);
        ivPayIcon = (ImageView) mMenuView.findViewById(R.id.iv_pay_icon);
        ivPayName = (TextView) mMenuView.findViewById(R.id.iv_pay_name);
        // This must run after the findViewById calls because initStatu writes to ivPayIcon,
        // ivPayName and tvPaySubmit.
        initStatu(PayType.Wechat);
        initListener();
        initPopup();
    }

    /**
     * The currency sign is prefixed to whatever text XDecimalUtil.fractionDigits returns for the
     * amount.
     */
    public void setPrice(double money) {
        tvPrice.setText("￥" + XDecimalUtil.fractionDigits(money));
    }

    /**
     * A null type is ignored by initStatu, so the previous type, icon and button text stay.
     */
    public void setPayType(PayType payType) {
        initStatu(payType);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    private void initListener() {
        tvPaySubmit.setOnClickListener(this);
        // Tapping the pay-type row asks the listener to offer a choice; the popup is not
        // dismissed, so a later setPayType can update it in place.
        mMenuView.findViewById(R.id.ll_pay_type).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_paypopup_close).setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initPopup() {
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // Focusable lets the window take key input, so the back key dismisses it.
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(com.cytevan.activity.R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Holds the last non-null type passed to initStatu; onClick hands it to payComplete.
     */
    PayType payType;

    /**
     * Null returns before any change. Wechat, Ali, Union and both COD types each set their own
     * icon, and any other type keeps the previous icon. The name is set for every non-null type.
     * The COD types set the COD button label and return early. Every other type resets the button
     * to the confirm label, so setPayType(COD) followed by setPayType(Ali) restores that label.
     */
    void initStatu(PayType payType) {
        if (payType == null)
            return;
        this.payType = payType;
        if (payType == PayType.Wechat)
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_wechat));
        else if (payType == PayType.Ali)
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_ali));
        else if (payType == PayType.Union)
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_upcash));
        else if (payType == PayType.COD||payType==PayType.FinalPaymentCOD) {
            ivPayIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pay_cod));
            tvPaySubmit.setText("货到付款");
        }
        ivPayName.setText(PayType.getPayTypeText(payType));
        if (payType == PayType.COD || payType==PayType.FinalPaymentCOD)
            return;
        tvPaySubmit.setText("确认支付");
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_paypopup_close)
        {
            EventStatisticsUtil.onUMEvent("clickCloseOnPayPopwindow");
            // The listener is optional, so each callback is null-checked. On close, payCancel runs
            // before dismiss.
            if (mOnPayListener != null)
                mOnPayListener.payCancel();
            dismiss();
        }
        else if (i == R.id.tv_pay_submit)
        {
            EventStatisticsUtil.onUMEvent("clickPayButtonOnPayPage");
            // On submit the order is reversed: the popup is already dismissed when payComplete
            // runs.
            dismiss();
            if (mOnPayListener != null)
                mOnPayListener.payComplete(payType);
        }
        else if (i == R.id.ll_pay_type)
        {
            EventStatisticsUtil.onUMEvent("clickPayModeOnPayPopwindow");
            if (mOnPayListener != null)
                mOnPayListener.payChoose();
        }
    }
    /**
     * Stays null until setOnPayListener is called.
     */
    private OnPayListener mOnPayListener;

    public interface OnPayListener {
        public void payComplete(PayType type);

        public void payCancel();

        public void payChoose();
    }
}
