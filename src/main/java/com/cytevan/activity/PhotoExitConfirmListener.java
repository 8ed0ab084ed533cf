/*
 * When CollectManager reports an update, records the current pager position as the activity result
 * and then closes the photo screen.
 */
package com.cytevan.activity;

import com.cytevan.util.ActivityResultHandler;
import com.cytevan.util.CollectManager;

class PhotoExitConfirmListener implements CollectManager.UpdateCallback {
	final PhotoActivity activity;

	PhotoExitConfirmListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate() {
		ActivityResultHandler.getInstance().setResult(activity, activity.position);
		activity.finish();
	}
}
