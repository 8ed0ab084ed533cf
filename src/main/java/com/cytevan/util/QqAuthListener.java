package com.cytevan.util;

import android.os.Bundle;
import android.view.View;

import com.cytevan.activity.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * The QQ authorization of SocialLoginHelper: once the platform gives its token, the helper's
 * AuthThread signs in to the app's server with it. An error or a cancel ends the sign-in here.
 */
class QqAuthListener implements SocializeListeners.UMAuthListener {
	final SocialLoginHelper helper;

	QqAuthListener(SocialLoginHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		String uid = value == null ? null : value.getString("uid");
		if (uid == null || uid.length() == 0) {
			fail();
			return;
		}
		helper.startAuthThread(value.getString("expires_in"), uid, value.getString("access_token"), AuthThread.TYPE_QQ);
	}

	@Override
	public void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
		fail();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		if (helper.progressBar != null) {
			helper.progressBar.setVisibility(View.GONE);
		}
	}

	private void fail() {
		if (helper.progressBar != null) {
			helper.progressBar.setVisibility(View.GONE);
		}
		ToastUtil.show(helper.activity, R.string.social_auth_failed, 1500);
	}
}
