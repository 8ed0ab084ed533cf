/*
 * Handles the two buttons of the tutorial dialog shown after a want request. Confirm opens
 * PhotoTutorialActivity from the photo activity's context. Cancel collects the current photo
 * through CollectManager when one is set.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.cytevan.ui.base.TutorDialogFragment;
import com.cytevan.util.CollectManager;

class TutorDialogListener implements TutorDialogFragment.Callback {
	final PhotoDataResponseListener parent;

	TutorDialogListener(PhotoDataResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		intent.setClass(parent.activity.context, PhotoTutorialActivity.class);
		parent.activity.context.startActivity(intent);
	}

	@Override
	public void onCancel() {
		if (parent.activity.currentPhoto != null) {
			// The photo activity's context is cast to FragmentActivity here, so it must be one for
			// the collect call.
			CollectManager.getInstance().collect(parent.activity.currentPhoto, (FragmentActivity) parent.activity.context, parent.activity.context);
		}
	}
}
