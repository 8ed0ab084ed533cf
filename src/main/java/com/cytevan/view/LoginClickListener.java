/*
 * Relays the login helper's completion to the fragment's loginListener, and is a no-op while that
 * listener is null.
 */
package com.cytevan.view;

import com.cytevan.util.SocialLoginHelper;

class LoginClickListener implements SocialLoginHelper.SinaLoginCallback {
	final LoginClickFragment fragment;
	
	LoginClickListener(LoginClickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		if (fragment.loginListener != null) {
			fragment.loginListener.onLoginFinished();
		}
	}
}
