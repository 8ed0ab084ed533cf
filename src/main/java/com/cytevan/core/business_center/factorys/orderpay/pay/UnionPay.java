/*
 * Starts a UnionPay payment through the UPPayAssistEx plugin. initPayData stores the payment info
 * and callback, then playPay reads the order trade number from the info and launches the plugin in
 * a fixed server mode.
 */
package com.cytevan.core.business_center.factorys.orderpay.pay;

import android.app.Activity;

import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.UnionPayInfoModelResult;
import com.unionpay.UPPayAssistEx;

public class UnionPay implements PayCompat<UnionPayInfoModelResult> {

	private UnionPayInfoModelResult payInfo;

	private Activity activity;
	OnPayCallback payCallback;

	public UnionPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param mContext
	 * @param svr           服务器端需要客户使用这个参数（00 or 01）调不同的接口 如上：01: 调用测试环境 00：调用正式环境
	 * @param tradeNumberTN 交易流水号
	 */
	public void doStartUnionPayPlugin(Activity mContext, String tradeNumberTN,
	                                  String svr) {
		// Two null arguments are passed between the context and the trade number.
		UPPayAssistEx.startPay(mContext, null, null, tradeNumberTN, svr);
	}

	// 判断手机内安装的银联插件是否有效
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	@Override
	public void playPay() {
		// Without an earlier initPayData, a blank model is used, so the trade number is whatever
		// its getter returns by default.
		if (payInfo == null) {
			payInfo = new UnionPayInfoModelResult();
		}
		//TODO  服务器参数
		String serverType = "00";
		doStartUnionPayPlugin(activity, payInfo.getOrder_tn(), serverType);
	}

	@Override
	public void initPayData(UnionPayInfoModelResult payInfo, OnPayCallback payCallback) {
		this.payInfo = payInfo;
		this.payCallback = payCallback;
	}

	@Override
	public void onDestroy() {

	}
}
