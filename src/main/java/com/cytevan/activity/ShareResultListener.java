/*
 * Share callback for the photo share screen that makes the upload button clickable again once
 * sharing ends. It toasts and closes the screen only on success, and only when it was built with
 * success true.
 */
package com.cytevan.activity;

import android.widget.Toast;

import com.cytevan.util.ShareHelper;

class ShareResultListener implements ShareHelper.ShareCallback {
	final PhotoShareActivity activity;
	private final Boolean success;

	ShareResultListener(PhotoShareActivity activity, Boolean success) {
		this.activity = activity;
		this.success = success;
	}

	@Override
	public void onError() {
		// Re-enabling the button lets the user retry after a failed share.
		activity.uploadButton.setClickable(true);
	}

	@Override
	public void onSuccess() {
		activity.uploadButton.setClickable(true);
		if (success) {
			Toast.makeText(activity, "图片分享成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void onStart() {
	}

	// ShareHelper reports no cancel; nothing calls this.
	public void onCancel() {
		activity.uploadButton.setClickable(true);
	}
}
