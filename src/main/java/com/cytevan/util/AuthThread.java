package com.cytevan.util;

import android.os.Message;

import com.cytevan.api.request.UserApi;

/**
 * Signs in to the app's server with a platform's token (Sina or QQ) off the main thread, then
 * hands the outcome to the helper's LoginHandler: what = the platform type, arg1 = 1 on success.
 */
class AuthThread extends Thread {
	static final int TYPE_SINA = 1;
	static final int TYPE_QQ = 2;

	final SocialLoginHelper helper;
	private final int type;
	private final String accessToken;
	/** Sina: the token's expiry (expires_in) that the platform gave with it. */
	private final String identifyKey;
	/** The platform's user id: the Sina uid or the QQ open id. */
	private final String snsIdentity;

	AuthThread(SocialLoginHelper helper, int type, String accessToken, String identifyKey, String snsIdentity) {
		this.helper = helper;
		this.type = type;
		this.accessToken = accessToken;
		this.identifyKey = identifyKey;
		this.snsIdentity = snsIdentity;
	}

	@Override
	public void run() {
		Boolean loggedIn;
		if (type == TYPE_SINA) {
			loggedIn = UserApi.getInstance().loginWithSina(accessToken, identifyKey, snsIdentity);
		} else {
			loggedIn = UserApi.getInstance().loginWithQq(snsIdentity, accessToken);
		}
		Message message = helper.handler.obtainMessage(type, loggedIn ? 1 : 0, 0);
		helper.handler.sendMessage(message);
	}
}
