/*
 * Calls AliPay.pay, which returns the result string synchronously, off the main thread, then sends
 * that string to the controller's handler as message what 1.
 */
package com.cytevan.util;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class PayThread extends Thread {
	PayThread(PayController controller, String info) {
		owner = controller;
		this.orderInfo = info;
	}

	@Override
	public void run() {
		AliPay alipay = new AliPay((Activity) owner.context, owner.handler);

		String result = alipay.pay(orderInfo);

		Log.i("", "result = " + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}

	private final String orderInfo;
	final PayController owner;
}
