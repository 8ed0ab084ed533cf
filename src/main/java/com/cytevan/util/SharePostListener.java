/*
 * Post listener that ShareHelper registers on each share. Whatever the status code, it sends a
 * statistics event with the platform's string form and also logs it.
 */
package com.cytevan.util;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	final ShareHelper owner;

	SharePostListener(ShareHelper shareHelper) {
		owner = shareHelper;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
		StatisticsManager.getInstance().trackEvent("searchcon", "text", platform + "");
		Log.e("platform", platform + "");
	}
}
