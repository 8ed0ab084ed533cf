/*
 * Share callback for the photo share screen that only makes the upload button clickable again
 * after a share succeeds or fails. It neither closes the screen nor shows a message.
 */
package com.cytevan.activity;

import com.cytevan.util.ShareHelper;

class ShareStateListener implements ShareHelper.ShareCallback {
	final PhotoShareActivity activity;

	ShareStateListener(PhotoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.uploadButton.setClickable(true);
	}

	@Override
	public void onSuccess() {
		activity.uploadButton.setClickable(true);
	}

	@Override
	public void onStart() {
	}

	// ShareHelper reports no cancel; nothing calls this.
	public void onCancel() {
		activity.uploadButton.setClickable(true);
	}
}
