/*
 * Turns a post result into a toast and a ShareCallback call. Status code 200 counts as success and
 * any other code as failure. The start event does nothing. ShareHelper.getUserInfo creates one per
 * call, and a null callback leaves only the toast.
 */
package com.cytevan.util;

import android.content.Context;
import android.widget.Toast;

import com.cytevan.util.ShareHelper.ShareCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final ShareHelper owner;
	private final Context context;
	private final ShareCallback callback;

	ShareResultListener(ShareHelper shareHelper, Context context, ShareCallback callback) {
		owner = shareHelper;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity eMap) {
		if (stCode == 200) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onError();
			}
		}
	}

}
