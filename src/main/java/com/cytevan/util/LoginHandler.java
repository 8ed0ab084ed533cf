package com.cytevan.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cytevan.activity.R;

/**
 * Ends a social sign-in on the main thread: hides the progress bar, tells of a failure, and then
 * tells the platform's callback that the login ended.
 */
class LoginHandler extends Handler {
	final SocialLoginHelper helper;

	LoginHandler(SocialLoginHelper helper) {
		super(Looper.getMainLooper());
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		if (helper.progressBar != null) {
			helper.progressBar.setVisibility(View.GONE);
		}
		if (msg.arg1 != 1) {
			ToastUtil.show(helper.activity, R.string.social_login_failed, 1500);
		}
		if (msg.what == AuthThread.TYPE_SINA) {
			if (helper.sinaCallback != null) {
				helper.sinaCallback.onComplete();
			}
		} else if (helper.qqCallback != null) {
			helper.qqCallback.onComplete();
		}
	}
}
