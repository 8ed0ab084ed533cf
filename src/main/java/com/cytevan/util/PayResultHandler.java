/*
 * Runs on the controller's thread, parses the payment result string and opens WebActivity at the
 * success or failure callback URL from the controller's params.
 */
package com.cytevan.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cytevan.activity.WebActivity;

/**
 * 根据支付结果打开成功或失败的回调页面
 */
class PayResultHandler extends Handler {


	PayResultHandler(PayController controller) {
		owner = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		payResult.parse();

		Intent intent = new Intent();
		
		switch (msg.what) {
		// Both codes take the same path; any other what is ignored, though its obj was already
		// parsed above.
		case 1: // 支付结果
		case 2: // 支付查询
				if(payResult.resultStatus.equals("9000")){
					intent.putExtra("url", owner.params.get("callback_url_succ").toString());
					intent.setClass(owner.context, WebActivity.class);  
					owner.context.startActivity(intent);  
					((Activity) owner.context).finish();
				}else{ // 支付失败啦
					// Replaces the {error_code} and {error_msg} placeholders in the failure URL
					// with the parsed status and memo, then closes the paying activity.
					intent.putExtra("url", owner.params.get("callback_url_fail").toString().replace("{error_code}", payResult.resultStatus).replace("{error_msg}", payResult.memo));
					intent.setClass(owner.context, WebActivity.class);  
					owner.context.startActivity(intent);  
					((Activity) owner.context).finish();
				}

			break;
		default:
			break;
		}
	}

	final PayController owner;
}
