/*
 * Relays authorization events from the social SDK to a ShareCallback. Start and completion become
 * onStart and onSuccess. An error shows a short toast and then calls onError, and a cancel does
 * nothing. ShareHelper.authorize creates one listener per call, and with a null callback only the
 * toast appears.
 */
package com.cytevan.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cytevan.util.ShareHelper.ShareCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	final ShareHelper owner;
	private final Context context;
	private final ShareCallback callback;

	ShareAuthListener(ShareHelper shareHelper, Context context, ShareCallback callback) {
		owner = shareHelper;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}

	@Override
	public void onError(com.umeng.socialize.a.a_2 exception, SHARE_MEDIA platform) {
		Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
		if (callback != null) {
			callback.onError();
		}
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		if (callback != null) {
			callback.onStart();
		}
	}
}
