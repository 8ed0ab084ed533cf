/*
 * CollectManager update callback for the photo screen whose onUpdate is empty, so a finished
 * update triggers nothing further.
 */
package com.cytevan.activity;

import com.cytevan.util.CollectManager;

class PhotoEmptyDialogListener implements CollectManager.UpdateCallback {
	final PhotoActivity activity;

	PhotoEmptyDialogListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate() {
	}
}
