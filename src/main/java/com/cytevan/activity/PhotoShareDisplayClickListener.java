/*
 * Click handler that opens the share dialog over the photo share screen through DialogHelper,
 * titled with the share-picture text.
 */
package com.cytevan.activity;

import android.view.View;

import com.cytevan.util.DialogHelper;

class PhotoShareDisplayClickListener implements View.OnClickListener {
	final PhotoShareActivity activity;

	PhotoShareDisplayClickListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		DialogHelper.getInstance().showDialog(activity, "分享图片");
	}
}
