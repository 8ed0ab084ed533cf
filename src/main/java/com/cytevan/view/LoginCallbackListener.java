/*
 * Forwards the login helper's completion callback to the fragment's loginListener, and does
 * nothing when no listener is set.
 */
package com.cytevan.view;

import com.cytevan.util.SocialLoginHelper;

class LoginCallbackListener implements SocialLoginHelper.QqLoginCallback {
	final LoginClickFragment fragment;

    LoginCallbackListener(LoginClickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		if (fragment.loginListener != null) {
			fragment.loginListener.onLoginFinished();
		}
	}
}
