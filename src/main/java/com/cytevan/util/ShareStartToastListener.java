/*
 * Shows a toast when a post starts, and another when it completes with status code 200, followed
 * by onSuccess. Any other code gets no toast and no callback. ShareHelper.deleteAuth creates one
 * per call, and the callback may be null.
 */
package com.cytevan.util;

import android.content.Context;
import android.widget.Toast;

import com.cytevan.util.ShareHelper.ShareCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareStartToastListener implements SocializeListeners.SnsPostListener {
	final ShareHelper owner;
	private final Context context;
	private final ShareCallback callback;
	
	ShareStartToastListener(ShareHelper shareHelper, Context context, ShareCallback callback) {
		owner = shareHelper;
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
		Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity spec) {
		if (eCode == 200) {
			Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onSuccess();
			}
		}
	}
}
