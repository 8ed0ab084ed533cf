/*
 * Shows a full-screen chooser of pay types with Wechat, Ali, Union and COD rows and reports the
 * choice through an optional OnPayTypeListener. Callers set up the COD row with setCODVisibility,
 * setCanCOD and setCodType, and the fee tip text comes from online config when the popup is built.
 * Every click first dismisses the popup. The three online rows report complete right away. The COD
 * row opens a confirmation dialog instead, and its buttons report cancel(true) or
 * complete(mCodType).
 */
package com.cytevan.views.popupwindows.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.job.R;
import com.cytevan.utils.pay.PayType;

public class PayTypePopupWindow extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private View mMenuView;
	private TextView tvCODFeeTip, tvCannotCODReason;
	private View vCannotCOD;

	public PayTypePopupWindow(Context context) {
		super(context);
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_paytype_popup, null);

		tvCODFeeTip = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_fee_tip);
		tvCannotCODReason = (TextView) mMenuView.findViewById(R.id.tv_pay_cod_reason);
		vCannotCOD = mMenuView.findViewById(R.id.v_cannot_cod);
		initListener();
		initPopup();

		// Read once with an empty default, so a config change shows only in a popup built later.
		tvCODFeeTip.setText(OnlineConfigUtil.getParams(context,"cod_fee_tip",""));
	}

	/**
	 * GONE removes the COD row from the layout, not just from view.
	 */
	public void setCODVisibility(boolean visible)
	{
		if (visible)
			mMenuView.findViewById(R.id.rl_pay_cod).setVisibility(View.VISIBLE);
		else
			mMenuView.findViewById(R.id.rl_pay_cod).setVisibility(View.GONE);
	}
	/**
	 * A disabled row gets no tap clicks, so COD can't be chosen. The reason text and overlay are
	 * shown; when COD is allowed again the reason is cleared so an old one doesn't linger.
	 */
	public void setCanCOD(boolean canCOD, String cannotCODReason)
	{
		mMenuView.findViewById(R.id.rl_pay_cod).setEnabled(canCOD);
		if (!canCOD) {
			tvCannotCODReason.setText(cannotCODReason);
			vCannotCOD.setVisibility(View.VISIBLE);
		} else {
			vCannotCOD.setVisibility(View.GONE);
			tvCannotCODReason.setText("");
		}
	}

	/**
	 * Defaults to COD. setCodType lets a caller report another type, such as FinalPaymentCOD, once
	 * COD is confirmed; null is stored as given.
	 */
	private PayType mCodType=PayType.COD;
	public void setCodType(PayType codType)
	{
		mCodType=codType;
	}

	private void initListener() {
		mMenuView.findViewById(R.id.ll_pay_wechet).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_pay_ali).setOnClickListener(this);
		mMenuView.findViewById(R.id.ll_pay_upcash).setOnClickListener(this);
		mMenuView.findViewById(R.id.rl_pay_cod).setOnClickListener(this);
		mMenuView.findViewById(R.id.tv_paytypepopup_close).setOnClickListener(this);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	private void initPopup() {
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Unlike the confirmation popup, outside touches do not dismiss this one, so the user has
		// to pick a row or close.
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		this.setAnimationStyle(com.cytevan.activity.R.style.AnimFade);
		ColorDrawable dw = new ColorDrawable(0x7f000000);
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void setOnPayTypeListener(OnPayTypeListener onPayTypeListener) {
		this.onPayTypeListener = onPayTypeListener;
	}

	@Override
	public void onClick(View view) {
		// Dismissing runs for every click, including COD, so the confirmation dialog appears after
		// the chooser is gone.
		dismiss();
		int i = view.getId();
		if (i == R.id.tv_paytypepopup_close)
		{
			if (onPayTypeListener != null)
				onPayTypeListener.cancel(false);
		}
		else
			if (i == R.id.ll_pay_wechet)
			{
				if (onPayTypeListener != null)
					onPayTypeListener.complete(PayType.Wechat);
			}
			else if (i == R.id.ll_pay_ali)
			{
				if (onPayTypeListener != null)
					onPayTypeListener.complete(PayType.Ali);
			}
			else if (i == R.id.ll_pay_upcash)
			{
				if (onPayTypeListener != null)
					onPayTypeListener.complete(PayType.Union);
			}
			else if (i == R.id.rl_pay_cod)
			{
				// No listener call here; the result comes only from the dialog's button callbacks.
				showConfirmDialod();
			}

	}

	/**
	 * Shows a dialog with an empty title. The first button reports cancel(true) and the second
	 * reports complete(mCodType). mCodType is read when the button is pressed, so a setCodType
	 * made after showing still applies.
	 */
	private void showConfirmDialod() {
		XAlertDialogUtil.myAlertDialog(mContext,
				"",
				"确认货到付款吗",
				"取消",
				new XAlertDialogUtil.Callback() {
					@Override
					public void getCallback() {
						if (onPayTypeListener != null)
							onPayTypeListener.cancel(true);
					}
				},
				"确认",
				new XAlertDialogUtil.Callback() {
					@Override
					public void getCallback() {
						if (onPayTypeListener != null)
							onPayTypeListener.complete(mCodType);
					}
				});
	}

	/**
	 * Package-private and null until setOnPayTypeListener; every call site checks it.
	 */
	OnPayTypeListener onPayTypeListener;

	/**
	 * 支付方式选择回调接口
	 */
	public interface OnPayTypeListener {
		void complete(PayType payType);
		/**
		 * isCOD is true only when the COD confirmation dialog is cancelled; the close button
		 * passes false.
		 */
		void cancel(boolean isCOD);
	}
}
